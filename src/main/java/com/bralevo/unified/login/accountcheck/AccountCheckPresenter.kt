/*
 * Handles the account-check answer. Each click first closes the current screen through the header
 * navigator. Then it reports yes or no to the target navigator, which the fragment supplies from
 * its target fragment.
 */
package com.bralevo.unified.login.accountcheck

import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderPresenter

class AccountCheckPresenter(view: AccountCheckContract.View,
                            navigator: HeaderContract.Navigator,
                            private val targetNavigator: AccountCheckContract.TargetNavigator)
    : HeaderPresenter<AccountCheckContract.View, HeaderContract.Navigator>(view, navigator), AccountCheckContract.Presenter {

    override fun yesClicked() {
        navigator!!.closeCurrentScreen()
        targetNavigator.accountCheckYesClicked()
    }

    override fun noClicked() {
        navigator!!.closeCurrentScreen()
        targetNavigator.accountCheckNoClicked()
    }
}
