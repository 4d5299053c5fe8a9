/*
 * Adapts the abstract regulation to the Italian rules by building a GameViewImpl and a
 * DataSourceImpl over the same component provider and lobby, and wiring a ControllerImpl between
 * them. Lifecycle calls, alert button clicks and error notifications are passed on to the view,
 * which forwards user actions to the controller. Balance questions are answered from the data
 * source's selected mode and balances. Balance reads and writes go to the lobby's table balance in
 * real launch mode and to its game balance otherwise. Server balance changes refresh the data
 * source, which feeds the controller's balance streams.
 */
package com.bralevo.gameplatform.regulations.type.it

import android.content.Context
import android.os.Bundle
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.it.controller.ControllerImpl
import com.bralevo.gameplatform.regulations.type.it.data.DataSource
import com.bralevo.gameplatform.regulations.type.it.data.DataSourceImpl
import com.bralevo.gameplatform.regulations.type.it.ui.GameViewImpl
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.Observable

class ItalianRegulation(
    context: Context,
    regulationType: RegulationType,
    licenseeSettings: LicenseeSettings,
    regulationResponse: RegulationResponse,
    componentProvider: ComponentProvider
) : AbstractRegulation<Any>(
    context,
    regulationType,
    licenseeSettings, regulationResponse
) {
    companion object {
        const val GAME_SESSION_LIMIT = 100000
        const val GAME_SESSION_DEFAULT = 50000
    }

    /**
     * Both objects are built here from the constructor's component provider and the inherited
     * lobby, so they share one lobby.
     */
    private val view = GameViewImpl(componentProvider, lobby)
    private val dataSource: DataSource = DataSourceImpl(componentProvider, lobby)

    /**
     * The controller must be injected before any lifecycle call reaches the view, since the view
     * forwards those calls to it.
     */
    init {
        view.injectController(ControllerImpl(view, dataSource))
    }

    /**
     * hide() exposes the model's mode subject only as an Observable, so callers can watch mode
     * changes but cannot push values into it.
     */
    fun selectedModeObservable(): Observable<Int?> {
        return dataSource.getModel().modeSubject.hide()
    }

    override fun onResume(gameLoadedCompletable: Completable) {
        view.onResume(gameLoadedCompletable)
    }

    override fun onPause() {
        view.onPause()
    }

    /**
     * The base class stores the platform first; the view then receives the same instance, which
     * may be null.
     */
    override fun injectPlatform(platform: Platform?) {
        super.injectPlatform(platform)
        view.injectPlatform(platform)
    }

    override fun skipBalanceFromGame(): Boolean {
        return false
    }

    override fun updateGameBalanceFromServer(): Boolean {
        return false
    }

    /**
     * Reads and writes both pick the store by the lobby's launch mode at the moment of the call,
     * and the setter always uses the lobby's current currency code.
     */
    override var balance: Long
        get() {
        return if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) {
            lobby.tableBalance
        } else {
            lobby.gameBalance
        }
    }
        set(value) {
        if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) {
            lobby.setTableBalance(lobby.currencyCode, value)
        } else {
            lobby.setGameBalance(lobby.currencyCode, value)
        }
    }

    /**
     * Tickers are offered in real money mode, or in any mode when the game cannot be played in
     * bonus mode.
     */
    override fun jackpotTickersAvailable(): Boolean {
        // mode 0 is the real money mode
        return dataSource.getSelectedGameMode() == 0 || !dataSource.gameAvailableInBonusMode()
    }

    /**
     * For example, in mode 1 with zero bonus balance but three free spins this returns true; in
     * any other mode, including -1, only real money above zero counts.
     */
    override fun hasMoneyToBring(): Boolean {
        // mode 1 is the game bonus mode
        return if (dataSource.getSelectedGameMode() == 1) {
            dataSource.getBalance().freeSpins > 0 || dataSource.getBalance().gameBonusBalance > 0
        } else dataSource.getBalance().realMoneyBalance > 0
    }

    fun showBringDialog() {
        view.showBringMoney()
    }

    /**
     * Shows the dialog and always reports the case as handled.
     */
    override fun handleInsufficientBalance(): Boolean {
        view.showInsufficientBalanceDialog()
        return true
    }

    /**
     * Alerts with any other request id are ignored, and for request 26 only the confirming button
     * switches to real mode.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // button type 107 confirms the dialog
        if (requestId == 19) {
            view.onTransactionResultShowed()
        } else if (requestId == 23) {
            view.autoPlayConfirmClicked(buttonType == 107)
        } else if (requestId == 26 && buttonType == 107) {
            view.switchToRealMode()
        }
    }


    /**
     * The callback is not used; whether the notification counts as handled is decided by the view
     * alone.
     */
    override fun handleErrorNotification(
        errorNotificationInfo: ErrorNotificationInfo,
        callback: RegulationCallback?
    ): Boolean {
        return view.handleErrorNotification(errorNotificationInfo)
    }

    /**
     * The refresh result is discarded; a failure is only logged and does not stop the base class
     * handling done above.
     */
    override fun onServerBalanceChanged() {
        super.onServerBalanceChanged()
        dataSource.updateUserBalance().subscribe(
            { },
            { throwable -> Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable!!)) })
    }

    override fun onDestroy() {
        view.onDestroy()
    }
}
