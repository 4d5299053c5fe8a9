/*
 * Turns login events into a request to show the after-login message, and shows and hides that
 * dialog through CommonDialogs. subscribeToPopupEvent listens to the login stream only when the
 * feature flag is on. Each LoggedIn event pushes this popup with AfterLoginMessage onto a subject
 * that callers read through getShowPopupEvent. A PublishSubject does not replay, so callers must
 * subscribe to getShowPopupEvent before login events arrive.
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

class AfterLoginPopup(override val priority: Int,
                      val commonDialogs: CommonDialogs,
                      private val loginEventObservable: Observable<LoginEvent>,
                      private val repository: Repository) : ILoginPopup {

    private var disposable: Disposable? = null

    override val dialogId: Int = 54

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> = messagesObservable

    override fun subscribeToPopupEvent() {
        // With the flag off no subscription is made, disposable stays null and unSubscribe does
        // nothing.
        if (repository.featureConfig.isAfterLoginPopupEnabled)
            disposable = loginEventObservable.subscribe { handleLogin(it) }
    }

    override fun unSubscribe() {
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        // The dialogData argument is ignored, since this popup has only one message.
        commonDialogs.showAfterLoginMessage(fragmentManager)
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "AFTER_LOGIN_DIALOG_TAG")
    }

    private fun handleLogin(lastLoginInfo: LoginEvent) {
        Logger.d("LOGIN_POPUP", lastLoginInfo.toString())
        // Events in any other state are only logged and emit nothing.
        if (lastLoginInfo.loginState == LoginState.LoggedIn) {
            messagesObservable.onNext(Pair(this, DialogData.AfterLoginMessage))
        }
    }
}
