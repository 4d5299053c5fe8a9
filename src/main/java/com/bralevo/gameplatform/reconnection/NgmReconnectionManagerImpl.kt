/*
 * Wraps a lobby ReconnectionManager and forwards every call to it, adding one flag that tracks
 * whether the wrapped manager is currently registered. Registration happens through onResume or
 * onUserLoggedIn, and onPause forwards only while registered, so a pause with no prior resume or
 * login is ignored and a login after onResume does not register a second time.
 */
package com.bralevo.gameplatform.reconnection

import androidx.fragment.app.FragmentManager

import com.bralevo.unified.commons.ReconnectionManager

import io.reactivex.Observable

class NgmReconnectionManagerImpl(private val lobbyReconnectionManager: ReconnectionManager) : NgmReconnectionManager {

    /**
     * True between a forwarded onResume and the next forwarded onPause; it blocks duplicate
     * registration and unmatched pauses.
     */
    private var isRegistered = false

    override fun onResume(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionManager.ReconnectionListener?) {
        lobbyReconnectionManager.onResume(fragmentManager, reconnectionListener)
        isRegistered = true
    }

    override fun onUserLoggedIn(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionManager.ReconnectionListener?) {
        if (!isRegistered) {
            // Unlike onResume, the !! casts throw NullPointerException if either argument is null,
            // but only on this unregistered path.
            lobbyReconnectionManager.onResume(fragmentManager!!, reconnectionListener!!)
            isRegistered = true
        }
    }

    override fun onPause() {
        if (isRegistered) {
            lobbyReconnectionManager.onPause()
            isRegistered = false
        }
    }

    override fun onReconnectionDialogButtonClicked(action: ReconnectionManager.DialogAction?) {
        lobbyReconnectionManager.onReconnectionDialogButtonClicked(action)
    }

    override fun forceReconnect() {
        lobbyReconnectionManager.forceReconnect()
    }

    override fun observeConnection(): Observable<Boolean?> {
        return lobbyReconnectionManager.observeConnection()
    }
}
