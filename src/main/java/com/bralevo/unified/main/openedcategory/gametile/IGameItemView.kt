/*
 * Sets the contract for a game tile view. A tile is filled from a LobbyGameInfo, styled, and reset
 * by recycle when it is reused. It reports clicks, favourite toggles, download controls, menu
 * actions and selection through the callback it holds. The nested Type gives each tile shape its
 * icon size, wide flag and weight, MenuAction lists the actions passed to onMenuClick, and
 * ViewType names the view variants.
 */
package com.bralevo.unified.main.openedcategory.gametile

import android.view.View

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * @see GameItemView
 */
public interface IGameItemView {

    var callback: IGameItemView.ICallback?

    /**
     * State managment
     */
    fun recycle()

    /**
     * Fill view with new data
     */

    fun update(model: LobbyGameInfo, transitionName: String?)
    fun update(model: LobbyGameInfo, isEditMode: Boolean, isSelected: Boolean)


    fun applyStyle(style: Style?)

    fun getTransitionView(): View?

    enum class Type(val iconWidth: Float, val iconHeight: Float, val isWide: Boolean = false, val weight: Float = 1f) {
        // TILE_10x10 gives 1 by 1 rather than a size like the others, so its ratio is simply 1,
        // and only TILE_30x05 sets isWide and a weight other than 1.
        TILE_10x10(1f, 1f),
        TILE_15x10(486f, 310f),
        TILE_20x10(668f, 310f),
        TILE_15x20(486f, 758f),
        TILE_30x10(1006f, 310f),
        TILE_30x05(197f, 60f,true,0.6f);

        // initial value for isEquilateral
        var isEquilateral: Boolean = false

        // Width divided by height, so TILE_15x10 gives 486 / 310 ≈ 1.57 and TILE_15x20 gives 486 /
        // 758 ≈ 0.64.
        fun ratio(): Float  {
            return iconWidth / iconHeight
        }
    }

    interface ICallback {
        /**
         * touch handling
         */
        fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView)

        fun onFavouritesToggle(gameInfo: LobbyGameInfo, favorite: Boolean)

        fun onResumeDownloadClick(gameInfo: LobbyGameInfo)
        fun onPauseDownloadClick(gameInfo: LobbyGameInfo)
        fun onCancelDownloadClick(gameInfo: LobbyGameInfo)

        fun onMenuClick(gameInfo: LobbyGameInfo, menuAction: MenuAction, view: IGameItemView)

        fun selectClicked(gameItemView: IGameItemView, gameInfo: LobbyGameInfo, selected: Boolean)
    }

    /**
     * Passed to ICallback.onMenuClick()
     */
    enum class MenuAction {
        /**
         * category games menu actions
         */
        Play,
        Download,
        GameInfo,
        PlayForReal,
        PlayForFun
    }


    enum class ViewType{
        BASE,
        NEW_2020
    }
}
