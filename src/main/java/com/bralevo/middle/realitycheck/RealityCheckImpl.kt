/*
 * Listens for reality-check messages from the network while an activity is active, shows them as
 * dialogs, and reports the player's continue or stop choice to the server. No dialog can appear
 * until activate has run: it stores the activity and replaces any earlier subscriptions.
 * deactivate disposes those subscriptions and clears the activity. The stop path also logs the
 * user out and returns to the main screen through the stored activity.
 */
package com.bralevo.middle.realitycheck

import android.app.Activity

import com.bralevo.casino.gateway.game.messages.DialogMessageErrorResponse
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingErrorResponse
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs

import io.reactivex.disposables.CompositeDisposable

internal class RealityCheckImpl(
        private val middleLayer: MiddleLayer,
        private val lobby: Lobby) : RealityCheck {

    private val network: Network = middleLayer.network
    private val repository: Repository = middleLayer.repository
    private val realityCheckDialogs: RealityCheckDialogs = lobby.realityCheckDialogs

    private var activity: Activity? = null
    private var compositeSubscription: CompositeDisposable? = null

    override fun activate(activity: Activity) {
        // When the licensee setting is off, nothing is stored or subscribed, and subscriptions
        // from an earlier activate are left as they were.
        if (!repository.configs.licenseeSettings.isRealityCheckInLobbyEnabled) {
            return
        }
        this.activity = activity
        // Disposing the old set first means a repeated activate does not leave the earlier
        // handlers running alongside the new ones.
        compositeSubscription?.let {
            it.dispose()
        }
        val networkLayer = network.networkManager
        compositeSubscription = CompositeDisposable().apply {
            add(networkLayer.registerEventHandler(UKRealityCheckResponsibleGamingResponse::class.java).subscribe { response: UKRealityCheckResponsibleGamingResponse? -> handleEvent(activity, response!!.data.dialogId, response.data.message) })
            add(networkLayer.registerEventHandler(UKRealityCheckResponsibleGamingErrorResponse::class.java).subscribe { response: UKRealityCheckResponsibleGamingErrorResponse? -> handleEvent(activity, response!!.data.dialogId, response.data.message) })
            // A dialog error message closes whatever reality-check dialog is showing on this
            // activity.
            add(networkLayer.registerEventHandler(DialogMessageErrorResponse::class.java).subscribe { realityCheckDialogs.hideDialog(activity) })
        }
    }

    override fun deactivate() {
        if (compositeSubscription != null) {
            compositeSubscription?.dispose()
            compositeSubscription = null
        }
        activity = null
    }

    override fun realityCheckContinueClicked(dialogId: String) {
        // Both choices send the same request type and differ only in the input string. The results
        // of the send are discarded.
        val request = createRequest(dialogId, "reset")
        network.networkManager.sendMessage(request).subscribe({ }, { })
    }

    override fun realityCheckStopClicked(dialogId: String) {
        val request = createRequest(dialogId, "stopgaming")
        network.networkManager.sendMessage(request).subscribe({ }, { })
        // Logout starts straight after the stop request, without waiting for it. The main screen
        // is shown only if an activity is still stored when logout succeeds.
        middleLayer.userService.logout().subscribe({
            activity?.let { lobby.showMainScreen(it) }
        }, { })
    }

    private fun createRequest(dialogId: String, input: String): UKRealityCheckResponsibleGamingRequest {
        return UKRealityCheckResponsibleGamingRequest().apply {
            this.dialogId = dialogId
            this.input = input
        }
    }

    private fun handleEvent(activity: Activity, dialogId: String, message: String) {
        realityCheckDialogs.showRealityCheckDialog(activity, dialogId, message)
    }
}
