/*
 * Builds the blood pressure card view for one CategoryItemName. The constructor keeps the context
 * and item, and reads the monitoring language preference when it is stored. createBPCards then
 * inflates the bp_items layout, binds its two EditText fields and runs setValueOnView before
 * returning the view.
 */
package com.torvovel.patientapp.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

public class BloodPressureCards {
    Context mContext;
    private LayoutInflater layoutInflater;
    private CategoryItemName mCategoryItemName;
    private String monitoring_language;
    private EditText editText1, editText2;

    public BloodPressureCards(Context context, CategoryItemName categoryItemName) {
        mContext = context;
        mCategoryItemName = categoryItemName;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // monitoring_language is set only when the preference key exists; otherwise it stays null.
        if (CommanStoredPreferences.checkForPreferences(mContext,
                mContext.getResources().getString(R.string.monitoring_language_key))) {
            monitoring_language = CommanStoredPreferences.getSentenceStringPref(
                    mContext,
                    mContext.getResources().getString(R.string.monitoring_language_key));

        }
    }

    public View createBPCards() {
        // The layout is inflated with a null parent, so the caller must attach the returned view.
        // Each call builds a new view and rebinds editText1 and editText2 to it.
        View view = layoutInflater.inflate(R.layout.bp_items, null);
        editText2 = view.findViewById(R.id.editText2);
        editText1 = view.findViewById(R.id.editText1);
        setValueOnView();
        return view;
    }

    private void setValueOnView() {
    }
}
