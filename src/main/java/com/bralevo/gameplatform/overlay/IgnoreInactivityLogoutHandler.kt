/*
 * One shared handler instance serves every registration; onEvent ignores the message it receives
 * and changes no state, so receiving it has no effect.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.gateway.api.messages.DisconnectDueToInActivityMessage

/**
 * Registering this handler consumes the inactivity disconnect message without reacting to it.
 */
internal object IgnoreInactivityLogoutHandler : IEventHandler<DisconnectDueToInActivityMessage> {
    override fun onEvent(event: DisconnectDueToInActivityMessage) {
        // Intentionally does nothing
    }
}
