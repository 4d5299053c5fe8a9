/*
 * Drives the reconnect flow on top of BaseReconnectionManager's connectivity hooks. A lost network
 * shows a no-connection dialog. Regaining the network, a Retry click or forceReconnect starts a
 * Completable that forces the network to reconnect, re-logs the user in when needReLogin is set,
 * and must finish within 60 seconds. The shared reconnectCompletable and subscription are reused
 * across these triggers. On success an IP-change check runs, then the dialogs are hidden and true
 * is emitted on observeConnection; on failure a cannot-connect dialog appears. The view must
 * forward dialog clicks to onReconnectionDialogButtonClicked.
 */
package com.bralevo.middle.reconnection

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.ReconnectionManager.DialogAction
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Manages reconnection after connection lost.
 * Method onReconnectionDialogButtonClicked(DialogAction) should be called by View
 */
class DefaultReconnectionManager(context: Context,
                                 val lobby: Lobby,
                                 network: Network,
                                 userService: UserService,
                                 private val mRepository: Repository,
                                 middleLayer: MiddleLayer) : BaseReconnectionManager(context, lobby, network, userService, middleLayer) {

    /**
     * The subscription to reconnectCompletable. Null means no attempt is tracked, and resume and
     * Retry check this before starting one.
     */
    private var subscription: Disposable? = null
    private var socketReconnectSubscription: Disposable? = null
    /**
     * Emits false when a loss is handled and true after a successful reconnect. As a
     * PublishSubject it gives late observers nothing.
     */
    private val connectionSubject = PublishSubject.create<Boolean?>()

    //mark user as needReLogin
    private var needReLogin: Boolean = false

    override fun onResume(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionManager.ReconnectionListener?) {
        super.onResume(fragmentManager, reconnectionListener)
        resume()
    }

    /**
     * With connectivity, it subscribes to a pending attempt if none is subscribed, or builds one
     * only when the no-connection dialog is already showing. Without connectivity and with no
     * dialog, it only records the login state.
     */
    private fun resume() {
        if (AndroidUtils.hasConnection(context)) {
            if (reconnectCompletable != null) {
                if (subscription == null) {
                    subscription = reconnectCompletable!!.subscribe(onReConnect, onReconnectError)
                }
            } else {
                if (isNoConnectionDialogVisible) {
                    reconnectCompletable = reconnect()
                    subscription = reconnectCompletable!!.subscribe(onReConnect, onReconnectError)
                }
            }
        } else {
            if (!isNoConnectionDialogVisible) {
                // Recorded while offline, so that rawReconnect later takes the reLogin branch for
                // a user who was logged in.
                needReLogin = mRepository.userInfo.isLoggedIn()
            }
        }

        // Disposing the previous subscription stops repeated resumes from stacking handlers on
        // reconnectObservable.
        socketReconnectSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        // When the socket layer reports a reconnect for a logged-in user, this pushes the current
        // connectivity into networkObservable. Whether a hook then runs depends on the base
        // class's per-resume distinctUntilChanged: true arriving after true is dropped.
        socketReconnectSubscription = network.reconnectObservable.subscribe({ _ ->
            needReLogin = mRepository.userInfo.isLoggedIn()
            if (needReLogin) {
                networkObservable.onNext(AndroidUtils.hasConnection(context))
            }
        }, { throwable -> Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable)) })
    }

    override fun onPause() {
        super.onPause()
        subscription?.let {
            it.dispose()
            subscription = null
        }
        socketReconnectSubscription?.let {
            it.dispose()
            socketReconnectSubscription = null
        }
    }

    /**
     * The old attempt is disposed first, so it can no longer call onReConnect or onReconnectError
     * after the new one starts.
     */
    override fun onConnectionEvent() {
        subscription?.let {
            it.dispose()
        }
        reconnectCompletable = reconnect()
        subscription = reconnectCompletable!!.subscribe(onReConnect, onReconnectError)
    }

    override fun onNoConnectionEvent() {
        //get user login state
        needReLogin = mRepository.userInfo.isLoggedIn()
        connectionSubject.onNext(false)

        if (!isNoConnectionDialogVisible) {
            //in offline mode show dialog only for logged in user
            if (needReLogin || !mRepository.featureConfig.isOfflineModeEnabled) {
                if (mRepository.featureConfig.isOfflineModeEnabled) {
                    showNoConnectionDialog(DialogAction.Close, DialogAction.Retry)
                } else {
                    showNoConnectionDialog(DialogAction.Retry)
                }
            }
        }
    }

    override fun onReconnectionDialogButtonClicked(action: DialogAction?) {
        when (action) {
            DialogAction.Ok, DialogAction.Close -> {
                // Close also logs the user out, so clearing this makes a later rawReconnect skip
                // reLogin.
                needReLogin = false
                hideCannotConnectDialog()
                hideNoConnectionDialog()
                hideFingerprintDialog()
                handleDialogClose()
            }

            DialogAction.Retry -> {
                hideCannotConnectDialog()
                hideNoConnectionDialog()
                // With connectivity back, Retry only hides the dialogs; the connection hook or an
                // attempt already running does the reconnect.
                if (AndroidUtils.hasConnection(context)) return
                if (mRepository.featureConfig.isOfflineModeEnabled) {
                    showNoConnectionDialog(DialogAction.Close, DialogAction.Retrying)
                } else {
                    showNoConnectionDialog(DialogAction.Retrying)
                }
                // Reuses a pending reconnectCompletable, which may still be waiting for
                // networkObservable to report true.
                if (subscription == null) {
                    if (reconnectCompletable == null) {
                        reconnectCompletable = reconnect()
                    }
                    subscription = reconnectCompletable!!.subscribe(onReConnect, onReconnectError)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Unlike onConnectionEvent, this also emits false and shows the no-connection dialog before
     * restarting the attempt.
     */
    override fun forceReconnect() {
        //get user login state
        needReLogin = mRepository.userInfo.isLoggedIn()
        // notify that connection is lost
        connectionSubject.onNext(false)
        //show no connection dialog
        if (!isNoConnectionDialogVisible) {
            if (mRepository.featureConfig.isOfflineModeEnabled) {
                showNoConnectionDialog(DialogAction.Close, DialogAction.Retry)
            } else {
                showNoConnectionDialog(DialogAction.Retry)
            }
        }
        //cancel running reconnect
        subscription?.dispose()
        //reconnect
        reconnectCompletable = reconnect()
        subscription = reconnectCompletable!!.subscribe(onReConnect, onReconnectError)
    }

    override fun observeConnection(): Observable<Boolean?> {
        return connectionSubject
    }

    private fun handleDialogClose() {
        userService.logout().subscribe(Action {
            // Runs only after logout completes; listener is null after onPause, so a logout
            // finishing while paused is not reported.
            listener?.onReconnectionDialogClose()
        }, Consumer<Throwable> { throwable -> Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable)) })
    }

    /**
     * The attempt counts as successful only after ipChangedCheck also completes. An error from
     * that check goes to onReconnectError, which shows the cannot-connect dialog. Clearing
     * reconnectCompletable makes the next trigger build a fresh Completable.
     */
    private val onReConnect = Action {
        middleLayer.geoComplyHelper.ipChangedCheck().subscribe(Action {
            reconnectCompletable = null
            listener?.onReconnected()
            hideNoConnectionDialog()
            hideCannotConnectDialog()
            connectionSubject.onNext(true)
        }, onReconnectError)
    }

    /**
     * Logs the stack and the message, drops the failed Completable, tells the listener, and offers
     * an Ok dialog. An Ok click takes the Close branch, which logs the user out.
     */
    private val onReconnectError = Consumer<Throwable> {
        Logger.e(RxJava2Debug.getEnhancedStackTrace(it))
        Logger.e(TAG, if (TextUtils.isEmpty(it.message)) "" else it.message)
        reconnectCompletable = null
        listener?.onFailedToReconnect()
        //show error dialog
        showCannotConnectDialog(DialogAction.Ok)
    }

    /**
     * Null when no attempt is pending. Callers of reconnect() set it, and the success and error
     * handlers clear it.
     */
    private var reconnectCompletable: Completable? = null


    /**
     * Reconnects right away if network is available, otherwise waits until it comes back.
     */
    private fun reconnect(): Completable {
        // Offline example: the returned Completable does nothing until networkObservable emits
        // true, then runs rawReconnect once. False values are filtered out.
        return if (AndroidUtils.hasConnection(context)) {
            rawReconnect()
        } else networkObservable.filter { it }.take(1).flatMapCompletable { rawReconnect() }
    }

    /**
     * needReLogin is read when this runs, not when the attempt completes. In the re-login branch,
     * one 60-second timeout covers both forceReconnect and reLogin, so a slow re-login fails the
     * whole attempt through onReconnectError.
     */
    private fun rawReconnect(): Completable {
        var forceReconnect = if (!needReLogin) {
            network.forceReconnect()
                    .timeout(60, TimeUnit.SECONDS)
        } else {
            network.forceReconnect()
                    .andThen(reLogin())
                    .timeout(60, TimeUnit.SECONDS)
        }
        return forceReconnect
    }

    private fun reLogin(): Completable {
        return userService.reLogin()
    }

    companion object {

        private val TAG = DefaultReconnectionManager::class.java.simpleName
    }
}
