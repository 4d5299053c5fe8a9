/*
 * Prompts for a nickname after login when the licensee settings enable nickname support. A
 * notification with no nickname queues a NicknameMessage without an error. Button 103 sends the
 * entered text to NicknameManager and reports the outcome on the shared nicknameUpdatingSubject,
 * and a failure re-queues the dialog with withError set.
 */
package com.bralevo.unified.login.loginpopups

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.nickname.NicknameManager
import com.bralevo.system.gateway.security.authentication.messages.NicknameNotification
import com.bralevo.unified.commons.dialogs.CommonDialogs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class NickNamePopup(
    override val priority: Int,
    private val nicknameManager: NicknameManager,
    private val commonDialogs: CommonDialogs,
    private val repository: Repository,
    private val nicknameUpdatingSubject: PublishSubject<Boolean>
) : ILoginPopup {

    private var disposable: Disposable? = null
    override val dialogId = 44

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()
    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> = messagesObservable

    override fun subscribeToPopupEvent() {
        // The setting is checked only here, so with support off, or with configs null, no
        // notifications are observed and disposable stays null.
        if (isNicknameSupportEnabled()) {
            disposable = nicknameManager.observeUserNicknameNotification()
                .subscribe { handleNicknameNotification(it) }
        }
    }

    override fun unSubscribe() {
        val currentDisposable = disposable
        // Covers the null left when support was off and a subscription that has already been
        // disposed.
        if (currentDisposable != null && !currentDisposable.isDisposed) {
            currentDisposable.dispose()
        }
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        // Any other kind of DialogData is ignored without showing anything.
        if (dialogData is DialogData.NicknameMessage) {
            commonDialogs.showNickNameMessage(
                fragmentManager,
                dialogData.withError
            )
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "nicknameMessageDialogTag")
    }

    private fun isNicknameSupportEnabled(): Boolean =
        repository.configs?.licenseeSettings?.isNicknameSupport == true


    private fun handleNicknameNotification(notification: NicknameNotification?) {
        val nickname = notification?.nicknameInfo?.nickname
        // A null notification also counts as empty and queues the dialog, while a non-empty
        // nickname queues nothing.
        if (nickname.isNullOrEmpty()) {
            messagesObservable.onNext(Pair(this, DialogData.NicknameMessage(false)))
        }
    }

    override fun onButtonClick(buttonId: Int, extras: Bundle?) {
        when (buttonId) {
            103 -> {
                // A missing bundle or key sends an empty string to updateNickname.
                val nickname = extras?.getString("nicknameKey") ?: ""
                nicknameManager.updateNickname(nickname)
                    .subscribe({
                        nicknameUpdatingSubject.onNext(true)
                    }, {
                        // The retry dialog is queued before false is signalled, so it is already
                        // waiting when the manager releases its flag.
                        messagesObservable.onNext(
                            Pair(
                                this,
                                DialogData.NicknameMessage(true)
                            )
                        )
                        nicknameUpdatingSubject.onNext(false)
                    })
            }
        }
    }
}
