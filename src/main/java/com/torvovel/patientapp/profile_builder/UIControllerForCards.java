/*
 * Builds the input card for one CategoryItemName inside a parent layout, chosen by the item's
 * uiControl string. "listview" gets ListViewSingleSelectionCards, "groupPopupSelection" gets
 * GroupPopupSelection, and every other listed control type gets DateCards. The context and patient
 * given to the constructor are passed on to each card.
 */
package com.torvovel.patientapp.profile_builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torvovel.patientapp.cards.DateCards;
import com.torvovel.patientapp.cards.GroupPopupSelection;
import com.torvovel.patientapp.cards.ListViewSingleSelectionCards;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.model.CategoryItemName;

public class UIControllerForCards {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Patient passed to every card constructor along with the item.
     */
    private PatientEntity patientEntity;

    public UIControllerForCards(Context context, PatientEntity patientEntity) {
        this.context = context;
        this.patientEntity = patientEntity;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The parent is cleared first, so each call replaces the previous card. The match is
     * case-sensitive: only "EditText" and "edittext" have two spellings, and any unlisted value
     * leaves the parent empty. A null uiControl makes the string switch throw
     * NullPointerException.
     */
    public void generateView(CategoryItemName categoryItemName, LinearLayout parent) {
        parent.removeAllViews();
        switch (categoryItemName.getUiControl()) {
            case "Date":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "listview":
                parent.addView(listviewSingleSelectionCardView(categoryItemName));
                break;
            case "multiEditText":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "EditText":
            case "edittext":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "imageview":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "option":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "groupSelection":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "groupRadioOpt":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "groupPopupSelection":
                parent.addView(listviewMultiSelectionCardView(categoryItemName));
                break;
            case "RatingBar":
                parent.addView(dateCardView(categoryItemName));
                break;
            case "Button":
                parent.addView(dateCardView(categoryItemName));
                break;
        }
    }

    /**
     * Shared builder for all control types other than "listview" and "groupPopupSelection".
     */
    private View dateCardView(CategoryItemName categoryItemName) {
        return new DateCards(context, categoryItemName, patientEntity).createDateCards();
    }

    private View listviewSingleSelectionCardView(CategoryItemName categoryItemName) {
        return new ListViewSingleSelectionCards(context, categoryItemName, patientEntity).createSingleSelectionCards();
    }

    /**
     * The group popup card is produced by GroupPopupSelection's createSingleSelectionCards method.
     */
    private View listviewMultiSelectionCardView(CategoryItemName categoryItemName) {
        return new GroupPopupSelection(context, categoryItemName, patientEntity).createSingleSelectionCards();
    }


}
