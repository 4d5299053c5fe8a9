/*
 * tileId comes from the literal key "string:tile_id" and stays null when the grid names no tile
 * style.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName

/**
 * The games grid of the 2020 layout; the tile id names the style of its game tiles.
 */
class GamesGridSection : Section() {
    @SerializedName("string:tile_id")
    var tileId: String? = null
}
