/*
 * Contract for showing reality-check dialogs on an activity and passing the player's choice back.
 */
package com.bralevo.middle.realitycheck

import android.app.Activity

interface RealityCheck {
    fun activate(activity: Activity)
    fun deactivate()
    fun realityCheckContinueClicked(dialogId: String)
    fun realityCheckStopClicked(dialogId: String)
}
