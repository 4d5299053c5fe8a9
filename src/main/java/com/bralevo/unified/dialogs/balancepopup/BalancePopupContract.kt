/*
 * Declares the four roles of the balance popup. View renders balances, Presenter reacts to the
 * view lifecycle and to clicks, Model supplies the krise balance and the user state as streams,
 * and Navigator opens URLs.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState

import io.reactivex.subjects.Subject

import rx.Observable

/**
 * Contract class for defining the communication interfaces between the balance popup view and presenter
 *
 */
class BalancePopupContract {

    interface View {

        fun showUserBalance(balances: List<Balance>)

        fun showKingdomRiseView(balance: Balance)

        fun dismissView()

        fun setOnKriseBalanceListener(listener: android.view.View.OnClickListener)
    }

    interface Presenter {
        fun onViewCreated()

        fun onViewDestroyed()

        fun onDepositClick(v: android.view.View)

        fun navigateToKRiseShop()
    }

    interface Model {
        fun requestKriseBalanceUpdate()

        /**
         * Returns an RxJava 2 Subject, while the user state below is an RxJava 1 Observable, so
         * callers deal with both libraries.
         */
        fun getKriseBalanceSubject(): Subject<Long>

        fun getUserStateObservable(): Observable<UserState>

        /**
         * May return null when no user state is available.
         */
        fun getUserState(): UserState?

        fun getMiddleLayer(): IMiddleLayer
    }

    interface Navigator {
        /**
         * Kotlin callers may omit noHeader and get false. Java callers must pass both arguments.
         */
        fun openUrlInWebView(url: String, noHeader: Boolean = false)
    }
}
