/*
 * Sets the app resources' locale from the language stored in AdSettings. If none is stored, it
 * takes the device language when that is es, en or pt, otherwise en, and saves the result for
 * later calls.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.base.AdSettings;

public abstract class LocaleHelper {
    public static void applyLocale(Context context, AppSettings settings) {
        final Resources res = context.getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();

        final AdSettings adSettings = new AdSettings(context, settings);
        String newLang = "" + adSettings.getLanguage();

        if (newLang.equals("")) {
            // A locale string such as "pt_BR" is split at "_" and lower-cased to give "pt".
            newLang = (conf.locale + "").split("_")[0].toLowerCase();

            if (!(newLang.equals("es") || newLang.equals("en") || newLang.equals("pt"))) {
                newLang = "en";
            }

            adSettings.setLanguage(newLang);
        }

        conf.locale = new Locale(newLang);

        res.updateConfiguration(conf, dm);
    }
}
