/*
 * Switches and reads the app language through the JVM default Locale and the given context's
 * resource configuration. Because currentLang reads only the default Locale, it reflects the last
 * applyLanguage call or the system setting.
 */
package com.renvito.mim.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageHelper {

    // Puts the language in force for the app's default locale and its resources
    public static void applyLanguage(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String currentLang() {
        return Locale.getDefault().getLanguage();
    }
}
