/*
 * Lays out game tiles in a grid whose per-position shape comes from tilesConfig: every tile is
 * created as a TILE_10x10 GameItemView with the shared gameItemStyle and callback, and each bind
 * passes the tile type that tilesConfig assigns to that position.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.content.Context
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.category.TilesConfig
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.Type
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.view.BaseGameItemView
import com.bralevo.unified.view.GameItemView

class GridGamesSection(context: Context, private val middleLayer: IMiddleLayer, data: MutableList<LobbyGameInfo>,
                        private val listener: IGameItemView.ICallback, private val gameItemStyle: Style,
                        private val tilesConfig: TilesConfig,
                       private val transitionName: String
) : ArraySection<LobbyGameInfo, GridGamesSection.GameViewHolder>(context, data) {

    override fun createViewHolder(parent: ViewGroup): GameViewHolder {
        // Passes gameItemStyle itself, not a new Style built from it as GamesSection does, so all
        // tiles use one instance.
        val view = GameItemView.newInstance(parent.context, parent, Type.TILE_10x10, gameItemStyle, middleLayer)
        return GameViewHolder(view, listener)
    }

    inner class GameViewHolder(private val gameItemView: BaseGameItemView, listener: IGameItemView.ICallback) : ViewHolderWithData<LobbyGameInfo>(gameItemView) {
        init {
            gameItemView.callback = listener
        }

        override fun bindItem(gameInfo: LobbyGameInfo, position: Int) {
            // Binding at position 3 uses tilesConfig.getTileInfo(3).tileType, so the shape is
            // chosen on each bind from the position, not when the view is created.
            gameItemView.update(gameInfo, tilesConfig.getTileInfo(position).tileType, "${gameInfo.id}${javaClass.simpleName}$transitionName")
        }
    }
}
