/*
 * Turns a successful login into a request to process the entered credentials through a fingerprint
 * helper. When touch ID is enabled in the feature config, subscribeToPopupEvent listens to login
 * events. Each LoggedIn event is emitted on the popup's subject as a FingerprintMessage carrying
 * login and password, but only if a helper has been set. The receiver of that pair later calls
 * showDialog, which hands the credentials to the helper. setFingerprintHelper must run before
 * login events arrive, or those events emit nothing.
 */
package com.bralevo.unified.login.loginpopups

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.login.fingerprint.FingerprintHelper

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class FingerprintLoginPopup(override val priority: Int, private val commonDialogs: CommonDialogs,
                            private val loginEventObservable: Observable<LoginEvent>,
                            private val repository: Repository) : ILoginPopup {

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    private var disposable: Disposable? = null
    private var fingerprintHelper: FingerprintHelper? = null

    override val dialogId = 14
    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> {
        return messagesObservable
    }

    override fun subscribeToPopupEvent() {
        // The feature flag is read once, at subscription. If it is off, no subscription is made,
        // disposable stays null and unSubscribe does nothing.
        if (isFingerprintEnabled()) disposable = loginEventObservable.subscribe { loginEvent ->
            handleLogin(loginEvent)
        }
    }

    override fun unSubscribe() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        if (dialogData is DialogData.FingerprintMessage) {
            fingerprintHelper?.processLogin(dialogData.login, dialogData.password)
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "fingerprint_dialog_tag")
    }

    fun setFingerprintHelper(fingerprintHelper: FingerprintHelper) {
        this.fingerprintHelper = fingerprintHelper
    }

    private fun isFingerprintEnabled(): Boolean {
        repository.featureConfig.run {
            return isTouchIdEnabled
        }
    }

    private fun handleLogin(loginEvent: LoginEvent) {
        if (loginEvent.loginState == LoginState.LoggedIn) {
            if (fingerprintHelper != null) {
                // Missing credentials become empty strings, so a LoggedIn event without
                // loginCredentials still emits a message with both login and password empty.
                val login = loginEvent.loginCredentials?.loginName ?: ""
                val password = loginEvent.loginCredentials?.password ?: ""
                messagesObservable.onNext(Pair(this, DialogData.FingerprintMessage(login, password)))
            }
        }
    }
}
