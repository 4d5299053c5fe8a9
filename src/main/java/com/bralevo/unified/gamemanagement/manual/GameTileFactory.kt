/*
 * Maps a tile layout name to a tile: only the one known name yields a GameIceTile with the given
 * style, and any other name, including null, gives null.
 */
package com.bralevo.unified.gamemanagement.manual

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.gamemanagement.manual.tiles.GameIceTile
import com.bralevo.unified.gamemanagement.manual.tiles.GameTile

object GameTileFactory {
    private const val GAME_ICE_LAYOUT = "game_managment_layout_3"
    fun createGameTile(style: Style?, tileName: String?): GameTile? {
        return when (tileName) {
            GAME_ICE_LAYOUT -> GameIceTile(style)
            else -> null
        }
    }
}
