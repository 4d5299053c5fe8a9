/*
 * Drives the in-game overlay: a bottom bar with balance, play mode, user name and version label, a
 * menu button, and an optional clock widget, regulation button and regulations panel. Construction
 * looks up the views, then the init block builds RegulationsRules and sets up the clock and
 * regulation button for the current real or fun mode. It also sets the bottom bar's starting state
 * and subscribes to game mode changes, so the clock and button follow later switches. Activity
 * start and stop show or hide the clock, and destroy releases both subscriptions. Registered
 * GameMenuListeners get menu presses and enabled changes, while EventBus events update the
 * regulations panel once it exists.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.regulation.SpainPanelVisibilityEvent
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent
import com.bralevo.gameplatform.event.regulation.UpdateTimeSpainRegulationsEvent
import com.bralevo.gameplatform.interfaces.RegulationsContainerProvider
import com.bralevo.gameplatform.overlay.view.AbstractView
import com.bralevo.gameplatform.regulations.RegulationsRules
import com.bralevo.nativeclient.utils.ViewUtils
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N

import de.greenrobot.event.EventBus

import io.reactivex.disposables.Disposable

import rx.Subscription

/**
 * regulationsContainerProvider supplies the container that receives both the clock widget view and
 * the time-and-loss panel view.
 */
class GameMenuView(
    val fragmentManager: FragmentManager, view: View, context: Context,
    private val componentProvider: ComponentProvider,
    private val regulationsContainerProvider: RegulationsContainerProvider
) : AbstractView(view, context) {

    /**
     * Listeners are called in insertion order, and duplicates are not filtered, so adding the same
     * listener twice gives two callbacks per event.
     */
    private val listeners = ArrayList<GameMenuListener>()
    private var enabled: Boolean = true

    // Disables the button for a short time so repeated taps are ignored
    private val menuButtonListener = { buttonView: View ->
        buttonView.isEnabled = false
        buttonView.postDelayed(
            EnableViewRunnable(buttonView),
            300L)
        fireMenuButtonPressed()
    }

    /**
     * Read once from the platform singleton; every later query (launch mode, user name, licensee
     * settings, formatters) goes through this instance.
     */
    private val lobby: Lobby = NCGamePlatform.get().lobby
    /**
     * Kotlin runs property initializers and the init block in textual order, so these lookups
     * complete before init; the fields declared without initializers below are assigned inside
     * init.
     */
    private val coinsImage: ImageView = findViewById(R.id.coinsImage)
    private val balanceTextView: TextView = findViewById(R.id.balance)
    private val playForFunLabel: TextView = findViewById(R.id.playingForFunLabel)
    private val logo: ImageView = findViewById(R.id.bralevoLogo)
    private val gameCodeLabel: View = findViewById(R.id.gameCodeLabel)
    private val gameCodeTextView: TextView = findViewById(R.id.gameCodee)
    private val respGamingLabel: View = findViewById(R.id.responsibleGamingLabel)
    private val respGamingImage: View = findViewById(R.id.responsibleGamingImage)
    private val menuButtonContainer: View = findViewById(R.id.menuButtonContainer)
    private val menuButton: View = findViewById(R.id.menuButton)
    private val bottomBar: View = findViewById(R.id.bottomBar)
    private var regulationButtonContainer:FrameLayout = findViewById(R.id.regulationButtonContainer)
    private var skRegulationButton: IRegulationButton
    private val versionLabel: TextView
    private val textViewUserName: TextView
    private val userNameContainer: View
    private val topLayout: LinearLayout
    /**
     * Stays false until setupClockWidget copies it from licensee settings, so without a clock
     * widget both the bottom bar and top user names stay hidden.
     */
    private var showUserName: Boolean = false

    private var gameModeSubscription: Disposable? = null

    private val regulationsRules: RegulationsRules

    /**
     * Null until the first setupClockWidget call; after that the same widget is reused and only
     * refreshed, shown or hidden.
     */
    internal var topClockWidget: IClockWidget? = null
    private var topUserName: TextView? = null

    private var serverTimeOffsetSubscription: Subscription? = null

    private var regulationsPanel: IGameRegulationsPanel? = null

    /**
     * The parent check stops a repeated mode switch from adding a view that already has a parent,
     * which ViewGroup.addView rejects.
     */
    private fun setRegulationButton(isRealMode: Boolean) {
        if (regulationsRules.canShowRegulationButton(isRealMode) && skRegulationButton.view.parent == null) {
            regulationButtonContainer.addView(skRegulationButton.view)
        }
    }
    /**
     * Does nothing when the lobby disables the clock. If the rules allow it, the clock is created
     * on first use or refreshed and shown later. If they forbid it, an enabled clock is hidden but
     * kept. For example, real to fun hides it, and fun back to real refreshes and reshows the same
     * widget.
     */
    private fun setClockWidget(isRealMode: Boolean) {
        if (lobby.isClockEnable) {
            if (regulationsRules.canShowClockWidget(isRealMode))  {
                if (topClockWidget == null) {
                    setupClockWidget()
                } else {
                    updateClockWidgetViews(topClockWidget)
                    setClockVisibility(true)
                }
            } else if (topClockWidget != null && topClockWidget!!.isClockWidgetEnable) {
                setClockVisibility(false);
            }
        }

    }

    /**
     * The enable flag and visibility change together, so the isClockWidgetEnable check in
     * setClockWidget tells whether the clock is currently shown.
     */
    private fun setClockVisibility(enable: Boolean) {
        topClockWidget?.setClockWidgetEnable(enable)
        topClockWidget?.setVisibility(if (enable) View.VISIBLE else View.GONE)
    }

    /**
     * The field is assigned before the prefix or checkServerTimeOption step because
     * setServerTimeEnabled reaches the widget through topClockWidget. The top user name starts
     * hidden until setBottomBarVisibility decides to show it.
     */
    private fun setupClockWidget() {
        context.resources.getBoolean(R.bool.isFullDataFormat)
        val clockWidget = lobby.getClockWidget(context)!!
        clockWidget.setClockWidgetEnable(lobby.isClockEnable)
        regulationsContainerProvider.regulationsContainer.addView(clockWidget.view)
        topUserName = clockWidget.topUserName
        topUserName!!.visibility = View.GONE
        showUserName = lobby.licenseeSettings.showUserName
        updateClockWidgetViews(clockWidget)
        topClockWidget = clockWidget
        if (lobby.licenseeSettings.showLocalTime) {
            topClockWidget?.setPrefix(I18N.get("GAMEUI_TOP_BAR_LOCAL_TIME_PREFIX"))
        } else {
            checkServerTimeOption()
        }
    }

    /**
     * The user session timer needs the regulation flag plus the rules' approval for
     * userGameService's real mode. The game session timer instead checks that gameLaunchMode is
     * REAL_MODE.
     */
    private fun updateClockWidgetViews(topClockWidget: IClockWidget?) {
        val realMode = lobby.userGameService.isRealMode
        topClockWidget?.showTimer(
            lobby.regulationType.isInGameLoggedInUserSessionTimerEnabled()
                    && regulationsRules.canClockWidgetShowTimer(realMode)
        )
        topClockWidget?.setTimerFormat(lobby.userSessionTimerFormat, lobby.gameSessionTimerFormat)
        // The asserted non-null after the safe calls holds for both callers here, which pass
        // either the existing field or a freshly created widget.
        topClockWidget!!.setRegulationEnabled(
            lobby.regulationType.isRegulationLogoEnabled(),
            lobby.regulationType.isRegulationLabelEnabled()
        )
        topClockWidget.showClock(lobby.isInGameClockEnabled)
        topClockWidget.updateGameSessionTimer(
            lobby.regulationType.isLoggedInGameSessionTimerEnabled()
                    && lobby.gameLaunchMode == GameLaunchMode.REAL_MODE,
            true
        )
        topClockWidget.showGameHistory()
    }

    init {
        // Throws if the lobby returns no button; the button view is only attached later, by
        // setRegulationButton.
        skRegulationButton = lobby.getRegulationButton(regulationButtonContainer)!!
        if (context.resources.getBoolean(R.bool.is_logo_in_game_visible)) {
            logo.setImageResource(R.drawable.default_icon)
        }
        versionLabel = findViewById(ID_VERSION_LABEL)
        textViewUserName = findViewById(R.id.userName)
        val user = findViewById<TextView>(R.id.userNameLabel)
        userNameContainer = findViewById(R.id.userNameContainer)
        topLayout = findViewById(R.id.top_layout)

        // Must precede the two calls below, since setClockWidget and setRegulationButton both read
        // regulationsRules.
        regulationsRules = RegulationsRules(componentProvider.regulation.type, lobby)
        val realMode = lobby.userGameService.isRealMode
        setClockWidget(realMode)
        setRegulationButton(realMode)

        setVersion()
        // Starts in play-for-fun mode with the normal coins icon; setPlayingMode and setBalance
        // update them afterwards.
        setBottomBarMode(BOTTOM_BAR_MODE_PLAY_FOR_FUN)
        setBalanceType(BALANCE_TYPE_GOOD)
        initListeners()
        initRegulationsView()

        subscribeOnGameModeChange()
        user.text = I18N.get("GAMEUI_BOTTOM_BAR_USERNAME_TITLE")
    }

    private fun subscribeOnGameModeChange() {
        // Each emission is the new real-mode flag. The handle is kept so onActivityDestroy can
        // dispose it.
        gameModeSubscription = lobby.userGameService.gameModeObservable()
            .subscribe {
                setClockWidget(it)
                setRegulationButton(it)
            }
    }

    override fun onActivityStart() {
        super.onActivityStart()
        // Re-reads lobby.serverTimeEnabled on each start, so a setting changed while stopped takes
        // effect.
        checkServerTimeOption()
        startUpdateTime()
    }

    override fun onActivityStop() {
        super.onActivityStop()
        stopUpdateTime()
    }

    /**
     * The checks skip a server time subscription that was never made or is already closed, and a
     * game mode subscription that is already disposed.
     */
    override fun onActivityDestroy() {
        if (serverTimeOffsetSubscription != null && !serverTimeOffsetSubscription!!.isUnsubscribed) {
            serverTimeOffsetSubscription!!.unsubscribe()
        }
        gameModeSubscription?.let { if (!it.isDisposed) it.dispose() }
    }

    fun addOnGameMenuStateChangeListener(listener: GameMenuListener) {
        listeners.add(listener)
    }

    fun removeOnGameMenuStateChangeListener(listener: GameMenuListener) {
        listeners.remove(listener)
    }

    /**
     * The update is posted to the layout's message queue and runs on the UI thread. With the
     * threshold of 1000, a balance of 1000 shows the alert icon and 1001 shows coins, since the
     * comparison is strictly greater.
     */
    fun setBalance(balance: Long) {
        layout.post {
            balanceTextView.text = lobby.formatMoney(balance)

            val balanceType =
                if (balance > MIN_NON_ALERT_BALANCE) BALANCE_TYPE_GOOD else BALANCE_TYPE_ALERT
            setBalanceType(balanceType)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Fun mode also resets the balance to DEFAULT_BALANCE (100000), which is above the alert
     * threshold, so the coins icon shows. The user name row appears only when showUserName is set
     * and the launch mode is REAL_MODE.
     */
    fun setPlayingMode(real: Boolean) {
        if (!real) {
            playForFunLabel.text = I18N.get("GAMEUI_BOTTOM_BAR_PLAYING_FOR_FUN")
            setBalance(DEFAULT_BALANCE)
        } else {

            playForFunLabel.text = I18N.get("GAMEUI_BOTTOM_BAR_PLAYING_FOR_REAL")
        }
        if (!showUserName) userNameContainer.visibility = View.GONE else {
            userNameContainer.visibility =
                if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) View.VISIBLE else View.GONE
            textViewUserName.text = lobby.userName
        }
    }

    fun setMenuButtonVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the container's space, so the surrounding layout does
        // not shift.
        menuButtonContainer.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setRegulationButtonEnabled(enabled: Boolean) {
             skRegulationButton.enabled = enabled
    }

    fun setRegulationButtonVisible(visible: Boolean) {
        skRegulationButton.visible = visible
    }

    /**
     * Listeners are notified on every call, even when the value does not change.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        menuButton.isEnabled = enabled
        menuButtonContainer.isEnabled = enabled
        fireGameMenuStateChanged(enabled)
    }

    fun setRegulationsPanelVisibility(visible: Boolean) {
        regulationsPanel?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * The top user name stands in for the hidden bottom bar. In REAL_MODE with showUserName set,
     * hiding the bar shows it, and any other case hides it.
     */
    fun setBottomBarVisibility(visible: Boolean) {
        bottomBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (topUserName != null) {
            if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode && !visible && showUserName) {
                topUserName!!.visibility = View.VISIBLE
                topUserName!!.text = lobby.userName
            } else {
                topUserName!!.visibility = View.GONE
            }
        }
    }

    fun checkServerTimeOption() {
        setServerTimeEnabled(lobby.serverTimeEnabled)
    }

    /**
     * The session timer state is pushed on every call. The server offset is followed only with a
     * server time setting, REAL_MODE launch and enabled true. A stream error, or any other case,
     * sets a zero offset.
     */
    fun setServerTimeEnabled(enabled: Boolean) {
        topClockWidget?.setSessionTimerState(regulationsRules.timerShouldTick(lobby.gameLaunchMode), lobby.sessionStartTime)
        if (lobby.hasServerTimeSetting() && GameLaunchMode.REAL_MODE == lobby.gameLaunchMode && enabled) {
            serverTimeOffsetSubscription = lobby.serverTimeOffset.subscribe({ timeOffsetInfo ->
                topClockWidget?.setTimeOffset(timeOffsetInfo.offsetFromCurrentTimezone)
                topClockWidget?.setTimeZone(timeOffsetInfo.serverTimeZone)
            }, { throwable -> topClockWidget?.setTimeOffset(0L) })
        } else {
            topClockWidget?.setTimeOffset(0L)
        }
    }

    /**
     * Re-evaluates the licensee config and launch mode, so a panel can be created once the
     * logged-in state allows it.
     */
    fun onUserLoggedIn() {
        initRegulationsView()
    }

    /**
     * Registers only when a regulations panel exists, so call it after init or onUserLoggedIn.
     * EventBus delivers events to the public onEvent methods by their parameter type.
     */
    fun registerBusEventHandler(bus: EventBus) {
        if (regulationsPanel != null) {
            bus.register(this)
        }
    }

    fun unregisterBusEventHandler(bus: EventBus) {
        if (regulationsPanel != null) {
            bus.unregister(this)
        }
    }

    fun onEvent(event: SpainPanelVisibilityEvent) {
        regulationsPanel?.setLimitsVisibility(event.isVisible)
    }

    /**
     * The limit difference is wins minus bets; for example, wins 50 and bets 80 give -30.
     */
    fun onEvent(event: UpdateSpainRegulationsEvent) {
        regulationsPanel?.let {
            it.updateLimitDifference(event.wins - event.bets)
            it.updateTimeLimit(event.time)
            it.updateBets(event.bets)
            it.updateWins(event.wins)
        }
    }

    fun onEvent(event: UpdateTimeSpainRegulationsEvent) {
        regulationsPanel?.updateTimeLimit(event.time)
    }

    /**
     * Only the first matching branch runs, so time-and-loss takes precedence over net loss cool
     * down. Outside REAL_MODE neither panel is created.
     */
    private fun initRegulationsView() {
        val licenseeConfig = componentProvider.regulation.licenseeConfig

        when {
            licenseeConfig.timeAndLossEnabled && GameLaunchMode.REAL_MODE == lobby.gameLaunchMode -> {
                val sk = lobby.getGameRegulationsPanel(context)!!
                sk.setCurrency(NCGamePlatform.get().lobby.currencySign)
                sk.setLimitsVisibility(!componentProvider.gameConfig.settings.isTableGame)
                regulationsContainerProvider.regulationsContainer.addView(sk.getView())

                regulationsPanel = sk
            }
            licenseeConfig.netLossCoolDownEnabled && GameLaunchMode.REAL_MODE == lobby.gameLaunchMode -> {
                lobby.showNetLossCoolDownPanel(
                    regulationsContainerProvider.regulationsContainerId,
                    fragmentManager
                )
            }

        }
    }

    private fun initCheatsView() {
        if (lobby.isCheatsEnabled(context)) {
            val stub = findViewById<ViewStub>(R.id.cheats_view_stub)
            val view = CheatsView(context)
            view.setCoreManager(componentProvider.coreManager)
            view.setNetworkManager(componentProvider.networkManager)
            ViewUtils.replaceView(stub, view)
        }
    }

    private fun initListeners() {
        menuButtonContainer.setOnClickListener(
            GameMenuViewOnClickListener(menuButtonListener)
        )
    }

    private fun startUpdateTime() {
        topClockWidget?.show();
    }

    private fun stopUpdateTime() {
        topClockWidget?.hide();
    }

    /**
     * When showVersionName is false the label is left untouched, keeping whatever visibility the
     * layout gave it.
     */
    private fun setVersion() {
        if (AndroidUtils.getResourceBooleanById(context, R.bool.showVersionName)) {
            versionLabel.text = lobby.getVersionLabel(context)
            if (AndroidUtils.getResourceBooleanById(
                    context,
                    R.bool.showVersionAppGameMenu
                )
            ) {
                versionLabel.visibility = View.VISIBLE
            } else {
                versionLabel.visibility = View.GONE
            }
        }
    }

    private fun setBalanceType(balanceType: Int) {
        val iconId: Int =
            if (balanceType == BALANCE_TYPE_GOOD) R.drawable.coins else R.drawable.alert
        coinsImage.setImageResource(iconId)
    }

    /**
     * Any value other than the two mode constants throws. Play-for-fun hides the game code and
     * responsible gaming views and shows the play-for-fun label. The logo width is set to 0 unless
     * the showLogoBottomBar resource is true and the mode is play-for-fun.
     */
    private fun setBottomBarMode(bottomBarMode: Int) {
        if (bottomBarMode != BOTTOM_BAR_MODE_PLAY_FOR_FUN && bottomBarMode != BOTTOM_BAR_MODE_RESP_GAMING) {
            throw IllegalArgumentException("Incorect Bottom Bar mode")
        }

        val isBottomBarPlayForFun = bottomBarMode == BOTTOM_BAR_MODE_PLAY_FOR_FUN

        gameCodeTextView.visibility = if (isBottomBarPlayForFun) View.GONE else View.VISIBLE
        gameCodeLabel.visibility = if (isBottomBarPlayForFun) View.GONE else View.VISIBLE
        respGamingImage.visibility = if (isBottomBarPlayForFun) View.GONE else View.VISIBLE
        respGamingLabel.visibility = if (isBottomBarPlayForFun) View.GONE else View.VISIBLE

        playForFunLabel.visibility = if (isBottomBarPlayForFun) View.VISIBLE else View.GONE

        if (!AndroidUtils.getResourceBooleanById(context, R.bool.showLogoBottomBar) || !isBottomBarPlayForFun) {
            val params = logo.layoutParams
            params.width = 0
        }
    }


    /**
     * The list is iterated directly, so a listener that adds or removes listeners during this
     * callback makes the ArrayList iterator throw ConcurrentModificationException.
     */
    private fun fireMenuButtonPressed() {
        for (listener in listeners) {
            listener.menuButtonPressed()
        }
    }

    private fun fireGameMenuStateChanged(enabled: Boolean) {
        for (listener in listeners) {
            listener.gameMenuStateChanged(enabled)
        }
    }

    interface GameMenuListener {
        fun menuButtonPressed()
        fun gameMenuStateChanged(enabled: Boolean)
    }

    companion object {
        /**
         * Balances are compared in the same units that setBalance receives and lobby.formatMoney
         * formats.
         */
        private var MIN_NON_ALERT_BALANCE = 1000L
        private var DEFAULT_BALANCE = 100000L

        /**
         * Balance types and bottom bar modes are plain int codes; only 0 and 1 are handled by
         * setBalanceType and setBottomBarMode.
         */
        private val BALANCE_TYPE_GOOD = 0
        private var BALANCE_TYPE_ALERT = 1
        private val BOTTOM_BAR_MODE_PLAY_FOR_FUN = 0
        private var BOTTOM_BAR_MODE_RESP_GAMING = 1
        private val ID_VERSION_LABEL = R.id.gameMenuVersionLabel

    }


}
