/*
 * Immutable value object: every field is fixed by the constructor and read through plain getters.
 */
package com.fast.tools.base.language;

/**
 * One language the app offers: the saved key ({@link #getUploadLocal()}), the locale parts and the
 * names shown in the language list.
 */
public class LanguageModel {

    private final String uploadLocal;
    private final String label;
    private final String name;
    private final String languageCode;
    /**
     * Empty for English, which has no region part; BR for Portuguese.
     */
    private final String countryCode;
    private final String displayName;

    /**
     * All six are Strings in this order: key, label, name, language code, country code, display
     * name; for Portuguese that is pt_br, pt, Portuguese, pt, BR, Português (Brasil).
     */
    public LanguageModel(String uploadLocal, String label, String name, String languageCode,
                         String countryCode, String displayName) {
        this.uploadLocal = uploadLocal;
        this.label = label;
        this.name = name;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.displayName = displayName;
    }

    /** The key this language is saved and looked up under, e.g. "en", "pt_br". */
    public String getUploadLocal() {
        return uploadLocal;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The language part of the locale, e.g. "en". */
    public String getLanguage() {
        // Same value as getLanguageCode.
        return languageCode;
    }
}
