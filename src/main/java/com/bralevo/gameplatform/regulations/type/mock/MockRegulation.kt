/*
 * Regulation variant that answers every action, error notification and casino alert with false. It
 * does not call the base class implementations and never invokes the callback it is given.
 */
package com.bralevo.gameplatform.regulations.type.mock

import android.content.Context
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

class MockRegulation(context: Context,
                     regulationType: RegulationType,
                     licenseeSettings: LicenseeSettings,
                     regulationResponse: RegulationResponse)
    : AbstractRegulation<Any>(context, regulationType, licenseeSettings, regulationResponse) {

    /**
     * The callback is ignored, so a caller waiting on onSuccess or another callback method gets
     * nothing from this path.
     */
    override fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean {
        return false
    }

    override fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo, callback: RegulationCallback?): Boolean {
        return false
    }

    override fun handleCasinoAlertNotification(response: CasinoAlertNotification): Boolean {
        return false
    }
}
