/*
 * Declares the contracts of a model–view–presenter split for the game menu, with no
 * implementation. Model supplies menu styles, top and middle item lists, counts, leaderboards and
 * the login and server-time data. View shows the menus, footer and login timer, and it reads
 * per-item state through an ItemsStateProvider that it is given. Presenter declares only lifecycle
 * callbacks.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboards.LeaderboardHelper
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.menu.MenuItemActionListener
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

interface GameMenuContract {

    /**
     * The names here mirror Model's members, except freeSpinsCount against Model's freeSpinCount.
     */
    interface ItemsStateProvider {
        val isSoundEnabled: Boolean
        val isLeftHandMode: Boolean
        val isServerTimeEnabled: Boolean
        val goldenChipsCount: Int
        val freeSpinsCount: Int
        val leaderboardsAvailable: List<LeaderboardInfo>
        fun hasMoneyToBring(): Boolean
    }

    interface View {
        fun showTopMenu(topItems: List<MenuItemWrapperStyle>)
        fun showMiddleMenu(middleItems: List<MenuItemWrapperStyle>)
        fun showFooter(footerStyle: Style?)
        /**
         * Takes a Long offset, the same type that Model.serverTimeLoginOffset emits.
         */
        fun showLoginTimer(offset: Long)
        /**
         * Every argument is nullable, matching Model's nullable style properties.
         */
        fun applyMenuStyle(
            topMenuStyle: MenuStyle?,
            middleMenuStyle: MenuStyle?,
            noticeLabelStyle: Style?,
            noticeLabelBackgroundStyle: Style?
        )

        /**
         * Lets the view read item state through this interface rather than through Model.
         */
        fun setMenuItemsStateProvider(provider: ItemsStateProvider)

        fun adjustAppearance()

    }

    interface Model {
        /**
         * As a PublishSubject, it delivers only values emitted after a subscriber subscribes, so a
         * late subscriber misses earlier updates.
         */
        val updateSubject: PublishSubject<String>
        val loginEventObservable: Observable<LoginEvent>
        val topMenuStyle: MenuStyle?
        val middleMenuStyle: MenuStyle?
        val footerStyle: Style?
        val topMenuItems: List<MenuItemWrapperStyle>
        val middleMenuItems: List<MenuItemWrapperStyle>
        /**
         * This is nullable, so a menu may have no action listener.
         */
        val listener: MenuItemActionListener?
        val leaderboardsHelper: LeaderboardHelper
        val goldenChipsCount: Int
        val freeSpinCount: Int
        val leaderboardsAvailable: List<LeaderboardInfo>
        val isServerTimeEnabled: Boolean
        fun hasMoneyToBring(): Boolean
        fun gameMenuFooterEnabled(): Boolean
        fun canShowLoginTimer(): Boolean
        /**
         * As a Single, it emits exactly one offset or an error.
         */
        val serverTimeLoginOffset: Single<Long>
        val noticeLabelStyle: Style?
        val noticeLabelBackgroundStyle: Style?

    }

    interface Presenter {
        fun onStart()
        fun onViewCreated()
        fun onStop()

    }
}
