/*
 * The landing page's name for the round profile image; it is the same view as
 * com.torvovel.patientapp.utils.RoundedImageView.
 */
package com.torvovel.patientapp.landingpage;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.torvovel.patientapp.utils.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
