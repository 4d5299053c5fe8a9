/*
 * Holds one screen mode's grid layout: a column count, an optional ordered tile list, and the
 * dimensions for each tile size. columnsForTile and rowsForTile map a tile type to the width or
 * height of its matching TileJsonInfo. A null or unlisted type falls back to the 10x10 entry, so
 * TILE_10x10 must be set before either method is called, and so must the entry for any type that
 * is requested.
 */
package com.bralevo.unified.category.model

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class ScreenModeConfig {
    @JvmField
    var columnsCount: Int = 0
    @JvmField
    var tiles: List<IGameItemView.Type>? = null

    var TILE_10x10: TileJsonInfo? = null
    var TILE_15x10: TileJsonInfo? = null
    var TILE_15x20: TileJsonInfo? = null
    var TILE_20x10: TileJsonInfo? = null

    /**
     * Returns the width of the entry matching the tile type. A null or unmatched type returns
     * TILE_10x10's width. A missing entry throws NullPointerException at its !!.
     */
    fun columnsForTile(tile: IGameItemView.Type?): Int {
        if(tile != null){
            when(tile){
                IGameItemView.Type.TILE_20x10 -> return TILE_20x10!!.width
                IGameItemView.Type.TILE_10x10 -> return TILE_10x10!!.width
                IGameItemView.Type.TILE_15x20 -> return TILE_15x20!!.width
                IGameItemView.Type.TILE_15x10 -> return TILE_15x10!!.width
                else -> {}
            }
        }

        return TILE_10x10!!.width
    }

    /**
     * Works like columnsForTile but returns the height, with the same fallback and the same need
     * for non-null entries.
     */
    fun rowsForTile(tile: IGameItemView.Type?): Int {
        if(tile != null){
            when(tile){
                IGameItemView.Type.TILE_20x10 -> return TILE_20x10!!.height
                IGameItemView.Type.TILE_10x10 -> return TILE_10x10!!.height
                IGameItemView.Type.TILE_15x20 -> return TILE_15x20!!.height
                IGameItemView.Type.TILE_15x10 -> return TILE_15x10!!.height
                else -> {}
            }
        }

        return TILE_10x10!!.height
    }
}
