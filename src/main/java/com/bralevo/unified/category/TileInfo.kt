/*
 * Holds a tile's row span, column span and item view type.
 */
package com.bralevo.unified.category

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class TileInfo(val rows: Int, val columns: Int, val tileType: IGameItemView.Type)
