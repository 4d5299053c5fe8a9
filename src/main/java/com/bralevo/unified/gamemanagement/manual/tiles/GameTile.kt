/*
 * Declares one hook per view of a game tile, so an implementation can restyle each view in place,
 * plus getIconSize, which chooses the icon Uri for a game and login state.
 */
package com.bralevo.unified.gamemanagement.manual.tiles

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.unified.commons.model.LobbyGameInfo

interface GameTile {
    fun gameTileContainer(container: ViewGroup)
    fun gameTileImage(gameTileImage: ImageView)
    fun placeholder(placeholder: ImageView)
    fun favouriteIcon(favouriteIcon: ImageView)
    fun selectCheckbox(selectCheckbox: ImageView)
    fun gameTitle(title: TextView)
    fun gameInfoContainer(gameInfoContainer: ViewGroup)
    fun getIconSize(gameInfo: LobbyGameInfo?, loginState: Boolean): Uri?
}
