/*
 * Turns PAS login messages from umsService into show-popup events for the login popup flow, and
 * shows or hides the PAS message dialog when asked. subscribeToPopupEvent must run before any
 * event can be emitted. messagesObservable is a PublishSubject, so a message that arrives before
 * anyone subscribes to getShowPopupEvent is lost.
 */
package com.bralevo.unified.login.loginpopups

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.ums.UmsService
import com.bralevo.unified.commons.dialogs.CommonDialogs

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

class PasAfterLoginPopup(override val priority: Int,
                         private val commonDialogs: CommonDialogs,
                         private val umsService: UmsService) : ILoginPopup {

    override val dialogId: Int = 63

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> = messagesObservable

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        // Other DialogData kinds are ignored, so only PAS message data opens the dialog.
        if (dialogData is DialogData.PasLoginMessage) {
            commonDialogs.showPasMessageDialog(fragmentManager, dialogData.message)
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "pasMessageDialog")
    }

    private var disposable: Disposable? = null

    override fun subscribeToPopupEvent() {
        disposable = umsService.pasLoginMessagesObservable.subscribe {
            // A null event, a null message or an empty message emits nothing.
            if (it?.message != null && it.message?.isNotEmpty() == true) {
                messagesObservable.onNext(Pair(this, DialogData.PasLoginMessage(it.message!!)))
            }
        }
    }

    override fun unSubscribe() {
        disposable?.let {
            // The disposable is kept after disposal, so calling unSubscribe again does nothing.
            if (!it.isDisposed) it.dispose()
        }
    }

}
