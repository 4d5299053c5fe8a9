/*
 * Event carrying one immutable visibility flag; it names RegulationPanelStateChangeEventHandler as
 * its handler type and passes the flag to stateChanged on dispatch.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Event

class RegulationPanelStateChangeEvent(
        private val visible: Boolean) : Event<RegulationPanelStateChangeEventHandler>() {

    override fun associatedHandler(): Class<RegulationPanelStateChangeEventHandler> {
        return RegulationPanelStateChangeEventHandler::class.java
    }

    override fun dispatch(handler: RegulationPanelStateChangeEventHandler) {
        handler.stateChanged(visible)
    }
}
