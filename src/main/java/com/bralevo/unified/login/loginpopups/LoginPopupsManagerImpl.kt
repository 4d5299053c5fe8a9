/*
 * Shows the login popups one at a time, in priority order. Each popup emits (popup, data) pairs on
 * its show event, and this manager collects them in a priority queue. processPendingPopups takes
 * the head of the queue only while isMessageShowing is false. Button presses, nickname-update
 * results and fingerprint setup clear that flag and pull the next entry. Logout or loss of
 * connection empties the queue and hides every popup. When nothing is queued or showing, an empty
 * string is emitted on loginPopupsShown.
 */
package com.bralevo.unified.login.loginpopups

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.data.Repository
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.nickname.NicknameManager
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.login.LaunchGame
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.PriorityQueue

class LoginPopupsManagerImpl constructor(
    reconnectionManager: ReconnectionManager,
    umsService: UmsService,
    commonDialogs: CommonDialogs,
    repository: Repository,
    nicknameManager: NicknameManager,
    loginEventObservable: Observable<LoginEvent>,
    var launchGame: LaunchGame?,
    var fragmentManager: FragmentManager,
    savedInstanceState: Bundle?
) : LoginPopupsManager {

    private val reconnectionManager: ReconnectionManager
    private val loginEventObservable: Observable<LoginEvent>

    private val launchGameSubject =
        PublishSubject.create<Pair<String, String>>()
    private val loginPopupsShowed = PublishSubject.create<String>()
    private val nicknameUpdatingSubject = PublishSubject.create<Boolean>()

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Only ILoginPopup.compareTo on the popup decides the order, and the DialogData is ignored; 7
     * is just the initial capacity, and the queue grows past it.
     */
    private var dialogsPriorityQueque = PriorityQueue<Pair<ILoginPopup, DialogData>>(
        7
    ) { o1, o2 ->
        o1.first.compareTo(o2.first)
    }
    /**
     * Restored from the saved bundle, so a dialog that was showing before recreation still blocks
     * the queue; a fresh start begins false.
     */
    private var isMessageShowing =
        savedInstanceState != null && savedInstanceState.getBoolean(IS_MESSAGE_SHOWING)

    private var loginPopups = ArrayList<ILoginPopup>()
    /**
     * Bumped once per popup in init, so popups get 1 through 8 in the order they are added, and
     * afterwards it holds 9.
     */
    var priority = 1
    /**
     * Starting as LoggedOut means a reconnect does not resume the queue until a LoggedIn event has
     * arrived.
     */
    private var lastLoginState: LoginState = LoginState.LoggedOut

    private val fingerprintLoginPopup: FingerprintLoginPopup

    init {
        this.reconnectionManager = reconnectionManager
        this.loginEventObservable = loginEventObservable


        // Insertion order sets each priority through priority++, so adding a popup here renumbers
        // every popup after it.
        loginPopups.add(
            SlovakianAfterLoginPopup(
                priority++,
                commonDialogs,
                loginEventObservable,
                repository
            )
        )
        loginPopups.add(
            AfterLoginPopup(
                priority++,
                commonDialogs,
                loginEventObservable,
                repository
            )
        )
        loginPopups.add(
            LastLoginPopup(
                priority++,
                commonDialogs,
                umsService,
                repository
            )
        )
        loginPopups.add(
            PasAfterLoginPopup(
                priority++,
                commonDialogs,
                umsService
            )
        )
        fingerprintLoginPopup =
            FingerprintLoginPopup(
                priority++,
                commonDialogs,
                loginEventObservable,
                repository
            )
        loginPopups.add(
            fingerprintLoginPopup
        )
        loginPopups.add(
            NickNamePopup(
                priority++,
                nicknameManager,
                commonDialogs,
                repository,
                nicknameUpdatingSubject
            )
        )
        loginPopups.add(
            BrokenGamePopup(
                priority++,
                commonDialogs,
                loginEventObservable,
                launchGame,
                launchGameSubject
            )
        )
        loginPopups.add(
            KrisePopup(
                priority++,
                commonDialogs,
                loginEventObservable,
                launchGameSubject
            )
        )
        // Must run after the list is filled, because only the popups present at that point get
        // subscribed.
        subscribeToEvents()
    }

    override fun loginPopupsShown(): Observable<String> = loginPopupsShowed

    override fun showPendingPopups() {
        Logger.d(TAG, "")
        processPendingPopups()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(IS_MESSAGE_SHOWING, isMessageShowing)
    }

    override fun launchGameListener(): PublishSubject<Pair<String, String>> {
        return launchGameSubject
    }

    override fun onLoginPopupButtonPressed(alertId: Int, buttonId: Int, extras: Bundle?) {
        // An id that matches no popup forwards nothing, but the queue may still advance below.
        loginPopups.firstOrNull { it.dialogId == alertId }?.onButtonClick(buttonId, extras)
        // 44 is the nickname dialog; these dialogs don't release the queue on a button press
        if (alertId != 44 && alertId != 18 && alertId != 1000) {
            // For these ids a press ends the current dialog, so the flag is released before the
            // next entry is pulled.
            isMessageShowing = false
            processPendingPopups()
        }
    }

    override fun injectFingerprintHelper(fingerprintHelper: FingerprintHelper) {
        fingerprintLoginPopup.setFingerprintHelper(fingerprintHelper)
        fingerprintHelper.getFingerprintSetupSubject()
            .subscribe {
                isMessageShowing = false
                processPendingPopups()
            }.run(compositeDisposable::add)
    }

    private fun subscribeToEvents() {
        // Fires on success and on failure. On failure, NickNamePopup has already queued its error
        // dialog, so that dialog is available to be shown next.
        nicknameUpdatingSubject.subscribe {
            isMessageShowing = false
            processPendingPopups()
        }.run(compositeDisposable::add)

        loginPopups.forEach { popup ->
            popup.subscribeToPopupEvent()
            popup.getShowPopupEvent().subscribe {
                Logger.d(TAG, "Dialog added to queue $it")
                // Offering only queues the entry; nothing is shown until processPendingPopups
                // runs.
                dialogsPriorityQueque.offer(it)
            }.run(compositeDisposable::add)
        }
        val loginEventDisposable = loginEventObservable.subscribe { event ->
            if (event.loginState == LoginState.LoggedOut)
                clearMessages()
            lastLoginState = event.loginState
        }

        // Anything but true, null included, counts as offline and drops all pending and visible
        // popups.
        val connectionDisposable = reconnectionManager.observeConnection().subscribe { isOnline ->
            if(isOnline != true){
                clearMessages()
            }else if(lastLoginState == LoginState.LoggedIn){
                processPendingPopups()
            }
        }
        compositeDisposable.add(loginEventDisposable)
        compositeDisposable.addAll(
            connectionDisposable
        )
    }

    /**
     * Disposes popup sources and every subscription held here; this class never resubscribes them
     * afterwards.
     */
    fun clear() {
        Logger.d(TAG, "")
        loginPopups.forEach { popup ->
            popup.unSubscribe()
        }
        compositeDisposable.clear()
    }

    /**
     * The size is logged on the calling thread, while the check and poll run on the UI thread.
     * Example: with two entries queued and nothing showing, one call shows the entry compareTo
     * puts first and sets the flag, so the other waits for the next release.
     */
    private fun processPendingPopups() {
        Logger.d(TAG, "pending dialogs -  ${dialogsPriorityQueque.size}")
        AndroidUtils.runOnUiThread {
            if (dialogsPriorityQueque.isNotEmpty() && !isMessageShowing) {
                val data = dialogsPriorityQueque.poll()
                Logger.d(TAG, "show dialog -  ${data.first}")
                data.first.showDialog(fragmentManager, data.second)
                isMessageShowing = true
            } else if (!isMessageShowing) {
                loginPopupsShowed.onNext("")
            }
        }
    }

    /**
     * The flag is reset so that a later login or reconnect can show popups again; every popup is
     * asked to hide, whether it is showing or not.
     */
    private fun clearMessages() {
        dialogsPriorityQueque.clear()
        isMessageShowing = false
        loginPopups.forEach { popup ->
            popup.hideDialog(fragmentManager)
        }
    }


    companion object {
        private const val TAG = "LOGIN_POPUP"
        private const val IS_MESSAGE_SHOWING = "IS_MESSAGE_SHOWING"
    }
}
