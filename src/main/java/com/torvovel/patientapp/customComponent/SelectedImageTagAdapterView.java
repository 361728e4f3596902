/*
 * The view holder of an image tag row: the tag name's TextView, kept in the row's tag so a tap
 * handler can recolour it. SelectedImageTagAdapterViewKot is the holder the tag adapter makes.
 */
package com.torvovel.patientapp.customComponent;

import android.widget.TextView;

public class SelectedImageTagAdapterView {
    private final TextView tagNameID;

    public SelectedImageTagAdapterView(TextView tagNameID) {
        this.tagNameID = tagNameID;
    }

    public TextView getTagNameID() {
        return tagNameID;
    }
}
