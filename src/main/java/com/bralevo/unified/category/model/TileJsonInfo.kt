/*
 * A plain holder of a tile's width and height; both are zero until the JSON reader sets them.
 */
package com.bralevo.unified.category.model

/**
 * Size of one tile type in grid cells, as read from the tiles config JSON.
 */
class TileJsonInfo {
    @JvmField
    var width: Int = 0
    @JvmField
    var height: Int = 0
}
