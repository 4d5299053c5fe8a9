/*
 * Italian regulation mode game view. A Controller calls this view, and the view turns those calls
 * into dialogs, bonus notifications, menu-button flags, event-bus posts and JSON requests sent
 * through the messenger. User choices from dialogs and bus events flow back into that controller.
 * The controller and platform are injected after construction, and the methods that use them
 * dereference them with !!, so injection must come before onResume, the dialog methods or the
 * loading indicator. onResume registers this view on the event bus and onPause unregisters it, so
 * the onEvent handlers only fire between those two calls.
 */
package com.bralevo.gameplatform.regulations.type.it.ui

import android.content.Context

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent
import com.bralevo.gameplatform.event.WindowIdChangeEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent
import com.bralevo.gameplatform.event.regulation.StartRealMoneyModeEvent
import com.bralevo.gameplatform.overlay.BonusNotificationType
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.type.it.controller.Controller
import com.bralevo.nativeclient.configuration.Configuration
import com.bralevo.nativeclient.menu.event.StartGameBonusModeEvent
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import rx.Subscription
import rx.functions.Action1

/**
 * Italian regulation game view: shows dialogs and notifications and forwards user actions to the controller.
 */

class GameViewImpl(componentProvider: ComponentProvider, lobby: Lobby) : GameView {
    /**
     * Supplies gameActivity, the host activity for every dialog and for loading the error
     * resource.
     */
    private val gameContext: GameContext = componentProvider.gameContext
    private val componentProvider: ComponentProvider = componentProvider
    /**
     * Set only by injectController; each forwarding method uses !!, so calling one before
     * injection throws a NullPointerException.
     */
    private var controller: Controller? = null
    /**
     * Shared by the four bring-money dialogs. Showing any one of them cancels the previous
     * subscription, so only the latest bring dialog reports to the controller.
     */
    private var bringMoneySubscription: Subscription? = null
    private var modeChooseSubscription: Subscription? = null
    private var platform: Platform? = null

    private val lobby: Lobby = lobby
    private val italyDialogs: ItalyDialogs = lobby.italyDialogs
    /**
     * Filled once by parseErrorMessages during construction and read only by showErrorDialog.
     */
    private val textErrors: MutableMap<String, String> = HashMap()

    /**
     * Runs after the property initializers above it, so gameContext is already set when the error
     * resource is loaded.
     */
    init {
        parseErrorMessages()
    }

    fun onResume(gameLoadedCompletable: Completable) {
        // Registers this view so the onEvent handlers below receive bus events until onPause
        // unregisters it.
        componentProvider.eventBus.register(this)
        controller!!.onResume(gameLoadedCompletable)
    }

    fun onPause() {
        componentProvider.eventBus.unregister(this)
        controller!!.onPause()
    }

    fun injectPlatform(platform: Platform?) {
        this.platform = platform
    }

    fun injectController(controller: Controller) {
        this.controller = controller
    }

    fun showBringMoney() {
        controller!!.onBringMoneyClick()
    }

    fun switchToRealMode() {
        // Mode 0 is real money, the same value the StartRealMoneyModeEvent handler passes; 1 is
        // game bonus.
        controller!!.onModeSelected(0)
    }

    /**
     * The three yes/no dialogs use distinct request ids (10, 26, 25 in the companion object), so
     * their results can be told apart.
     */
    override fun showInsufficeintBalanceForBringMoneyDialog() {
        lobby.commonDialogs.builder().requestId(DIALOG_INSUFFICIENT_BALANCE)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BALANCE_FOR_CONTINUE_GAMING"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.gameActivity)
    }

    override fun showInsufficeintBonusBalanceForBringMoneyDialog() {
        lobby.commonDialogs.builder().requestId(DIALOG_INSUFFICIENT_BONUS_BALANCE)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BONUS_BALANCE_FOR_CONTINUE_GAMING"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.gameActivity)
    }

    fun showInsufficientBalanceDialog() {
        lobby.commonDialogs.builder().requestId(DIALOG_INSUFFICIENT_BALANCE_FOR_ENTER)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BALANCE"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.gameActivity)
    }

    override fun showLoadingView() {
        platform!!.showActivityIndicatorView()
    }

    override fun hideLoadingView() {
        platform!!.hideActivityIndicatorView()
    }

    override fun showModeChooseDialog(model: ItalyModel) {
        // Drops the previous dialog's subscription first, so an older mode choice is not also
        // forwarded to the controller.
        if (modeChooseSubscription != null) {
            modeChooseSubscription!!.unsubscribe()
        }
        modeChooseSubscription = italyDialogs.showModeChooseDialog(gameContext.gameActivity, model)
                .subscribe { modeChooseEvent: ModeChooseEvent -> controller!!.onModeSelected(modeChooseEvent.chosenMode) }
    }

    override fun showBringRealMoneyDialog(model: ItalyModel) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription!!.unsubscribe()
        }
        // Results go through onBringMoney, the same action used by the game-bonus,
        // free-spins-bonus and multi-bonus variants.
        bringMoneySubscription = italyDialogs.showBringRealMoneyDialog(gameContext.gameActivity, model)
                .subscribe(onBringMoney)
    }

    override fun showBringGameBonusDialog(model: ItalyModel) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription!!.unsubscribe()
        }
        bringMoneySubscription = italyDialogs.showBringGameBonusDialog(gameContext.gameActivity, model)
                .subscribe(onBringMoney)
    }

    override fun showBringFsbDialog(model: ItalyModel) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription!!.unsubscribe()
        }
        bringMoneySubscription = italyDialogs.showBringFsbDialog(gameContext.gameActivity, model)
                .subscribe(onBringMoney)
    }

    override fun showBringMultiBonusesDialog(model: ItalyModel) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription!!.unsubscribe()
        }
        bringMoneySubscription = italyDialogs.showBringMultiBonusesDialog(gameContext.gameActivity, model)
                .subscribe(onBringMoney)
    }

    /**
     * Hides the real-money menu button because real mode is being entered. It shows the bonus
     * button only when a bonus mode is available, then asks the game through the messenger to
     * switch to "real".
     */
    override fun switchToRealMode(isBonusModeAvailable: Boolean) {
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowRealMoney = false
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowBonusMoney = isBonusModeAvailable
        componentProvider.messenger
                .request("{\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"real\"}", null)
    }

    /**
     * Mirror of switchToRealMode: it shows the real-money button, hides the bonus button and
     * requests the "game_bonus" mode.
     */
    override fun switchToGameBonusMode() {
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowRealMoney = true
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowBonusMoney = false
        componentProvider.messenger
                .request("{\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"game_bonus\"}", null)
    }

    /**
     * For example, realMoneyMode=true with a bonus available hides the real button, shows the
     * bonus button and posts a free-spins count of 0. realMoneyMode=false shows the real button
     * and always hides the bonus button.
     */
    override fun updateViewControls(realMoneyMode: Boolean, isBonusModeAvailable: Boolean) {
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowRealMoney = !realMoneyMode
        componentProvider.gameConfig.settings.menuButtonsConfig
                .isShowBonusMoney = if (realMoneyMode) isBonusModeAvailable else false
        if (realMoneyMode) {
            componentProvider.eventBus.post(FreeSpinsBonusUpdateEvent(0L))
        }
    }

    override fun gameModeNotification(@ItalyModel.ItalyMode mode: Int) {
        // Mode 1 maps to "game_bonus" and every other value maps to "real", matching the 0/1
        // values passed to onModeSelected.
        val gameMode: String = if (mode == 1) "game_bonus" else "real"
        componentProvider.messenger
                .request("{\"classifier\":\"GameModeNotification\", \"gameModeType\":\"" + gameMode + "\"}", null)
    }

    override fun showRealMoneyModeAvailableNotification() {
        componentProvider.bonusNotificatonController
                .showNotification(BonusNotificationType.BONUS_MESSAGE,
                        I18N.get("GAMEUI_IT_REAL_MONEY_MODE_NOTIFICATION"))
    }

    override fun showGameBonusModeAvailableNotification() {
        componentProvider.bonusNotificatonController
                .showNotification(BonusNotificationType.BONUS_MESSAGE,
                        I18N.get("GAMEUI_IT_BONUS_MODE_NOTIFICATION"))
    }

    /**
     * The balance goes out three ways: to the game as JSON, to the lobby table balance under the
     * lobby's currency code, and as a bus event. For example, 1500 produces {"classifier" :
     * "ISetGameBalanceRequest", "amount": 1500 }.
     */
    override fun setBalance(balance: Long) {
        componentProvider.messenger
                .request("{\"classifier\" : \"ISetGameBalanceRequest\", \"amount\": $balance }", null)
        lobby.setTableBalance(lobby.currencyCode, balance)
        componentProvider.eventBus.post(GameBalanceUpdateEvent(balance))
    }

    override fun setFreeSpinsCount(freeSpinsCount: Int) {
        // The Int count is widened to Long because the event carries a Long, the same type used
        // for the 0L reset in updateViewControls.
        componentProvider.eventBus.post(FreeSpinsBonusUpdateEvent(freeSpinsCount.toLong()))
    }

    /**
     * Only sends the start request to the game; the free-spins count shown on the bus is updated
     * separately through setFreeSpinsCount.
     */
    override fun startFreeSpinsBonus(freeSpinsCount: Int) {
        componentProvider.messenger
                .request("{\"classifier\": \"PlatformStartFSBRequest\", \"freeSpinsCount\": $freeSpinsCount}", null)
    }

    override fun showTransactionResult(cents: Long, sessionCode: String) {
        italyDialogs.showTransactionResult(gameContext.gameActivity, cents, sessionCode)
    }

    /**
     * Callback path from the transaction result dialog back to the controller.
     */
    override fun onTransactionResultShowed() {
        controller!!.onTransactionResultShowed()
    }

    override fun autoPlayConfirmClicked(confirmed: Boolean) {
        controller!!.autoPlayConfirmClicked(confirmed)
    }

    override fun showAtoPlayConfirmDialog() {
        italyDialogs.showAutoPlayConfirmDialog(gameContext.gameActivity)
    }

    override fun showReachedLimitDialog(limit: Long) {
        italyDialogs.showReachedLimitDialog(gameContext.gameActivity, limit)
    }

    override fun closeGame() {
        componentProvider.gameStateController.clearGameState(false, false, false)
    }

    /**
     * The controller decides whether the notification is consumed; its Boolean result is returned
     * unchanged.
     */
    override fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo): Boolean {
        return controller!!.handleErrorNotification(errorNotificationInfo)
    }

    /**
     * For example, errorCode 1001 looks up "serverError.1001"; a code missing from the resource
     * falls back to an empty message text.
     */
    override fun showErrorDialog(errorCode: Long) {
        val key = "serverError.$errorCode"
        val value = textErrors[key] ?: ""
        lobby.commonDialogs.showMessageDialog(gameContext.gameActivity,
                "italyErrorDialog",
                24,
                value,
                null)
    }

    override fun onDestroy() {
        controller!!.onDestroy()
    }

    /**
     * The event bus dispatches to these onEvent overloads by event type while the view is
     * registered.
     */
    fun onEvent(event: WindowIdChangeEvent) {
        controller!!.onWindowIdChanged()
    }

    /**
     * Bonus mode is mode 1, the value gameModeNotification maps to "game_bonus".
     */
    fun onEvent(event: StartGameBonusModeEvent) {
        controller!!.onModeSelected(1)
    }

    fun onEvent(event: StartRealMoneyModeEvent) {
        controller!!.onModeSelected(0)
    }

    /**
     * The event's callback is handed to the controller unchanged.
     */
    fun onEvent(event: GameAutoPlayStartEvent<String>) {
        controller!!.onAutoPlayStart(event.callback)
    }

    // Loads the server error texts, keyed as "serverError.<code>", from the raw resource.
    private fun parseErrorMessages() {
        // An IOException or JSONException is only logged, leaving textErrors partly filled or
        // empty so showErrorDialog falls back to empty text.
        try {
            val config = Configuration.getResourceConfiguration(gameContext.gameActivity as Context,
                    R.raw.sky_server_errors)
            val iterator = config!!.keys()
            while (iterator.hasNext()) {
                // Every top-level key of the resource's JSON object is copied with its string
                // value, so the keys must already have the form "serverError.<code>".
                val key = iterator.next() as String
                textErrors[key] = config.getString(key)
            }
        } catch (e: IOException) {
            Logger.e(e)
        } catch (e: JSONException) {
            Logger.e(e)
        }
    }

    /**
     * Real and bonus cents are summed into one amount, and the free-spins-bonus count is passed
     * separately. For example, realCents 500, bonusCents 200 and fsbCount 3 call bringMoney(700,
     * 3).
     */
    private val onBringMoney: Action1<BringMoneyEvent> = Action1 { bmoneyEvent: BringMoneyEvent ->
        controller!!.bringMoney(bmoneyEvent.realCents + bmoneyEvent.bonusCents, bmoneyEvent.fsbCount)
    }

    /**
     * Request ids for the commonDialogs yes/no dialogs above.
     */
    companion object {
        private const val DIALOG_INSUFFICIENT_BALANCE: Int = 10
        private const val DIALOG_INSUFFICIENT_BALANCE_FOR_ENTER: Int = 25
        private const val DIALOG_INSUFFICIENT_BONUS_BALANCE: Int = 26
    }
}
