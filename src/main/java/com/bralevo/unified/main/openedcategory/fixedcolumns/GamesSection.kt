/*
 * Lists game tiles for a category from a LobbyGameInfo array. createViewHolder picks the tile
 * class and size from type, gameItemType and columns. Each holder attaches the shared callback
 * once, and binding updates the tile with the game and a transition name made unique per game.
 * These three settings are read only when holders are created, so their setters must run before
 * the list creates this section's views.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.content.Context
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.Type
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.ViewType
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.view.BaseGameItemView
import com.bralevo.unified.view.GameItemView
import com.bralevo.unified.view.NewGameItemView

class GamesSection : ArraySection<LobbyGameInfo, GamesSection.GameViewHolder> {

    private var type = Type.TILE_10x10
    private var gameItemType = ViewType.BASE
    /**
     * Used only for NewGameItemView tiles; GameItemView tiles ignore it.
     */
    private var columns = 1F
    private val middleLayer: IMiddleLayer
    private val transitionName: String
    private val listener: IGameItemView.ICallback
    private val gameItemStyle: Style

    constructor(context: Context, middleLayer: IMiddleLayer, data: MutableList<LobbyGameInfo>, listener: IGameItemView.ICallback, gameItemStyle: Style, transitionName: String) : super(context, data) {
        this.middleLayer = middleLayer
        this.transitionName = transitionName
        this.listener = listener
        this.gameItemStyle = gameItemStyle
    }

    /**
     * Starts with an empty item list and a chosen tile type, unlike the data constructor, which
     * keeps the default TILE_10x10.
     */
    constructor(context: Context, middleLayer: IMiddleLayer, listener: IGameItemView.ICallback, gameItemStyle: Style, transitionName: String, type: Type) : super(context) {
        this.middleLayer = middleLayer
        this.transitionName = transitionName
        this.listener = listener
        this.gameItemStyle = gameItemStyle
        this.type = type
    }

    override fun createViewHolder(parent: ViewGroup): GameViewHolder {
        val view: BaseGameItemView
        // BASE gives GameItemView, and for TILE_30x10 its column count comes from the
        // games_with_explanation_screen_list_view_columns integer resource. Any other view type
        // gives NewGameItemView, always TILE_15x10 whatever type holds, sized by columns. Each
        // view gets a new Style built from gameItemStyle.
        if (gameItemType == ViewType.BASE) {
            if (Type.TILE_30x10 == type) {
                view = GameItemView.newInstance(
                    parent.context,
                    parent, type, Style(gameItemStyle),
                    middleLayer,
                    parent.context.resources.getInteger(R.integer.games_with_explanation_screen_list_view_columns).toFloat(),
                    ""
                )
            } else {
                view = GameItemView.newInstance(parent.context, parent, type, Style(gameItemStyle), middleLayer)
            }
        } else
            view = NewGameItemView.newInstance(parent.context, parent, Type.TILE_15x10, Style(gameItemStyle), middleLayer, columns, "")
        return GameViewHolder(view, listener)
    }

    inner class GameViewHolder(private val gameItemView: BaseGameItemView, listener: IGameItemView.ICallback) : ViewHolderWithData<LobbyGameInfo>(gameItemView) {

        init {
            gameItemView.callback = listener
        }

        override fun bindItem(gameInfo: LobbyGameInfo, position: Int) {
            // The transition name joins the id, the holder class name and the section suffix: id
            // 42 with transitionName "lobby" gives "42GameViewHolderlobby".
            gameItemView.update(gameInfo, "${gameInfo.id}${javaClass.simpleName}$transitionName")
        }
    }

    fun setType(type: Type) {
        this.type = type
    }

    fun setGameItemType(gameItemType: ViewType) {
        this.gameItemType = gameItemType
    }

    fun setColumnsCount(columns: Float) {
        this.columns = columns
    }
}
