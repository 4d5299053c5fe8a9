/*
 * Feeds a fixed list of games into a horizontal RecyclerView, one tile per game. Each tile view
 * comes from the supplied GameItemViewFactory using the adapter's current type, style, column
 * count and section id. It gets the shared callback when it is created. Binding fills the tile
 * with the game at that position, and recycling resets it through recycle before the holder is
 * reused.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.view.GameItemView

/**
 * Holds one game tile of the horizontal games row. Top level, because the adapter's own type argument names it.
 */
class GamesAdapterViewHolder<V>(itemView: V) : RecyclerView.ViewHolder(itemView) where V: View, V: IGameItemView {
    var gameItemView: IGameItemView = itemView
}

class GamesAdapter(
    private val games: List<LobbyGameInfo>,
    private val listener: IGameItemView.ICallback?,
    private val middleLayer: IMiddleLayer,
    private val itemViewFactory: GameItemViewFactory,
    private val columns: Float,
    private val gameItemStyle: Style,
    private val transitionName: String,
    private val sectionId:String
) : RecyclerView.Adapter<GamesAdapterViewHolder<*>>() {
    /**
     * This is read each time a view is created, so a change applies only to holders created
     * afterwards and not to tiles already on screen.
     */
    var type = IGameItemView.Type.TILE_10x10

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesAdapterViewHolder<*> {
        val gameItemView = itemViewFactory.createGameItemView<GameItemView>(
            parent.context, parent, middleLayer, type, gameItemStyle, columns, sectionId
        )

        gameItemView.callback = listener
        return GamesAdapterViewHolder(gameItemView)
    }

    override fun onViewRecycled(holder: GamesAdapterViewHolder<*>) {
        holder.gameItemView.recycle()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: GamesAdapterViewHolder<*>, position: Int) {
        val game = games[position]
        // The transition name joins the game id and the adapter's suffix. For example, id "42"
        // with suffix "_row" gives "42_row", so tiles in one row get distinct names whenever their
        // ids differ.
        holder.gameItemView.update(game, game.id+transitionName)

    }

    override fun getItemCount(): Int {
        return games.size
    }
}
