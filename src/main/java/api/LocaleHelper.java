/*
 * Applies the app language to the JVM default locale and to a Context's resources. The language is
 * the value AppPreferences returns from getLastNumber.
 */
package api;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    public static LocaleHelper instance;

    public static LocaleHelper getInstance() {
        if(instance == null){
            instance = new LocaleHelper();
        }
        return instance;
    }

    public String getLanguage(Context context){
        return AppPreferences.getInstance(context).getLastNumber();
    }

    public int getLanguageId(Context context){
        // Only an exact "en" gives 1; any other value, including an empty one, gives 2.
        return AppPreferences.getInstance(context).getLastNumber().equals("en") ? 1 : 2;
    }

    public void applyLocale(Context context) {
        String lang = AppPreferences.getInstance(context).getLastNumber();
        // When no value is stored, the language falls back to "bg" and is saved, so later
        // getLanguage and getLanguageId calls see it.
        if(lang.isEmpty()){
            lang = "bg";
            AppPreferences.getInstance(context).setLastNumber(lang);
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }
}
