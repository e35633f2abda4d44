/*
 * Holds the offered languages in one enum singleton, whose map is filled once when the enum is
 * loaded.
 */
package com.fast.tools.base.language;

import java.util.LinkedHashMap;

/**
 * The languages the app offers, keyed by the code saved in the preferences
 * (LocaleManager.getSavedLanguage: "en" by default, a saved "pt" read as "pt_br").
 */
public enum Language {
    LANGUAGE;

    /**
     * Insertion order is kept, so iteration gives English then Portuguese; a repeated key would
     * replace the model but keep its first position.
     */
    public final LinkedHashMap<String, LanguageModel> languages = new LinkedHashMap<>();

    Language() {
        add(new LanguageModel("en", "en", "English", "en", "", "English"));
        add(new LanguageModel("pt_br", "pt", "Portuguese", "pt", "BR", "Português (Brasil)"));
    }

    private void add(LanguageModel model) {
        languages.put(model.getUploadLocal(), model);
    }
}
