/*
 * Derives lower-case language codes from a Locale and reads an optional per-build language string
 * from the app's resources.
 */
package com.bralevo.utils

import android.content.Context
import java.util.Locale

/**
 * Language codes for a locale, as the licensee settings compare them.
 */
object LanguageUtils {

    // Optional string resource that fixes the licensee's language in a build
    private const val LICENSEE_LANGUAGE_RESOURCE = "licensee_language"

    @JvmStatic
    fun isChineseLanguage(locale: Locale): Boolean = ChineseUtils.isChineseLanguage(locale)

    @JvmStatic
    fun getChineseLanguageCode(locale: Locale): String = ChineseUtils.getChineseLanguageCode(locale)

    /**
     * The two-letter ISO 639 code, lower case; "" for an empty locale.
     */
    @JvmStatic
    fun getLanguageCodeForLocale(locale: Locale): String = locale.language.toLowerCase(Locale.ROOT)

    /**
     * The language the build names for its licensee, or null when it names none.
     */
    @JvmStatic
    fun getLanguageForLicensee(context: Context): String? {
        // getIdentifier returns 0 when the resource is absent, so a build without it gives null
        // instead of throwing.
        val id = context.resources.getIdentifier(LICENSEE_LANGUAGE_RESOURCE, "string", context.packageName)
        // A resource that exists but holds only blanks also counts as no language.
        return if (id == 0) null else context.getString(id).takeIf { it.isNotBlank() }
    }
}
