package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fast.tools.base.language.Language;
import com.fast.tools.base.language.LanguageModel;

import app.core.util.PrefsHelper;

import java.util.Locale;
import java.util.Map;

/**
 * This class is to provide some common helper methods to change locale information
*/
public class LocaleUtils {

    /**
     * Get current language label
     *
     * @return language label
     */
    public static String getCurrentLanguageName() {
        String saveCode = LocaleManager.getInstance().getSavedLanguage();
        return Language.LANGUAGE.languages.get(saveCode).getLabel();
    }

    /**
     * Get current language info
     *
     * @return language info
     */
    public static LanguageModel getCurrentLanguageInfo() {
        String saveCode = LocaleManager.getInstance().getSavedLanguage();
        return Language.LANGUAGE.languages.get(saveCode);
    }

    /**
     * Get the saved language key, the one the language list compares with LanguageModel.getUploadLocal().
     */
    public static String getSelectLanguage() {
        return LocaleManager.getInstance().getSavedLanguage();
    }

    /**
     * Resolve the app locale from the saved language.
     * @return Locale object based on language and country of the saved language
     */
    public static Locale resolveLocale() {

        // Check if fist invoke, if true, set the default language base on system.
        if (PrefsHelper.getInstance().getBoolean("is_first_set_language", true)) {
            // The flag is cleared before detection, so detection runs only on the first call. It
            // reads LocaleManager's locale, which is the system locale only if initSystemLocale
            // ran first, and English otherwise.
            PrefsHelper.getInstance().putBoolean("is_first_set_language", false);
            saveLanguageFromLocale();
        }

        // Retrieve language info from config file by saved language.
        String saveCode = LocaleManager.getInstance().getSavedLanguage();
        if (saveCode.equals("pt")) { // replace 'pt' to 'pt_br'
            saveCode = "pt_br";
        }
        // An unknown saved code gives null here, and the next line throws.
        LanguageModel language = Language.LANGUAGE.languages.get(saveCode);

        // Compose locale base on language and country
        Locale locale;
        // Example: language code "pt" with country "BR" gives pt_BR. Without a country only the
        // language is used, and with neither the label stands in as the language.
        if (!TextUtils.isEmpty(language.getLanguageCode()) && !TextUtils.isEmpty(language.getCountryCode())) {
            locale = new Locale(language.getLanguageCode(), language.getCountryCode());
        } else if (!TextUtils.isEmpty(language.getLanguageCode())) {
            locale = new Locale(language.getLanguageCode());
        } else {
            locale = new Locale(language.getLabel());
        }

        return locale;
    }

    /**
     * Retrieve current locale. If app never invoked, we should init system locale by {@link #initSystemLocale(Context)}
     * before using it.
     *
     * @return locale
     */
    public static Locale getCurrentLocale() {
        return LocaleManager.getInstance().getLocale();
    }

    /**
     * Save the built-in language matching the current locale.
     * If none of the built-in languages matched, English is saved.
     */
    public static void saveLanguageFromLocale() {

        Locale currentSystem = LocaleUtils.getCurrentLocale();
        String saveCode = "en";
        String countryCode = "";
        // The first entry whose language code or label matches is kept, and countryCode only marks
        // that a match was found. A later entry that also matches the country replaces it and ends
        // the search, so the result depends on the map's iteration order. No match leaves "en".
        for (Map.Entry<String, LanguageModel> entry : Language.LANGUAGE.languages.entrySet()) {
            if (currentSystem.getLanguage().equals(entry.getValue().getLanguageCode())
                    || currentSystem.getLanguage().equals(entry.getValue().getLabel())) {
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = currentSystem.getLanguage();
                    saveCode = entry.getKey();
                } else {
                    if (currentSystem.getCountry().equals(entry.getValue().getCountryCode())) {
                        saveCode = entry.getKey();
                        break;
                    }
                }
            }
        }
        LocaleManager.getInstance().saveLanguage(saveCode);
    }

    /**
     * Creates a new context with the desired locale.
     * @param context Current activity context
     * @return context with the desired locale
     */
    public static Context applyCurrentLocale(Context context) {
        return wrapContextWithLocale(context, resolveLocale());
    }

    /**
     * Init the system locale as the app's current locale.
     *
     * @param context activity context
     */
    public static void initSystemLocale(Context context) {
        Locale defaultLocale;
        // On API 24 and above, the first entry of the user's preferred locale list is used.
        if (Build.VERSION.SDK_INT >= 24) {
            defaultLocale = LocaleList.getDefault().get(0);
        } else {
            defaultLocale = Locale.getDefault();
        }
        LocaleManager.getInstance().setLocale(defaultLocale);
    }

    /**
     * To change app locale, it is to call this method with a valid language key
     * @param context current activity context
     * @param sLang language key, for example 'en'
     */
    public static void setLanguage(Context context, String sLang) {
        // The language is saved first because updateResources reads it back from preferences.
        LocaleManager.getInstance().saveLanguage(sLang);
        updateResources(context);
    }

    /**
     * Wraps the given context to pass the Locale in its configuration.
     * @param context Current activity context
     * @param locale Locale to wrap in the context
     * @return Wrapped context
     */
    public static Context wrapContextWithLocale(Context context, Locale locale) {
        // This changes the process-wide default Locale, not only this context.
        Locale.setDefault(locale);


        Resources resources = context.getResources();
        // The configuration is a copy, so on API 17 and above the original resources keep their
        // locale and only the returned context uses the new one. Below 17 the shared resources are
        // changed in place and the same context is returned.
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            //noinspection deprecation
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        return context;
    }

    /**
     * Updates app's resources to use the current locale.
     * @param context Application context
     */
    public static void updateResources(Context context) {
        // This works on the application resources and changes their configuration in place.
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();

        Locale locale = LocaleUtils.resolveLocale();
        config.locale = locale;
        // On API 24 and above the default locale list is replaced as well. Below that, only the
        // single deprecated locale field is set.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }

        //noinspection deprecation
        resources.updateConfiguration(config, metrics);
    }

    /**
     * Initialises the locale by using the system locale.
     * @param context activity context
     */
    public static void init(Context context) {
        initSystemLocale(context);
    }
}
