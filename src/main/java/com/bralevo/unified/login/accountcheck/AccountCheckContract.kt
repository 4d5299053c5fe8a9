/*
 * Declares the account-check screen's interfaces: a plain View, a Presenter that adds yes/no
 * handlers to the header presenter, and a TargetNavigator that receives the answer.
 */
package com.bralevo.unified.login.accountcheck

import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

class AccountCheckContract {

    interface TargetNavigator {

        fun accountCheckYesClicked()

        fun accountCheckNoClicked()
    }

    interface Presenter : HeaderContract.Presenter {

        fun yesClicked()

        fun noClicked()
    }

    interface View : IView
}
