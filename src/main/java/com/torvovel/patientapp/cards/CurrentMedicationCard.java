/*
 * Gives subclasses a full-size container for current medication content. getCurrentMedicationViews
 * inflates the layout and forces ll_parent to match its parent in both directions. It then calls
 * the abstract currentMedicationCard hook, which supplies the content, before returning the view.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

public abstract class CurrentMedicationCard {
    private Context context;
    private LayoutInflater layoutInflater;
    private CategoryItemName categoryItemName;
    private LinearLayout ll_parent;
    public CurrentMedicationCard(Context context, CategoryItemName categoryItemName) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public View getCurrentMedicationViews() {
        View view = layoutInflater.inflate(R.layout.layout_current_medication, null);
        ll_parent=view.findViewById(R.id.ll_parent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_parent.setLayoutParams(layoutParams);
        // The hook runs after the layout is inflated and sized, and before the view is handed back
        // to the caller.
        currentMedicationCard();
        return view;
    }
    /**
     * Adds the view's top to each ancestor's top until the parent is the root view, giving the
     * offset from the root. For example, tops of 10 on the view and 40 on its parent just below
     * the root give 50.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    public abstract  void  currentMedicationCard();
}
