/*
 * Default header presenter that forwards each header action directly to its navigator; subclasses
 * can override any handler, and a header tap does nothing here.
 */
package com.bralevo.unified.header

import com.bralevo.unified.ui.BasePresenter
import com.bralevo.unified.ui.IView

open class HeaderPresenter<V : IView, N : HeaderContract.Navigator>(
        view: V, navigator: N?) : BasePresenter<V, N>(view, navigator), HeaderContract.Presenter {

    override fun headerClicked() {
    }

    /**
     * Every handler except chat needs a navigator and throws if it is null.
     */
    override fun backButtonClicked() {
        navigator!!.closeCurrentScreen()
    }

    override fun onMenuButtonClicked() {
        navigator!!.showMenu()
    }

    override fun loginButtonClicked() {
        navigator!!.showLogin()
    }

    override fun joinNowButtonClicked() {
        navigator!!.showRegistration(null)
    }

    override fun depositButtonClicked() {
        navigator!!.showDeposit()
    }

    /**
     * Chat opens only when the navigator also implements ChatNavigator; otherwise the click is
     * ignored.
     */
    override fun onChatButtonClicked() {
        val navigator = this.navigator
        if (navigator != null && navigator is ChatNavigator) {
            navigator.openChat()
        }
    }

    /**
     * A null query is passed on as an empty search string.
     */
    override fun onSearchQueryEntered(query: String?) {
        navigator!!.showSearch(query ?: "")
    }
}
