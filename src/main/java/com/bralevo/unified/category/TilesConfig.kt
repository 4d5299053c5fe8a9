/*
 * Builds the tile layout for a screen. stub resolves a ScreenModeConfig through TileInfoFactory
 * and turns each listed tile type into a TileInfo with its spans. It pairs these with the column
 * count and the single-row height resource. getTileInfo then repeats the tile pattern across
 * positions.
 */
package com.bralevo.unified.category

import android.content.Context
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R

class TilesConfig private constructor(val columns: Int, tiles: List<TileInfo>, val singleRowTileHeight: Int) {
    private val tiles: MutableList<TileInfo> = ArrayList(tiles)

    fun getTileInfo(position: Int): TileInfo {
        // Example: with 3 tiles, position 7 uses tiles[1]. An empty tile list makes the modulo
        // throw ArithmeticException.
        return tiles[position % tiles.size]
    }

    companion object {
        fun stub(context: Context, tileStyle: Style, pageConfig: Style): TilesConfig {
            // Only the exact string "grid" selects grid mode, and any other or null categoryStyle
            // is treated as a list.
            val isGridLayout = "grid" == pageConfig.categoryStyle
            return stub(context, tileStyle, isGridLayout)
        }

        fun stub(context: Context, tileStyle: Style, isGridLayout: Boolean): TilesConfig {
            val singleRowTileHeight = context.resources.getInteger(R.integer.view_item_single_row)

            val tiles = ArrayList<TileInfo>()
            val tilesInfoProvider = TileInfoFactory.getTilesInfoProvider(context, tileStyle, isGridLayout)
            for (tile in tilesInfoProvider.tiles!!) {
                tiles.add(TileInfo(tilesInfoProvider.rowsForTile(tile), tilesInfoProvider.columnsForTile(tile), tile))
            }

            return TilesConfig(tilesInfoProvider.columnsCount, tiles, singleRowTileHeight)
        }
    }
}
