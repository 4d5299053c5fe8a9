package com.bralevo.gameplatform.regulations.type

import android.content.Context
import android.os.Bundle

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.casino.gateway.game.messages.CasinoAlertNotification
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.common.RegulationListener
import com.bralevo.unified.commons.dialogs.BonusNotificationDialogType
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType

import io.reactivex.Completable

/**
 * This class provides a common framework for displaying and using regulations on game side.
 */
abstract class AbstractRegulation<T> protected constructor(protected val context: Context,
                                                           val regulationType: RegulationType,
                                                           val licenseeConfig: LicenseeSettings,
                                                           private val regulationResponse: RegulationResponse) :
    IRegulation<T> {
    protected var mListener: RegulationListener? = null
    protected var platform: Platform? = null
    /**
     * The lobby is read once when the regulation is built.
     */
    protected val lobby: Lobby = NCGamePlatform.get().lobby

    // Injection method for regulation objects
    open fun injectPlatform(platform: Platform?) {
        this.platform = platform
    }

    /**
     * Sends a regulation action; not handled by default.
     *
     * @param action   game action
     * @param callback callback associated with the action
     * @return result of performing action
     */
    override fun sendAction(action: RegulationAction, callback: RegulationCallback?): Boolean {
        // Returns false to mean the action was not handled; subclasses override to handle it.
        return false
    }

    /**
     * {@link #sendAction(RegulationAction, RegulationCallback)}
     *
     * @param regulationData regulation specific data
     */
    override fun sendAction(action: RegulationAction, callback: RegulationCallback?, regulationData: T?): Boolean {
        return false
    }

    override val type: RegulationType
        get() = regulationType

    open fun setListener(listener: RegulationListener?) {
        mListener = listener
    }

    /**
     * Game balance kept by the lobby.
     *
     * @return long
     */
    override var balance: Long
        get() = lobby.gameBalance
        set(balanceChange) {
            // The setter replaces the lobby balance with the value given, using the lobby's
            // current currency code.
            lobby.setGameBalance(lobby.currencyCode, balanceChange)
        }

    override fun handleGameMessage(e: Runnable) {
        // Runs the handler at once on the calling thread; subclasses may override to delay or drop
        // game messages.
        e.run()
    }

    override fun gameMenuFooterEnabled(): Boolean {
        return lobby.gameMenuFooterEnabled()
    }

    override fun jackpotTickersAvailable(): Boolean {
        return regulationResponse.jackpotTickersAvailable
    }

    fun closeGame() {
        // Throws if no listener was set through setListener.
        mListener!!.exitToLobby()
    }

    /**
     * Defaults are permissive: spins are allowed, window session dialogs may show and no money
     * needs bringing.
     */
    override fun hasMoneyToBring(): Boolean = false

    /**
     * Checks whether a spin is allowed; always allowed by default.
     *
     * @param balanceChangeInCents
     */
    override fun canSpin(balanceChangeInCents: Long): Boolean = true

    /**
     * Whether the session summary is calculated on the client; false by default.
     */
    override fun calculateSessionSummaryLocally(): Boolean = false

    override fun canShowWindowSessionDialogs(): Boolean = true

    override fun doBeforeShowingWindowSessionDialog(type: BonusNotificationDialogType?) {}

    /**
     * Handles insufficient game balance; not handled by default.
     *
     * @return true/false
     */
    open fun handleInsufficientBalance(): Boolean = false

    open fun onResume(gameLoadedCompletable: Completable) {}

    /**
     * @param requestId
     * @param buttonType
     * @param extras
     */
    open fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {}

    override fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo, callback: RegulationCallback?): Boolean = false

    /**
     * Used to handle casino alert notifications
     *
     * @param response the casino alert notification
     */
    override fun handleCasinoAlertNotification(response: CasinoAlertNotification): Boolean = false

    override fun onServerBalanceChanged() {

    }

    open fun onDestroy() {}
    open fun onPause() {}

    /**
     * Response handler
     * Used to handle game errors notifications
     *
     * @param isFatal Indicate if fatal error occurred
     */
    override fun handleGameErrorNotification(isFatal: Boolean) {
    }

    /**
     * By default balance from the game is skipped and balance updates come from the server.
     */
    open fun skipBalanceFromGame(): Boolean = true

    open fun updateGameBalanceFromServer(): Boolean = true
}
