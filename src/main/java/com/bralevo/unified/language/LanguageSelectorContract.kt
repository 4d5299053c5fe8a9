/*
 * Defines the view, presenter and navigator roles for the language selector. The presenter and
 * navigator extend the header contracts.
 */
package com.bralevo.unified.language

import com.bralevo.middle.language.Language
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

class LanguageSelectorContract {
    interface View : IView {
        fun showLanguages(languages: List<Language>)
    }

    interface Presenter : HeaderContract.Presenter {
        fun selectLanguageClicked(language: Language)
    }

    interface Navigator : HeaderContract.Navigator {
        fun startSplashScreen()
    }
}
