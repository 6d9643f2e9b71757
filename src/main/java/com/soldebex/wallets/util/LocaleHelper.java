/*
 * Builds a Context whose resources use the language saved under LANGUAGE in the WALLET_SP
 * preferences, or the current default language when nothing is saved. It also makes that locale
 * the JVM default and, on API 24 and later, the default LocaleList, so later Locale.getDefault
 * calls return it. Callers must use the returned context to see the new language.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleHelper {

    public static Context applyLanguage(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("WALLET_SP", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("LANGUAGE", Locale.getDefault().getLanguage());
        Resources resources = context.getResources();
        // new Locale(lang) takes only a language code, so a stored zh yields a locale with no
        // country.
        Locale locale = new Locale(lang);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        return context.createConfigurationContext(configuration);
    }
}
