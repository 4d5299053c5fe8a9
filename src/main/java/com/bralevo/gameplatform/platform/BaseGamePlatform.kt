/*
 * Base for Platform implementations that keeps the hosting Activity for subclasses and answers
 * most UI calls with no-ops. A subclass therefore overrides only what it supports. It leaves
 * getBonusNotificationController, setRegulationButtonVisible and setRegulationButtonEnabled
 * unimplemented, so every concrete subclass must supply them.
 */
package com.bralevo.gameplatform.platform

import android.app.Activity

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo

abstract class BaseGamePlatform(protected val activity: Activity) : Platform {

    /**
     * Sound is reported as off unless a subclass overrides this.
     */
    override fun isSoundEnabled(): Boolean = false

    /**
     * Game exit is the only call forwarded by default. It goes to the lobby of the NCGamePlatform
     * singleton.
     */
    override fun notifyGameExit(gameCode: String) {
        NCGamePlatform.get().lobby.onGameExit(gameCode)
    }

    override fun showActivityIndicatorView() {}
    override fun hideActivityIndicatorView() {}
    override fun setPlayingMode(isRealMode: Boolean) {}
    override fun setServerTimeEnabled(enabled: Boolean) {}
    override fun setGameMenuVisible(visible: Boolean) {}
    override fun setRegulationsPanelVisibility(visible: Boolean) {}
    override fun setGameMenuEnabled(enabled: Boolean) {}
    override fun setBottomBarVisible(bottom: Boolean) {}
    override fun showQuickGameSwitch() {}
    override fun setLoadingScreenProgress(percent: Int) {}
    override fun setLoadingScreenGame(gameInfo: PlatformGameInfo) {}
    override fun setBalance(balance: Long) {}
    override fun hideLoadingScreen() {}
    override fun showLoadingScreen() {}
    override fun setGameAdvisorVisible(isVisible: Boolean) {}
    override fun setInGameLobbyVisible(visible: Boolean) {}
    override fun checkServerTimeOption() {}
    /**
     * Reports no loading screen, matching showLoadingScreen, which does nothing here.
     */
    override fun isLoadingScreenVisible(): Boolean = false
    override fun setCloseGamePageButtonState(isVisible: Boolean) {}
}
