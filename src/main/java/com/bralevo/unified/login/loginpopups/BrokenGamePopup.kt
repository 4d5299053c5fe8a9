/*
 * Offers a dialog listing broken games after login, and turns a click on that dialog into a
 * game-launch request. subscribeToPopupEvent filters login events and emits a BrokenGameMessage on
 * the subject read through getShowPopupEvent. showDialog later renders that payload, and
 * hideDialog removes the dialog by its tag. onButtonClick forwards the chosen game key, with a
 * source label, to launchGameSubject, which the caller passes in and reads.
 */
package com.bralevo.unified.login.loginpopups

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.KriseGames
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.login.LaunchGame
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class BrokenGamePopup(override val priority: Int,
                      val commonDialogs: CommonDialogs,
                      private val loginEventObservable: Observable<LoginEvent>,
                      private val launchGame: LaunchGame?,
                      val launchGameSubject: PublishSubject<Pair<String, String>>) : ILoginPopup {
    private var disposable: Disposable? = null

    override val dialogId: Int = 51

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> = messagesObservable

    override fun subscribeToPopupEvent() {
        disposable = loginEventObservable.subscribe {
            if (it.loginState == LoginState.LoggedIn) {
                val brokenGamesInfo = it.brokenGamesInfo
                // Broken-games info of any other type emits nothing.
                if (brokenGamesInfo is BrokenGames) {
                    val brokenGames = brokenGamesInfo.games
                    // The popup is skipped when the game being launched is itself in the list, or
                    // when the info is KriseGames. For example, with games ["a","b"], a launch id
                    // of "a" emits nothing and "c" emits. A null launchGame or gameInfo yields a
                    // null id, which a list of strings never contains, so the popup is offered.
                    if (!brokenGames.contains(launchGame?.gameInfo?.id) && brokenGamesInfo !is KriseGames) {
                        messagesObservable.onNext(Pair(this@BrokenGamePopup, DialogData.BrokenGameMessage(brokenGamesInfo.games, brokenGamesInfo.isForce)))
                    }
                }
            }
        }
    }

    override fun unSubscribe() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        if (dialogData is DialogData.BrokenGameMessage) {
            // The games are copied into a new mutable list before they are handed to the dialog.
            commonDialogs.showBrokenGameDialog(fragmentManager, dialogData.games.toMutableList(), dialogData.isForce)
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "wbrokenGameDialogTag")
    }

    /**
     * @param buttonId id of the clicked button
     * @param extras optional data bundle
     */
    override fun onButtonClick(buttonId: Int, extras: Bundle?) {
        when (buttonId) {
            // Only this button id is handled and all others are ignored. A missing bundle or key
            // sends an empty game key.
            107 -> launchGameSubject.onNext(Pair(extras?.getString("brokenGameKey") ?: "", "broken_game_pop_up"))
        }
    }
}
