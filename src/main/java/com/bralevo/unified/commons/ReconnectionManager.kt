package com.bralevo.unified.commons

import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

/**
 * Allows to resolve connection issues
 */
interface ReconnectionManager {

    /**
     * Resumes connection handling with the given fragment manager and listener.
     */
    fun onResume(fragmentManager: FragmentManager?, reconnectionListener: ReconnectionListener?)

    /**
     * Pauses connection handling.
     */
    fun onPause()

    /**
     * Provides Observable for connection Events
     */
    fun observeConnection(): Observable<Boolean?>

    /**
     * Forces reconnection
     */
    fun forceReconnect()
    /**
     * Forwards the button chosen in the reconnection dialog.
     */
    fun onReconnectionDialogButtonClicked(action: DialogAction?)

    /**
     * Buttons and states of the reconnection dialog.
     */
    enum class DialogAction {
        Ok, Retry, Retrying, Close
    }

    interface ReconnectionListener {
        fun onReconnected()
        fun onFailedToReconnect()
        fun onReconnectionDialogClose()
    }
}
