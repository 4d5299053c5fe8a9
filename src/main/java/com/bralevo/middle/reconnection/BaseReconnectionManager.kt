/*
 * Turns Android connectivity broadcasts into connected and disconnected transitions, and routes
 * them to subclass hooks while the screen is resumed. The receiver pushes
 * AndroidUtils.hasConnection into networkState. The init chain drops repeats and forwards the rest
 * to networkObservable. doOnResume subscribes to networkObservable and calls onConnectionEvent or
 * onNoConnectionEvent. onResume stores the FragmentManager and listener, registers the receiver
 * and seeds the current state; onPause clears and undoes all of that. The dialog helpers delegate
 * to lobby and do nothing while no FragmentManager is held.
 */
package com.bralevo.middle.reconnection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.analytics.Events

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

abstract class BaseReconnectionManager protected constructor(protected val context: Context,
                                                             private val lobby: Lobby,
                                                             protected val network: Network,
                                                             protected val userService: UserService,
                                                             private val middleLayer: MiddleLayer) : ReconnectionManager {

    companion object {
        private const val TAG = "BaseReconnectionManager"
    }

    private var fragmentManagerV4: FragmentManager? = null
    protected var listener: ReconnectionManager.ReconnectionListener? = null
    private var networkSubscription: Disposable? = null

    private val connectivityIntentFilter = IntentFilter()
    /**
     * Raw readings, which may repeat; the init chain removes consecutive duplicates before they
     * reach networkObservable.
     */
    private val networkState = PublishSubject.create<Boolean>()
    /**
     * Subclasses can push values here directly, which skips the init-level deduplication. The
     * per-resume distinctUntilChanged in doOnResume still filters repeats.
     */
    protected val networkObservable = PublishSubject.create<Boolean>()
    private val connectionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            networkState.onNext(AndroidUtils.hasConnection(context))
        }
    }

    /**
     * False whenever no FragmentManager is held, that is, before onResume or after onPause.
     */
    protected val isNoConnectionDialogVisible: Boolean
        get() {
            val fragmentManager = fragmentManagerV4
            return fragmentManager != null && lobby.isNoConnectionDialogVisible(fragmentManager)
        }

    init {

        connectivityIntentFilter.addAction(CONNECTIVITY_ACTION)

        networkState.distinctUntilChanged()
                .subscribe { networkObservable.onNext(it) }
    }

    override fun onResume(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionManager.ReconnectionListener?) {
        fragmentManagerV4 = fragmentManager
        doOnResume(reconnectionListener)
    }

    /**
     * On network available
     */
    protected abstract fun onConnectionEvent()

    /**
     * On network not available
     */
    protected abstract fun onNoConnectionEvent()

    private fun doOnResume(reconnectionListener: ReconnectionManager.ReconnectionListener?) {
        // This creates a fresh distinctUntilChanged on each resume, so the first value that
        // reaches networkObservable after a resume always calls a hook.
        networkSubscription = networkObservable.distinctUntilChanged()
                .subscribe { hasConnection ->
                    if (hasConnection) {
                        onConnectionEvent()
                    } else {
                        onNoConnectionEvent()
                    }
                }

        listener = reconnectionListener
        context.registerReceiver(connectionBroadcastReceiver, connectivityIntentFilter)

        // This seed passes through the init-level distinctUntilChanged, which remembers values
        // across pauses. For example, true before pause and true again now is dropped, so neither
        // hook runs on this resume.
        networkState.onNext(network.isConnected)
    }

    override fun onPause() {
        fragmentManagerV4 = null
        listener = null
        // The subscription and the receiver registration are made together, so this check stops
        // unregisterReceiver from throwing IllegalArgumentException for a receiver that was never
        // registered.
        if (networkSubscription != null) {
            networkSubscription!!.dispose()
            networkSubscription = null
            context.unregisterReceiver(connectionBroadcastReceiver)
        }
    }

    /**
     * Skipped silently while paused, because fragmentManagerV4 is then null.
     */
    protected fun showNoConnectionDialog(vararg actions: ReconnectionManager.DialogAction) {
        val fragmentManager = fragmentManagerV4
        fragmentManager?.let {
            lobby.showNoConnectionDialog(fragmentManager, *actions)
        }
    }

    protected fun hideNoConnectionDialog() {
        val fragmentManager = fragmentManagerV4
        fragmentManager?.let {
            lobby.hideNoConnectionDialog(fragmentManager)
        }
    }

    protected fun showCannotConnectDialog(vararg actions: ReconnectionManager.DialogAction) {
        // The analytics event is sent even when no dialog can be shown because the FragmentManager
        // is null.
        middleLayer.analytics.sendEvent(Events.just("reconnection_error"))
        val fragmentManager = fragmentManagerV4
        fragmentManager?.let {
            lobby.showCannotConnectDialog(fragmentManager, *actions)
        }
    }

    protected fun hideCannotConnectDialog() {
        val fragmentManager = fragmentManagerV4
        fragmentManager?.let {
            lobby.hideCannotConnectDialog(fragmentManager)
        }
    }

    protected fun hideFingerprintDialog() {
        val fragmentManager = fragmentManagerV4
        fragmentManager?.let {
            lobby.hideFingerprintDialog(fragmentManager)
        }
    }

}
