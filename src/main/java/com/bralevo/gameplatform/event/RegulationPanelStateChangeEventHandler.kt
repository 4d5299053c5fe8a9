/*
 * Handler contract that receives the panel visibility flag from the event.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Handler

interface RegulationPanelStateChangeEventHandler : Handler {
    fun stateChanged(visible: Boolean)
}
