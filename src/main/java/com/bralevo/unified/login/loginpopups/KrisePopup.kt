/*
 * Reacts to logins that report a KriseGames entry by showing a pending dialog and, on its first
 * button, requesting a game launch. Each such LoggedIn event is emitted as a KriseMessage with
 * that game's code. showDialog stores the code in gameID and opens the pending dialog. When button
 * 0 is clicked, the stored code is sent on launchGameSubject together with a fixed source string.
 * showDialog must therefore run before the click for anything to be launched.
 */
package com.bralevo.unified.login.loginpopups

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.userservice.KriseGames
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.CommonDialogs

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class KrisePopup(override val priority: Int, val commonDialogs: CommonDialogs,
                 private val loginEventObservable: Observable<LoginEvent>,
                 val launchGameSubject: PublishSubject<Pair<String, String>>) : ILoginPopup {

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    var gameID: String? = null
    private var disposable: Disposable? = null

    override val dialogId = 55
    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> {
        return messagesObservable
    }

    override fun subscribeToPopupEvent() {
        disposable = loginEventObservable.subscribe { loginEvent ->
            if (loginEvent.loginState == LoginState.LoggedIn) {
                // Events without brokenGamesInfo, or with a different kind of it, emit nothing.
                loginEvent.brokenGamesInfo?.takeIf { it is KriseGames }?.let {
                    messagesObservable.onNext(Pair(this, DialogData.KriseMessage((it as KriseGames).game)))
                }
            }
        }
    }

    override fun unSubscribe() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        if (dialogData is DialogData.KriseMessage) {
            gameID = dialogData.gameCode
            commonDialogs.showKRisePendingDialog(fragmentManager)
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "AFTER_KRISE_PENDING_TAG")
    }

    override fun onButtonClick(buttonId: Int, extras: Bundle?) {
        // Other button IDs, and a click before any game code was stored, do nothing.
        if (buttonId == 0) {
            gameID?.let {
                launchGameSubject.onNext(Pair(it, "pending_feature_pop_up"))
            }
        }
    }
}
