/*
 * Supplies the language list and applies the user's choice. onResume shows the supported languages
 * each time the screen resumes. selectLanguageClicked switches the language and restarts through
 * the splash screen. The header callbacks have empty bodies, so header actions do nothing here.
 */
package com.bralevo.unified.language

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.language.Language
import com.bralevo.unified.header.HeaderPresenter

class LanguageSelectorPresenter(view: LanguageSelectorContract.View, navigator: LanguageSelectorContract.Navigator, private val middleLayer: MiddleLayer) : HeaderPresenter<LanguageSelectorContract.View, LanguageSelectorContract.Navigator>(view, navigator), LanguageSelectorContract.Presenter {
    override fun onResume() {
        super.onResume()
        view.showLanguages(middleLayer.languageManager.supportedLanguages)
    }

    override fun selectLanguageClicked(language: Language) {
        // Order: the new language is stored first, the middle layer is invalidated, and only then
        // does the splash screen start. The game download starts after navigation has been
        // requested.
        middleLayer.languageManager.selectLanguage(language)
        middleLayer.invalidate()
        navigator!!.startSplashScreen()
        middleLayer.gameLayer.downloadGamesFromPreviousBuilds()
    }

    override fun onMenuButtonClicked() {}
    override fun onSearchQueryEntered(query: String?) {}
    override fun loginButtonClicked() {}
    override fun joinNowButtonClicked() {}
    override fun depositButtonClicked() {}
    override fun headerClicked() {}
    override fun backButtonClicked() {}
}
