/*
 * Passes regulation panel visibility changes on to the delegate's platform, switching to the
 * activity's UI thread first.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.gameplatform.event.RegulationPanelStateChangeEventHandler

/**
 * Notifies the platform about the visibility of the game regulation panel
 */
class GameActivityDelegateRegulationPanelStateHandler (private val activityDelegate: GameActivityDelegate) : RegulationPanelStateChangeEventHandler {

    override fun stateChanged(visible: Boolean) {
        activityDelegate.context.runOnUiThread(object : Runnable {
            override fun run() {
                // If no platform is attached, the change is dropped; visible is captured when
                // stateChanged runs.
                activityDelegate.platform?.setRegulationsPanelVisibility(visible)
            }
        })
    }

}
