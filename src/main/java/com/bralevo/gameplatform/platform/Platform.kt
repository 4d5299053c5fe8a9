/*
 * Contract between a running game and its hosting UI. It covers the loading screen, menus, the
 * activity indicator, balance, regulations controls, server time, sound and game exit.
 * BaseGamePlatform supplies no-op defaults for most calls, and BigGamePlatform forwards them to a
 * GameUiFragment.
 */
package com.bralevo.gameplatform.platform

import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface

interface Platform {

    fun showActivityIndicatorView()

    fun hideActivityIndicatorView()

    fun setPlayingMode(isRealMode: Boolean)

    fun setServerTimeEnabled(enabled: Boolean)

    fun setGameMenuVisible(visible: Boolean)

    fun setRegulationsPanelVisibility(visible: Boolean)

    fun setGameMenuEnabled(enabled: Boolean)

    fun setBottomBarVisible(bottom: Boolean)

    fun showQuickGameSwitch()

    fun setLoadingScreenProgress(percent: Int)

    fun setLoadingScreenGame(gameInfo: PlatformGameInfo)

    fun setBalance(balance: Long)

    fun hideLoadingScreen()

    fun showLoadingScreen()

    fun setGameAdvisorVisible(isVisible: Boolean)

    fun setInGameLobbyVisible(visible: Boolean)

    fun checkServerTimeOption()

    /**
     * BaseGamePlatform returns false because its loading-screen calls do nothing.
     */
    fun isLoadingScreenVisible(): Boolean

    /**
     * Nullable, so an implementation may offer no bonus notification controller, and callers must
     * handle null.
     */
    fun getBonusNotificationController(): MenuBonusNotificationInterface?

    fun notifyGameExit(gameCode: String)

    fun setCloseGamePageButtonState(isVisible: Boolean)

    /**
     * Whether game sound should play. BaseGamePlatform defaults to false.
     */
    fun isSoundEnabled(): Boolean
    fun setRegulationButtonVisible(visible: Boolean)
    fun setRegulationButtonEnabled(enabled: Boolean)
}
