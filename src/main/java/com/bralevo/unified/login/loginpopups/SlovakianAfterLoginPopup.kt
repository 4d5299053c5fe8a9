/*
 * Emits a show-popup event each time the login event stream reports LoggedIn, and shows or hides
 * the regulation dialog on request. The feature flag is checked only when subscribeToPopupEvent
 * runs. Each event pairs this popup with the data-less SlovakianMessage, so a consumer can route
 * it back to showDialog.
 */
package com.bralevo.unified.login.loginpopups

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.utils.Logger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

class SlovakianAfterLoginPopup(
        override val priority: Int,
        val commonDialogs: CommonDialogs,
        val loginEventObservable: Observable<LoginEvent>,
        val repository: Repository) : ILoginPopup {

    override val dialogId: Int = 59

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> = messagesObservable


    private var disposable: Disposable? = null

    override fun subscribeToPopupEvent() {
        // If the flag is off, nothing is subscribed and disposable stays null, so unSubscribe does
        // nothing. Turning the flag on later has no effect until subscribeToPopupEvent is called
        // again.
        if (repository.featureConfig.isSlovakianAfterLoginPopupEnabled) {
            disposable = loginEventObservable.subscribe { handleLogin(it) }
        }
    }

    override fun unSubscribe() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        // dialogData is not inspected: the dialog is shown with all three flags false, whatever
        // data is passed.
        commonDialogs.showSlovakianRegulationPopup(fragmentManager, false, false, false)
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "SLOVAKIAN_REGULATION_DIALOG_TAG")
    }

    private fun handleLogin(lastLoginInfo: LoginEvent) {
        Logger.d("LOGIN_POPUP", lastLoginInfo.toString())
        // Every event is logged, but only LoggedIn emits a popup event.
        if (lastLoginInfo.loginState == LoginState.LoggedIn) {
            messagesObservable.onNext(Pair(this, DialogData.SlovakianMessage))
        }
    }
}
