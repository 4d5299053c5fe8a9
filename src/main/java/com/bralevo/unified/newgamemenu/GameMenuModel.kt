/*
 * Supplies the game menu with what it shows, mostly by forwarding to the communicator passed in
 * and to services reached through the middle layer. Only the game UI config is fetched once, at
 * construction. Every other property is a getter that reads its source again on each access, so
 * callers see current login state, mode and counts without refreshing this object. Menu item lists
 * are built by the UI config and then passed through the content filter.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboards.LeaderboardHelper
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.MenuItemActionListener
import com.bralevo.unified.commons.utils.rx.RxBridge
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

internal class GameMenuModel(private val middleLayer: MiddleLayer,
                             private val gameMenuCommunicator: GameMenuCommunicator) : GameMenuContract.Model {

    /**
     * Construction throws a NullPointerException if the lobby repository has no game UI config, so
     * this model can only be created once that config is available.
     */
    private val gameUiConfig = middleLayer.lobbyRepository.getGameUiConfig()!!

    override val freeSpinCount: Int
        get() = gameMenuCommunicator.freeSpinsCount

    override val listener: MenuItemActionListener?
        get() = gameMenuCommunicator.menuItemActionListener

    override val topMenuItems: List<MenuItemWrapperStyle>
        get() = middleLayer.contentFilter.filterItems(
                gameUiConfig.getTopMenuItems(gameMenuCommunicator.gameMenuButtonsConfig, gameMenuCommunicator.isRealMode()))

    /**
     * Unlike the top list, the middle list also depends on the licensee's server-time setting.
     */
    override val middleMenuItems: List<MenuItemWrapperStyle>
        get() = middleLayer.contentFilter.filterItems(
                gameUiConfig.getMiddleMenuItems(gameMenuCommunicator.gameMenuButtonsConfig, gameMenuCommunicator.isRealMode(),
                        middleLayer.repository.configs.licenseeSettings.isServerTimeEnabled))

    override val topMenuStyle: MenuStyle?
        get() = gameUiConfig.getTopGameMenuStyle(middleLayer.userService.userState.isLoggedIn)

    override val middleMenuStyle: MenuStyle?
        get() = gameUiConfig.getMiddleGameMenuStyle(middleLayer.userService.userState.isLoggedIn)

    override val footerStyle: Style?
        get() = gameUiConfig.gameMenuFooter

    override val loginEventObservable: Observable<LoginEvent>
        get() = RxBridge.create(middleLayer.userService.loginEventObservable)

    override val goldenChipsCount: Int
        get() = gameMenuCommunicator.goldenChipsCount

    override val leaderboardsAvailable: List<LeaderboardInfo>
        get() {
            // With no current game the result is an empty list.
            val gameInfo = middleLayer.gameLayer.gameSwitcher.currentGameInfo
            return gameInfo?.let {
                leaderboardsHelper.getLeaderboardsByGameId(it.id)
                        .filter { it.joined != true && (it.status == LeaderboardInfo.Status.ACTIVE ||
                                (it.status == LeaderboardInfo.Status.NOT_STARTED && it.millisecondsTillLeaderboardStart < 30 * 60 * 1000)) }
            } ?: emptyList()
        }

    override val leaderboardsHelper: LeaderboardHelper
        get() = middleLayer.leaderboardHelper

    override val noticeLabelBackgroundStyle: Style?
        get() = gameUiConfig.getMenuNoticeBackground()

    override val noticeLabelStyle: Style?
        get() = gameUiConfig.getMenuNoticeLabelStyle()

    override val serverTimeLoginOffset: Single<Long>
        get() = RxBridge.create(middleLayer.umsService.getServerTimeLoginOffset())

    override val isServerTimeEnabled: Boolean
        get() = gameMenuCommunicator.isServerTimeEnabled()

    override val updateSubject: PublishSubject<String>
        get() = gameMenuCommunicator.updateMenuButtonsVisibilitySubject

    override fun hasMoneyToBring() = gameMenuCommunicator.hasMoneyToBring()
    fun isLeftHandMode() = gameMenuCommunicator.isLeftHandMode()
    fun isSoundEnabled() = gameMenuCommunicator.isSoundEnabled()
    override fun gameMenuFooterEnabled() = gameMenuCommunicator.gameMenuFooterEnabled()

    /**
     * Short-circuits, so the communicator is only asked when the user is logged in.
     */
    override fun canShowLoginTimer(): Boolean = middleLayer.userService.userState.isLoggedIn && gameMenuCommunicator.canShowLoginTimer()

}
