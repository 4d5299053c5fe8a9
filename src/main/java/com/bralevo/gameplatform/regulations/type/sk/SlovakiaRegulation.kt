/*
 * Slovakia regulation that handles SHOW_LOGIN_ELSEWHERE_DIALOG itself by showing the shared
 * login-elsewhere dialog over the game activity, and passes every other action to the base class.
 * When an alert click carries request id 60, it runs the base click handling and then asks the
 * listener to exit to the lobby.
 */
package com.bralevo.gameplatform.regulations.type.sk

import android.content.Context
import android.os.Bundle
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

class SlovakiaRegulation(context: Context,
                         regulationType: RegulationType,
                         licenseeSettings: LicenseeSettings,
                         regulationResponse: RegulationResponse,
                         private val componentProvider: ComponentProvider)
    : AbstractRegulation<Any>(context, regulationType, licenseeSettings, regulationResponse) {

    /**
     * Read once at construction from the NCGamePlatform singleton, so the lobby must already exist
     * when this class is created.
     */
    private val commonDialogs: CommonDialogs = NCGamePlatform.get().lobby.commonDialogs

    override fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean {
        var result = true

        when (action) {
            // The result stays true here and the callback is not used.
            RegulationAction.SHOW_LOGIN_ELSEWHERE_DIALOG -> {
                commonDialogs.showLoginElsewhereDialog(componentProvider.gameContext.gameActivity)
            }
            else -> {
                result = super.sendAction(action, callback)
            }
        }

        return result
    }

    /**
     * The base class handles the click first, and the exit to the lobby is triggered only after
     * that.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        super.onAlertButtonClicked(requestId, buttonType, extras)
        // 60: login elsewhere dialog
        if(requestId == 60) exitToLobby()
    }

    private fun exitToLobby() {
        // If no listener is set, the call does nothing.
        if (mListener != null) mListener!!.exitToLobby()
    }
}
