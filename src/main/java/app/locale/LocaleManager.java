package app.locale;

import com.fast.tools.base.language.Language;

import app.core.util.PrefsHelper;

import java.util.Locale;

/**
 * 语言切换管理类
 */
public class LocaleManager {
    
    /**
     * volatile is required by the double-checked lock below, so no thread sees a partly built
     * instance.
     */
    public volatile static LocaleManager instance;
    
    /**
     * This stays English until setLocale is called.
     */
    public Locale locale = Locale.ENGLISH; // default
    
    public static LocaleManager getInstance() {
        if (instance == null) {
            synchronized (LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Set current locale
     *
     * @param locale locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    /**
     * Get the name of the saved language
     *
     * @return language name
     */
    public String getLanguageName() {
        String saveCode = getSavedLanguage();
        // The saved code must be a key in the language table. Otherwise get returns null and this
        // line throws.
        return Language.LANGUAGE.languages.get(saveCode).getName();
    }
    
    /**
     * Get current locale, this is a locale object for app
     *
     * @return locale
     */
    public Locale getLocale() {
        return this.locale;
    }
    
    /**
     * Save languageName label in preference
     *
     * @param languageName
     */
    public void saveLanguage(String languageName) {
        PrefsHelper.getInstance().putString("user_language", languageName);
    }
    
    /**
     * Get languageName label in preference, the default is English("en").
     * Change "pt" to "pt_br".
     *
     * @return languageName
     */
    public String getSavedLanguage() {
        String savedLanguage = PrefsHelper.getInstance().getString("user_language",
                "en");
        // The default is "en" when nothing is saved. A saved "pt" is always returned as "pt_br",
        // while the stored value stays unchanged.
        if (savedLanguage.equals("pt")) { // replace 'pt' to 'pt_br'
            savedLanguage = "pt_br";
        }
        
        return savedLanguage;
    }
}
