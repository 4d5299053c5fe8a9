package com.bralevo.gameplatform.reconnection

import androidx.fragment.app.FragmentManager

import com.bralevo.unified.commons.ReconnectionManager

/**
 * Reconnection manager for NGM. It differs from the other managers by the
 * fact that its [ReconnectionManager.onResume] method should be called after a user has logged-in
 * when the only [ReconnectionManager.onPause] method is called as usual.
 */
interface NgmReconnectionManager : ReconnectionManager {
    /**
     * Nullable arguments are accepted here, but the implementation force-unwraps both when it
     * registers, so they must be non-null on the first call after a pause.
     */
    fun onUserLoggedIn(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionManager.ReconnectionListener?)
}
