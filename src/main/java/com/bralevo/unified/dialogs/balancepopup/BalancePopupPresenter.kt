/*
 * Drives the balance popup. onViewCreated subscribes to user-state updates and the Krise balance,
 * shows both in the view, and asks for a fresh Krise balance; onViewDestroyed disposes those
 * subscriptions. A logged-out state dismisses the view. Deposit and Krise clicks go out through
 * the deposit listener or navigator, and each then dismisses the view.
 */
package com.bralevo.unified.dialogs.balancepopup

import android.view.View

import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BalancePopupPresenter(
    private val view: BalancePopupContract.View,
    private val navigator: BalancePopupContract.Navigator,
    private val model: BalancePopupContract.Model,
    private val depositClickListener: View.OnClickListener,
) : BalancePopupContract.Presenter {
    /**
     * Null until onViewCreated, which makes a new one each time, since a disposed
     * CompositeDisposable disposes anything added to it.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Builds the Krise URL in the current mode and fills the shop page's placeholders from it. It
     * then opens the page without a header, logs a shop_opened event with source balance_pop_up,
     * and dismisses the view. Errors are only logged, and this subscription is not added to
     * compositeDisposable.
     */
    override fun navigateToKRiseShop() {
        RxBridge.create(model.getMiddleLayer().getUrls.getUrl("krise", emptyMap(), mapOf("mode" to KRiseHelper.mode)))
            .map {
                KRiseHelper.run {
                    return@map this.toShopPage().replacePlaceholders(it)
                }
            }
            .subscribe({
                navigator.openUrlInWebView(it, true)
                model.getMiddleLayer().analytics.sendEvent(
                    Events.just("shop_opened")
                        .withPlaceholder("{shop_source}", "balance_pop_up")
                )
                view.dismissView()
            }, {
                Logger.e(it)
            })
    }

    override fun onViewCreated() {
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(RxBridge.create(model.getUserStateObservable()).subscribe {
            applyUserState(it)
        })

        // Applies the current state right away, so balances appear without waiting for the stream
        // to emit.
        model.getUserState()?.let { applyUserState(it) }
        // Negative values are skipped, and updates are moved to the main thread because they
        // change the adapter.
        compositeDisposable?.add(model.getKriseBalanceSubject().filter { it >= 0 }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            KRiseHelper.run {
                val balance = Balance(it.toString(), I18N.LOBBY_BALANCE_POPUP_KRISE_BALANCE, this.kriseType, true)
                view.showKingdomRiseView(balance)
            }
        })
        view.setOnKriseBalanceListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateToKRiseShop()
            }
        })
        model.requestKriseBalanceUpdate()
    }

    private fun applyUserState(userState: UserState) {
        if (userState.isLoggedIn) {
            view.showUserBalance(userState.splitBalances)
        } else {
            view.dismissView()
        }
    }

    override fun onViewDestroyed() {
        // Disposes only when not already disposed, so repeated calls from dismissView and onPause
        // do nothing after the first.
        if (!compositeDisposable?.isDisposed!!) {
            compositeDisposable?.dispose()
        }
    }

    override fun onDepositClick(v: View) {
        // The listener runs first; dismissView then disposes the subscriptions and closes the
        // dialog.
        depositClickListener.onClick(v)
        view.dismissView()
    }
}
