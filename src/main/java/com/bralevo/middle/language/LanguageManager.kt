/*
 * Declares how to track the supported languages and the user's chosen app language. It also maps
 * the active language to codes for JSON, URL, URL-template and push requests. Implementations need
 * a Repository set before other calls.
 */
package com.bralevo.middle.language

import android.content.Context
import com.bralevo.middle.data.Repository

interface LanguageManager {
    val selectedLanguage: Language?

    fun setRepository(repository: Repository)

    fun hasRepository(): Boolean

    val supportedLanguages: List<Language>

    fun selectLanguage(language: Language)

    fun languageSelectorEnabled(): Boolean

    fun languageSelected(): Boolean

    val defaultLanguage: Language

    fun getLocalizedLanguage(context: Context): Language

    fun getLanguageWithCountryCode(context: Context): String?

    fun getLanguageForJsonRequest(context: Context): String

    fun getLanguageForUrlRequest(context: Context): String

    fun getLanguageForUrlTemplate(context: Context): String

    fun getLanguageForEzPush(context: Context): String
}
