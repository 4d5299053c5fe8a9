/*
 * Binds the Platform contract to a GameUiFragment, forwarding nearly every call one-to-one to the
 * fragment that shows the actual UI. Sound state is the exception and is read from the lobby of
 * the NCGamePlatform singleton. Game exit is not overridden and keeps the base class's lobby
 * notification. The regulation button calls and the bonus controller have no base default, so this
 * class is where they get their real behaviour.
 */
package com.bralevo.gameplatform.platform

import android.app.Activity

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.nativeui.GameUiFragment
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface

/**
 * The activity is passed to the base class, and the fragment receives every UI call below.
 */
class BigGamePlatform(activity: Activity, private val fragment: GameUiFragment) : BaseGamePlatform(activity) {

    override fun hideActivityIndicatorView() = fragment.hideActivityIndicator()

    override fun showActivityIndicatorView() = fragment.showActivityIndicator()

    override fun setPlayingMode(isRealMode: Boolean) = fragment.setPlayingMode(isRealMode)

    override fun setServerTimeEnabled(enabled: Boolean) = fragment.setServerTimeEnabled(enabled)

    override fun checkServerTimeOption() = fragment.checkServerTimeOption()

    override fun showLoadingScreen() = fragment.showLoadingScreen()

    override fun hideLoadingScreen() = fragment.hideLoadingScreen()

    /**
     * Overrides the base value of false, so callers see the fragment's real loading-screen state.
     */
    override fun isLoadingScreenVisible() = fragment.isLoadingScreenVisible()

    override fun setGameMenuVisible(visible: Boolean) = fragment.setGameMenuVisible(visible)

    override fun setRegulationsPanelVisibility(visible: Boolean) = fragment.setRegulationsPanelVisibility(visible)

    override fun setGameMenuEnabled(enabled: Boolean) = fragment.setGameMenuEnabled(enabled)

    override fun setBottomBarVisible(bottom: Boolean) = fragment.setBottomBarVisible(bottom)

    override fun showQuickGameSwitch() = fragment.showQuickGameSwitch()

    override fun setLoadingScreenProgress(percent: Int) = fragment.setLoadingScreenProgress(percent)

    override fun setLoadingScreenGame(gameInfo: PlatformGameInfo) = fragment.setLoadingScreenGame(gameInfo)

    override fun setBalance(balance: Long) = fragment.setBalance(balance)

    override fun setGameAdvisorVisible(isVisible: Boolean) = fragment.setGameAdvisorVisible(isVisible)

    override fun setInGameLobbyVisible(visible: Boolean) = fragment.setInGameLobbyVisible(visible)

    /**
     * Always returns the fragment's controller as a non-null type, although the interface allows
     * null.
     */
    override fun getBonusNotificationController(): MenuBonusNotificationInterface = fragment.getMenuBonusNotificationInterface()

    override fun setCloseGamePageButtonState(isVisible: Boolean) {
        fragment.setCloseGamePageButtonState(isVisible)
    }

    /**
     * Unlike the base default of false, this follows the lobby's sound setting.
     */
    override fun isSoundEnabled(): Boolean = NCGamePlatform.get().lobby.isSoundEnabled

    /**
     * Has no base implementation, so the override is required for this class to be concrete.
     */
    override fun setRegulationButtonVisible(visible: Boolean) {
        fragment.setRegulationButtonVisible(visible)
    }

    override fun setRegulationButtonEnabled(enabled: Boolean) {
        fragment.setRegulationButtonEnabled(enabled)
    }
}
