/*
 * Defines the header's contract. The presenter receives the header's user actions: back, header
 * tap, search, chat, menu, login, join now and deposit. The navigator turns them into screen
 * changes such as login, registration, menu, deposit, search or closing the current screen.
 */
package com.bralevo.unified.header

import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.ui.INavigator
import com.bralevo.unified.ui.IPresenter

class HeaderContract {
    interface Presenter : IPresenter {
        fun backButtonClicked()
        fun headerClicked()
        fun onSearchQueryEntered(query: String?)
        fun onChatButtonClicked()
        fun onMenuButtonClicked()
        fun loginButtonClicked()
        fun joinNowButtonClicked()
        fun depositButtonClicked()
    }

    interface Navigator : INavigator {
        fun showLogin()
        fun showStandardLogin(afterLoginAction: AfterLoginAction)
        fun showRegistration(gameInfo: GameInfo?)
        fun showSuccessfulRegistrationMessage()
        fun goToMainScreen()
        fun showMenu()
        fun showDeposit()
        fun closeCurrentScreen()
        fun enqueueClosingCurrentScreen()
        /**
         * Overrides INavigator's showSearch; the String overload carries the query typed in the
         * header.
         */
        override fun showSearch()
        fun showSearch(searchText: String)
    }
}
