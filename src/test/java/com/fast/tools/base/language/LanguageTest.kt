/*
 * Sets the system locale through LocaleManager, saves the language chosen from it, then checks the
 * stored key, the Locale resolved from that key and the upload tag. Brazilian Portuguese maps to
 * pt_br and back to pt-BR. French falls back to en.
 */
package com.fast.tools.base.language

import app.locale.LocaleManager
import app.locale.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun systemLocalePicksTheTableEntryAndResolvesBackToALocale() {
        LocaleManager.getInstance().setLocale(Locale("pt", "BR"))
        LocaleUtils.saveLanguageFromLocale()
        assertEquals("pt_br", LocaleUtils.getSelectLanguage())
        assertEquals(Locale("pt", "BR"), LocaleUtils.resolveLocale())
        assertEquals("pt_br", LocaleUtils.getCurrentLanguageInfo().uploadLocal)

        // A language the table lacks falls back to English.
        LocaleManager.getInstance().setLocale(Locale.FRANCE)
        LocaleUtils.saveLanguageFromLocale()
        assertEquals("en", LocaleUtils.getSelectLanguage())
        assertEquals(Locale("en"), LocaleUtils.resolveLocale())
    }
}
