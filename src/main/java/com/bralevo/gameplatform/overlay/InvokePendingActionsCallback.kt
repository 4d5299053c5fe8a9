/*
 * Ties a regulation check to a support messenger: on success the callback asks the messenger it
 * was built with to run its queued actions, and other outcomes keep the base class behaviour.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid
import com.bralevo.gameplatform.regulations.common.RegulationCallback

class InvokePendingActionsCallback internal constructor(
        private val pendingSupportMessenger: RemoteMessengerAndroid<*>
) : RegulationCallback() {
    /**
     * Pending support actions are replayed only once the regulation check succeeds.
     */
    override fun onSuccess() {
        pendingSupportMessenger.invokePendingActions()
    }
}
