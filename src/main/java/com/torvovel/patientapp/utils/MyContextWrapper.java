/*
 * Wraps a context so its resources follow the app language the user chose (e.g. "en", "hi").
 */
package com.torvovel.patientapp.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * The configuration is copied so the base context's own configuration is left as it was;
     * Locale.setDefault also changes the process-wide default locale, and the layout direction
     * follows the language. A null or empty language wraps the context unchanged.
     */
    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            context = context.createConfigurationContext(config);
        }
        return new MyContextWrapper(context);
    }
}
