/*
 * Tracks the licensee's supported languages and the user's choice, which is saved through
 * Settings. setRepository must run first: it builds the list and code map and restores any saved
 * choice, and members that read the repository throw until then. The request-language getters
 * resolve the active language, then remap its ISO code through one repository mapping.
 */
package com.bralevo.middle.language

import android.content.Context
import com.bralevo.middle.data.Repository
import com.bralevo.middle.settings.Settings

class LanguageManagerIml(private val settings: Settings) : LanguageManager {

    /**
     * Stays null until the user picks a language, or until a saved code that matches a supported
     * language is restored.
     */
    override var selectedLanguage: Language? = null
        private set

    private lateinit var repository: Repository

    private val languagesMap = HashMap<String, Language>()
    private val languages = mutableListOf<Language>()

    override fun setRepository(repository: Repository){
        this.repository = repository

        // Rebuilds the languages on every call, so setting a new repository replaces the previous
        // list and selection.
        initLanguages()
    }

    override fun hasRepository() = ::repository.isInitialized

    private fun initLanguages(){
        val langIsoList = repository.configs.licenseeSettings.supportedLanguages

        languages.clear()
        languagesMap.clear()

        for (langIso in langIsoList){
            val language = Language(langIso)
            languages.add(language)
            languagesMap[langIso] = language
        }

        // A saved code that is no longer in the supported list resolves to null, which leaves no
        // selection.
        selectedLanguage = settings.getCustomString(SELECTED_APP_LANGUAGE)?.let {
            languagesMap[it]
        }
    }

    override val supportedLanguages: List<Language>
            get() {
                // Returns the internal mutable list itself, which later setRepository calls clear
                // and refill.
                return languages
            }

    override fun selectLanguage(language: Language) {
        selectedLanguage = language
        // Saving the ISO code lets initLanguages restore this choice after a restart.
        settings.setCustomValue(SELECTED_APP_LANGUAGE, language.isoCode)
    }

    override fun languageSelectorEnabled(): Boolean {
        return repository.configs.licenseeSettings.isLanguageSelectorEnabled
    }

    override fun languageSelected(): Boolean {
        return selectedLanguage != null
    }

    override val defaultLanguage: Language
        get() = languagesMap[repository.configs.licenseeSettings.defaultLanguage]!!

    /**
     * The saved choice wins only when the selector is enabled. Otherwise the code derived from the
     * locale is used, and it must be one of the supported codes or the lookup throws.
     */
    override fun getLocalizedLanguage(context: Context): Language {
        if (languageSelectorEnabled() && languageSelected())
            return selectedLanguage!!
        return languagesMap[repository.configs.licenseeSettings.getLanguageForLocale(context)]!!
    }

    override fun getLanguageWithCountryCode(context: Context): String? {
        val licenseeSettings = repository.configs.licenseeSettings
        return licenseeSettings.getLanguageWithCountryCode(context.resources.configuration.locale)
    }

    override fun getLanguageForJsonRequest(context: Context): String {
        val language = getLocalizedLanguage(context).isoCode
        return getCustomLanguage(language, repository.languagesConfig.externalJsonMapping)
    }

    override fun getLanguageForUrlRequest(context: Context): String {
        val language = getLocalizedLanguage(context).isoCode
        return getCustomLanguage(language, repository.languagesConfig.urlRequestMapping)
    }

    override fun getLanguageForUrlTemplate(context: Context): String {
        val language = getLocalizedLanguage(context).isoCode
        return getCustomLanguage(language, repository.languagesConfig.urlTemplateMapping)
    }

    override fun getLanguageForEzPush(context: Context): String {
        val language = getLocalizedLanguage(context).isoCode
        return getCustomLanguage(language, repository.languagesConfig.ezPushMapping)
    }

    /**
     * Example: "de" with {de: de-DE} gives de-DE; "fr" with {default: en} gives en; "fr" with an
     * empty map stays fr.
     */
    private fun getCustomLanguage(langIso: String, langMap: Map<String, String>): String{
        var customLangIso: String = langIso

        if (langMap.contains(langIso))
            customLangIso = langMap[langIso] ?: error("")
        else if (langMap.containsKey(DEFAULT_LANG))
            customLangIso = langMap[DEFAULT_LANG] ?: error("")

        return customLangIso
    }

    companion object {
        const val SELECTED_APP_LANGUAGE = "SelectedAppLanguage"

        private const val DEFAULT_LANG = "default"
    }
}
