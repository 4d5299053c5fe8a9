/*
 * Shows and launches the previous and next game for a quick swipe switch. On attach, the presenter
 * subscribes to the previous and next games from the game switcher and caches them. It pushes each
 * game's icon and label to the view. A swipe action hands the switch to an optional dispatcher, or
 * runs it at once, and the callback is notified before and after the launch. A settings flag
 * controls the one-time tip.
 */
package com.bralevo.unified.game.quickswitch

import android.app.Activity
import android.app.ActivityOptions

import com.bralevo.game.GameLayer
import com.bralevo.game.GameSwitcher
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.R
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo

import rx.functions.Action0
import rx.subscriptions.CompositeSubscription

class QuickGameSwitchPresenter(private val view: QuickGameSwitchContract.View,
                               middleLayer: IMiddleLayer,
                               private val userGameService: UserGameService) : QuickGameSwitchContract.Presenter {

    private val gameLayer: GameLayer
    private val gameSwitcher: GameSwitcher
    private val settings: Settings
    private val userService: UserService

    private var dispatcher: QuickGameSwitch.Dispatcher? = null
    private var callback: QuickGameSwitch.Callback? = null

    /**
     * Set on attach and cleared on detach, so a switch requested while detached does nothing.
     */
    private var activity: Activity? = null

    /**
     * Previous and next stay null until their stream emits a non-null game, and swipe actions are
     * ignored until then.
     */
    private var previousGameInfo: LobbyGameInfo? = null
    private var previousText: String? = null

    private var nextGameInfo: LobbyGameInfo? = null
    private var nextText: String? = null

    private var subscriptions: CompositeSubscription? = null

    init {
        this.gameLayer = middleLayer.gameLayer
        this.gameSwitcher = gameLayer.gameSwitcher
        this.settings = middleLayer.settings
        this.userService = middleLayer.userService
    }

    override fun setDispatcher(dispatcher: QuickGameSwitch.Dispatcher?) {
        this.dispatcher = dispatcher
    }

    override fun setCallback(callback: QuickGameSwitch.Callback?) {
        this.callback = callback
    }

    /**
     * This must run before onDetachedFromWindow, which unsubscribes through a non-null assertion
     * on subscriptions.
     */
    override fun onAttachedToWindow(activity: Activity, loginState: Boolean) {
        this.activity = activity
        this.subscriptions = CompositeSubscription()

        // Null emissions are skipped, so the last cached game and label remain in place.
        subscriptions!!.add(gameSwitcher.getPrevious()
                .subscribe { gameInfo ->
                    gameInfo?.let {
                        previousGameInfo = it
                        previousText = I18N.getFormatted("LOBBY_GAME_SWITCH_SWIPE_FORMAT", previousGameInfo!!.name)
                        // The loginState captured at attach time is used for every later emission.
                        val imageUri = it.getImageIcon("5x5", true, true, loginState)
                        view.showPreviousGameSwitch(imageUri, previousText)
                    }
                })

        subscriptions!!.add(gameSwitcher.getNext()
                .subscribe { gameInfo ->
                    gameInfo?.let {
                        nextGameInfo = it
                        nextText = I18N.getFormatted("LOBBY_GAME_SWITCH_SWIPE_FORMAT", nextGameInfo!!.name)
                        val imageUri = it.getImageIcon("5x5", true, true, loginState)
                        view.showNextGameSwitch(imageUri, nextText)
                    }
                })
    }

    override fun onDetachedFromWindow() {
        activity = null
        subscriptions!!.unsubscribe()
    }

    override fun onHideSwitches() {
        view.disableSwipe()
        view.hideSwitchViews()
        // The tip is hidden only while it has never been dismissed. nextText may still be null if
        // no next game has arrived.
        if (!settings.isQuickGameSwitchingTooltipShown) {
            view.hideTip(nextText)
        }
    }

    override fun onShowSwitches() {
        view.showSwitchViews()
        view.enableSwipe()
    }

    override fun onNextGameSwitchInitialized() {
        // The tip is shown on each initialization until onCloseTip stores the flag in settings.
        if (!settings.isQuickGameSwitchingTooltipShown) {
            view.showTip(I18N.get("LOBBY_GAME_SWITCH_TOP_TIP"),
                    I18N.get("LOBBY_GAME_SWITCH_NEXT_TIP"))
        }
    }

    override fun onCloseTip() {
        settings.isQuickGameSwitchingTooltipShown = true
        view.hideTip(nextText)
    }

    override fun onPreviousGameSwitchAction() {
        previousGameInfo?.let {
            switchGame(it, true)
        }
    }

    override fun onNextGameSwitchAction() {
        nextGameInfo?.let {
            switchGame(it, false)
        }
    }

    /**
     * The dispatcher gets the first chance. If it returns true, the action is not run here and is
     * left to the dispatcher. If the dispatcher is null or returns false, the switch runs at once.
     */
    private fun switchGame(gameInfo: LobbyGameInfo, left: Boolean) {
        val action = Action0 { performGameSwitch(gameInfo, left) }
        if (dispatcher == null || !dispatcher!!.onDispatchGameSwitch(action)) {
            action.call()
        }
    }

    private fun performGameSwitch(gameInfo: LobbyGameInfo, left: Boolean) {
        activity?.let {
            // Swipe is disabled before the launch, and only onShowSwitches enables it again.
            view.disableSwipe()

            val engineType = gameInfo.engineType
            notifyGameSwitch(engineType)

            val options = ActivityOptions.makeCustomAnimation(it, R.anim.switch_game_in, R.anim.switch_game_out).toBundle()
            // The previous action passes left=true and is tagged "Left", while the next action is
            // tagged "Right".
            val analyticsParams = GameLayer.Helper.analyticsParams("Quick Switch", "quick_switch", if (left) "Left" else "Right")
            gameLayer.switchGame(it, LaunchGameParams(
                    gameId = gameInfo.id,
                    isRealMode = userGameService.isRealMode && userService.userState.isLoggedIn,
                    options = options,
                    analyticsParams = analyticsParams))

            // The callbacks bracket the launch: onGameSwitch before switchGame and onGameSwitched
            // after it, both with the same engine type.
            notifyGameSwitched(engineType)
        }
    }

    private fun notifyGameSwitch(@GameEngine.Type engineType: Int) {
        callback?.onGameSwitch(engineType)
    }

    private fun notifyGameSwitched(@GameEngine.Type engineType: Int) {
        callback?.onGameSwitched(engineType)
    }
}
