/*
 * Feeds I18N its language files as JSON strings, checks which file each text comes from, and
 * checks that a new setFiles call drops the texts of the previous one.
 */
package com.bralevo.unified.commons.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class I18NTest {

    @Test
    public void textsFromTheLoadedFilesInTheirOrderOfPrecedence() {
        I18N i18n = I18N.Companion.get();
        // The locale comes first, then the language's own texts, then the defaults.
        // LOBBY_BUTTON_OK is Gut in the first file and OK in the second, and it resolves to Gut.
        i18n.setFiles("de",
                "{\"LOBBY_BUTTON_OK\":\"Gut\",\"LOBBY_SUBHEADER_BALANCE_TEMPLATE\":\"Guthaben: {0} ({1})\"}",
                "{\"LOBBY_BUTTON_OK\":\"OK\",\"LOBBY_BUTTON_LOGIN\":\"Login\",\"LOBBY_BUTTON_DEPOSIT\":\"Deposit\"}");
        i18n.setLicenseeFiles("{\"LOBBY_BUTTON_DEPOSIT\":\"Einzahlen\"}", null);

        assertTrue(i18n.isInitialized());
        assertEquals("de", i18n.getCurrentLocale());
        assertEquals("Gut", I18N.Companion.get("LOBBY_BUTTON_OK"));          // current language over default
        assertEquals("Login", I18N.Companion.get("LOBBY_BUTTON_LOGIN"));     // default when the language lacks it
        assertEquals("Einzahlen", I18N.Companion.get("LOBBY_BUTTON_DEPOSIT")); // licensee over common
        assertEquals("NO_SUCH_KEY", I18N.Companion.get("NO_SUCH_KEY"));      // unknown key: the key itself
        // {0} and {1} take the arguments in order.
        assertEquals("Guthaben: 12,50 € (EUR)", I18N.Companion.getFormatted("LOBBY_SUBHEADER_BALANCE_TEMPLATE", "12,50 €", "EUR"));
    }

    @Test
    public void aNewFileReplacesTheOldTexts() {
        I18N i18n = I18N.Companion.get();
        i18n.setFiles("en", "{\"A\":\"1\"}", "{\"A\":\"1\"}");
        // With a null default file, A from the previous call is gone, and get returns the key A
        // itself.
        i18n.setFiles("fr", "{\"B\":\"2\"}", null);
        assertEquals("A", I18N.Companion.get("A"));
        assertEquals("2", I18N.Companion.get("B"));
        assertEquals("Français", i18n.getLanguageTitle("fr"));
    }
}
