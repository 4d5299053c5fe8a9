/*
 * Manages a regulation clock widget placed inside a given container. Construction subscribes to
 * game mode changes, and each emitted mode calls showClockWidget. That call creates the widget
 * from the lobby on first use, refreshes its timer, clock, regulation and user-name views on later
 * calls, and then shows or hides it. A server time offset is applied only in real mode with server
 * time enabled; otherwise the offset is zero. The activity start and stop methods show and hide
 * the widget, and destroy releases both subscriptions.
 */
package com.bralevo.unified.html.game

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import rx.Subscription
import rx.functions.Action1

internal class RegulationClockWrapper(private val regulationContainer: ViewGroup,
                                      private val lobby: GamesLobbyInterface,
                                      private val gameWrapper: GameWrapper,
                                      private val gameTechnology: GameInfo.GameTechnology?) {
    private var topUserName: TextView? = null
    private var showUserName = false
    private var topClockWidget: IClockWidget? = null

    private var serverTimeOffsetSubscription: Subscription? = null
    private var gameModeSubscription: Disposable? = null

    init {
        subscribeOnGameModeChange()
    }

    /**
     * Does nothing while the panel is disabled. When the game wrapper disallows the clock for this
     * mode, an existing enabled widget is hidden and no widget is created.
     */
    fun showClockWidget(isRealMode: Boolean) {
        if (!isRegulationPanelEnabled) return

        if (!gameWrapper.canShowRegulationClock(isRealMode)) {
            if (topClockWidget != null && topClockWidget!!.isClockWidgetEnable) setClockVisibility(false)
            return
        }

        if (topClockWidget == null) setupClockWidget(isRealMode) else updateClockWidgetViews(isRealMode)

        setClockVisibility(true)
    }

    private fun setClockVisibility(visible: Boolean) {
        topClockWidget!!.setClockWidgetEnable(visible)
        topClockWidget!!.setVisibility(if (visible) View.VISIBLE else View.GONE)

        if (visible) startUpdateTime()
    }

    private fun setupClockWidget(isRealMode: Boolean) {
        // The !! throws if the lobby returns no widget. The enable flag passed next is true here,
        // because showClockWidget already checked it.
        topClockWidget = lobby.getClockWidget(regulationContainer.context)!!
        regulationContainer.addView(topClockWidget!!.view)
        topClockWidget!!.setClockWidgetEnable(isRegulationPanelEnabled)
        topClockWidget!!.showGameHistory()

        // Shows either a local-time prefix or the server-time offset, not both.
        if (lobby.licenseeSettings.showLocalTime) {
            topClockWidget!!.setPrefix(I18N.get(TOP_BAR_LOCAL_TIME_PREFIX))
        } else {
            checkServerTimeOption()
        }

        updateClockWidgetViews(isRealMode)
    }

    private fun updateClockWidgetViews(isRealMode: Boolean) {
        topClockWidget!!.showTimer(lobby.isLoginTimerEnabled && lobby.isRealMode())
        topClockWidget!!.setTimerFormat(lobby.userSessionTimerFormat, lobby.gameSessionTimerFormat)
        topClockWidget!!.showClock(lobby.isInGameClockEnabled)
        topClockWidget!!.setRegulationEnabled(lobby.regulationType.isRegulationLogoEnabled(),
            lobby.regulationType.isRegulationLabelEnabled())
        // The game session timer runs only in real mode and when the regulation type allows it.
        topClockWidget!!.updateGameSessionTimer(lobby.regulationType.isLoggedInGameSessionTimerEnabled() &&
            isRealMode,
            true)

        topUserName = topClockWidget!!.topUserName
        // Hidden first. The name appears only when the licensee setting is on and the mode is
        // real.
        topUserName!!.visibility = View.GONE
        showUserName = lobby.licenseeSettings.showUserName
        if (!showUserName) {
            topUserName!!.visibility = View.GONE
        } else {
            topUserName!!.visibility = if (!isRealMode) View.GONE else View.VISIBLE
            topUserName!!.text = lobby.userInfo.loginCredentials.userName
        }
    }

    private fun checkServerTimeOption() {
        setServerTimeEnabled(lobby.isServerTimeEnabled)
    }

    private fun setServerTimeEnabled(enabled: Boolean) {
        // The session timer state is updated whether or not an offset is fetched.
        topClockWidget?.setSessionTimerState(lobby.isRealMode(), lobby.sessionStartTime)
        if (lobby.hasServerTimeSetting() && lobby.isRealMode() && enabled) {
            // A failure in the offset stream falls back to a zero offset.
            serverTimeOffsetSubscription = lobby.serverTimeOffset.subscribe(Action1 { offsetInfo ->
                topClockWidget?.setTimeOffset(offsetInfo.offsetFromCurrentTimezone)
                topClockWidget?.setTimeZone(offsetInfo.serverTimeZone)
            }, Action1 { topClockWidget?.setTimeOffset(0) })
        } else {
            topClockWidget?.setTimeOffset(0)
        }
    }

    private fun subscribeOnGameModeChange() {
        gameModeSubscription = lobby.userGameService.gameModeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { realMode -> showClockWidget(realMode) })
    }

    fun onActivityStart() {
        checkServerTimeOption()
        startUpdateTime()
    }

    fun onActivityStop() {
        stopUpdateTime()
    }

    fun onActivityDestroy() {
        // Each subscription is released only if it is still active.
        if (serverTimeOffsetSubscription != null && !serverTimeOffsetSubscription!!.isUnsubscribed) serverTimeOffsetSubscription!!.unsubscribe()
        if (gameModeSubscription != null && !gameModeSubscription!!.isDisposed) gameModeSubscription!!.dispose()
    }

    /**
     * Does nothing before the widget exists.
     */
    private fun startUpdateTime() {
        topClockWidget?.show()
    }

    private fun stopUpdateTime() {
        topClockWidget?.hide()
    }

    private val isRegulationPanelEnabled: Boolean
        get() {
            // False when gameTechnology is null or the lobby has no setting for it. Both the lobby
            // clock flag and the per-technology flag must be true.
            val isRegulationPanelEnabled = gameTechnology?.let { lobby.getGameTechnologySetting(it) }?.isRegulationPanelEnabled == true
            return lobby.isClockEnable && isRegulationPanelEnabled
        }

    companion object {
        private val TOP_BAR_LOCAL_TIME_PREFIX = "GAMEUI_TOP_BAR_LOCAL_TIME_PREFIX"
    }
}
