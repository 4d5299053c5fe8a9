/*
 * Declares a view-backed game picker: callers give it games, register a listener that receives the
 * clicked LobbyGameInfo, then open, close or hide it.
 */
package com.bralevo.unified.commons.game.multiple

import android.view.View

import com.bralevo.unified.commons.model.LobbyGameInfo

interface MultipleGamesWheel {
    interface OnGameClickListener {
        fun onGameClicked(gameInfo: LobbyGameInfo)
    }

    fun getView(): View

    fun setGames(games: List<LobbyGameInfo>)

    fun setOnGameClickListener(listener: OnGameClickListener)

    fun open()

    fun close()

    fun setVisible(isVisible: Boolean)
}
