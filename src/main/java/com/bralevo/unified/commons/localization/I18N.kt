/*
 * One shared instance holds four text maps, each filled from a JSON object. setFiles replaces the
 * two common maps and records the locale and the initialised flag. setLicenseeFiles replaces the
 * two licensee maps and can be called before or after it. The lookups, the setters and the
 * companion shortcuts all use that instance, and the synchronized methods keep a lookup from
 * seeing a map while it is being rebuilt.
 */
package com.bralevo.unified.commons.localization

import com.bralevo.unified.utils.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Process-wide lookup of the lobby texts. The config load hands in the common translation files
 * (the current language and the default one) and the licensee's own; each is a JSON object of
 * key to text. A licensee text wins over the common one, and the current language over the
 * default; an unknown key gives the key itself.
 */
class I18N private constructor() {
    private val texts: MutableMap<String, String> = HashMap()
    private val defaultTexts: MutableMap<String, String> = HashMap()
    private val licenseeTexts: MutableMap<String, String> = HashMap()
    private val licenseeDefaultTexts: MutableMap<String, String> = HashMap()

    /**
     * Only setFiles sets this, so licensee files on their own never mark the texts as initialised.
     */
    @Volatile
    var isInitialized = false
        private set

    /** ISO code of the language the texts are in; empty until the first files are set. */
    @Volatile
    var currentLocale: String = ""
        private set

    @Synchronized
    fun setFiles(locale: String, textLocale: String?, textDef: String?) {
        parseJsonToMap(textLocale, texts)
        parseJsonToMap(textDef, defaultTexts)
        // The locale and the flag are written after the maps. A reader that sees isInitialized as
        // true through the volatile field therefore also sees the filled maps.
        currentLocale = locale
        isInitialized = true
    }

    @Synchronized
    fun setLicenseeFiles(textLocale: String?, textDef: String?) {
        parseJsonToMap(textLocale, licenseeTexts)
        parseJsonToMap(textDef, licenseeDefaultTexts)
    }

    @Synchronized
    fun getText(key: String?): String {
        if (key == null) return ""
        // Lookup order, for a key found only in the two default files: licenseeTexts and texts
        // miss, so the licensee default text is used. A key found in no map comes back unchanged,
        // so a missing translation shows as its key.
        return licenseeTexts[key] ?: texts[key] ?: licenseeDefaultTexts[key] ?: defaultTexts[key] ?: key
    }

    fun getGameType(gameType: String): String = getText(gameType)

    /** The language's own name for itself, e.g. "Deutsch" for "de". */
    fun getLanguageTitle(isoCode: String): String {
        val locale = Locale(isoCode)
        // The language is named in its own language, and the first letter is then upper-cased by
        // that locale's rules. For example, "français" becomes "Français".
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }

    /** The selector's title for the language being chosen, or the common one when it has none. */
    fun getChooseLanguageTitle(isoCode: String): String {
        // For example, isoCode "de" looks up LOBBY_CHOOSE_LANGUAGE_DE. getText returns an unknown
        // key unchanged, so a result equal to the key means there is no such text.
        val key = CHOOSE_LANGUAGE + "_" + isoCode.uppercase(Locale.ROOT)
        val text = getText(key)
        return if (text == key) getText(CHOOSE_LANGUAGE) else text
    }

    /** A new file replaces the texts of the one before it; a missing (null) file leaves none. */
    private fun parseJsonToMap(json: String?, storage: MutableMap<String, String>) {
        storage.clear()
        if (json == null) return
        try {
            val jObj = JSONObject(json)
            val names = jObj.keys()
            while (names.hasNext()) {
                val key = names.next()
                // optString also returns non-string values, such as numbers, as their text.
                storage[key] = jObj.optString(key)
            }
        } catch (e: JSONException) {
            // A malformed file is only logged. The map was cleared first, so it stays empty and
            // every lookup falls through to the next map.
            Logger.e(e)
        }
    }

    companion object {
        const val LOBBY_BALANCE_POPUP_KRISE_BALANCE = "LOBBY_BALANCE_POPUP_KRISE_BALANCE"
        private const val CHOOSE_LANGUAGE = "LOBBY_CHOOSE_LANGUAGE"

        /**
         * The instance is created eagerly with the companion, so get() always returns the same
         * object.
         */
        private val instance = I18N()

        fun get(): I18N = instance

        /**
         * Lets Kotlin callers write I18N[key]; a null key gives an empty string.
         */
        operator fun get(key: String?): String = instance.getText(key)

        /** Puts the arguments in the text's numbered places: {0} takes the first. */
        fun getFormatted(key: String, vararg args: Any?): String {
            var text = instance.getText(key)
            // Each {index} is replaced wherever it appears. For example, "Win {0} of {1}" with 5
            // and 10 gives "Win 5 of 10". A null argument becomes the text "null", and a
            // placeholder with no argument stays as written.
            args.forEachIndexed { index, arg -> text = text.replace("{$index}", arg.toString()) }
            return text
        }
    }
}
