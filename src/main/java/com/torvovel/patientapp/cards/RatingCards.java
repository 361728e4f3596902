/*
 * Builds a rating-bar card whose stars map one-to-one onto the item's option list, so star n
 * selects option n-1. getRatingViews inflates the layout, restores the rating from the last option
 * flagged as selected, and installs a listener. The listener keeps exactly one option selected,
 * stores its display label as the item's value, shows that label in a toast near the bar, and
 * passes the item to the subclass through setCategoryItemValue.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;

public abstract class RatingCards {


    RelativeLayout rl_parent;
    RatingBar ratingBar;
    /**
     * One-based index of the selected option; 0 means no rating.
     */
    int selectedRating = 0;

    private Context context;
    private CategoryItemName categoryItemName;
    private LayoutInflater layoutInflater;


    public RatingCards(Context context, CategoryItemName categoryItemName) {
        this.context = context;
        this.categoryItemName = categoryItemName;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public View getRatingViews() {
        View inflate = layoutInflater.inflate(R.layout.layout_ratingbars, null);

        ratingBar = inflate.findViewById(R.id.ratingBar);
        rl_parent = inflate.findViewById(R.id.rl_parent);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        rl_parent.setLayoutParams(params);

        // When several options are flagged, the last flagged one wins, since the loop keeps
        // overwriting selectedRating.
        if (!TextUtils.isEmpty(categoryItemName.getValue())) {
            for (int i = 0; i < categoryItemName.getOptionValue().size(); i++) {
                if (categoryItemName.getOptionValue().get(i).isOptionSelected()) {
                    selectedRating = i + 1;
                }
            }

        }
        ratingBar.setRating(selectedRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so for example 2.5 selects option index 1.
                int rate = (int) rating;

                // Toast offset: the bar's distance from the root view plus 80 pixels places the
                // message just below the bar.
                int yPos = getRelativeTop(ratingBar) + 80;
                if (rating > 0) {
                    // Clear the previously chosen option so only one stays selected
                    if (selectedRating > 0 && selectedRating != rate)
                        categoryItemName.getOptionValue().get(selectedRating - 1).setOptionSelected(false);
                    selectedRating = rate;
                    Toast toast = Toast.makeText(context, categoryItemName.getOptionValue().get(rate - 1).getDisplayLabel(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, yPos);
                    toast.show();
                    categoryItemName.setValue(categoryItemName.getOptionValue().get(rate - 1).getDisplayLabel());
                    categoryItemName.setSelected(true);
                    categoryItemName.getOptionValue().get(rate - 1).setOptionSelected(true);

                } else {
                    categoryItemName.setValue("");
                    categoryItemName.setSelected(false);
                    if (selectedRating > 0)
                        categoryItemName.getOptionValue().get(selectedRating - 1).setOptionSelected(false);
                    selectedRating=0;
                }
                setCategoryItemValue(categoryItemName);
            }
        });


        return inflate;
    }

    /**
     * Adds up getTop() of the view and of each parent until the parent is the root view, which
     * gives the view's vertical offset inside the window.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public abstract void setCategoryItemValue(CategoryItemName categoryItemName);
}
