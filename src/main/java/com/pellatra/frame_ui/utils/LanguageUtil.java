package com.pellatra.frame_ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Switches the app's locale.
 */
public class LanguageUtil {

    /**
     * Applies the language ("zh_CN", "en_US", "id", i.e. language[_COUNTRY]) to the given context
     * and to the application, so screens created from now on use it. Empty means the system
     * language.
     */
    public static void changeAppLanguage(Context context, String language) {
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    private static Locale toLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return Resources.getSystem().getConfiguration().locale;
        }
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
