/*
 * Input filter for name and search fields: drops any typed or pasted text that contains emoji.
 */
package com.torvovel.patientapp.utils;

import android.text.InputFilter;

import com.torvovel.patientapp.kotlinmvvm.utils.UtilsClass;

public class EmojiFilter {

    public static InputFilter[] getFilter() {
        return UtilsClass.Companion.disableEmojiInTitle();
    }
}
