/*
 * Shows a fixed list of games as tiles in a RecyclerView, handing tile clicks to the given
 * callback. Every row uses the same tile type and style.
 */
package com.bralevo.unified.gameadvisor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.view.BaseGameItemView
import com.bralevo.unified.view.GameItemView

internal class GameAdvisorGamesAdapter(
        private val gameList: List<LobbyGameInfo>,
        private val itemsInRow: Float,
        private val callback: IGameItemView.ICallback,
        private val middleLayer: IMiddleLayer,
        private val gameItemStyle: Style
) : RecyclerView.Adapter<GameAdvisorGamesAdapter.ViewHolder>() {

    /**
     * Single-line titles and a non-clickable favorites control are set once per created row, not
     * on each bind.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val itemView: BaseGameItemView = GameItemView.newInstance(viewGroup.context,
                viewGroup,
                IGameItemView.Type.TILE_10x10,
                gameItemStyle,
                middleLayer)

        itemView.setTitleSingleLine()
        itemView.setFavoritesClickable(false)
        return ViewHolder(itemView as View)
    }

    private fun getItemHeight(viewGroup: ViewGroup, isTablet: Boolean): Int {
        val height: Int = viewGroup.resources
                .getDimensionPixelSize(R.dimen.game_advisor_game_item_height)
        return if (isTablet) height else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val itemView: GameItemView = viewHolder.view
        val gameInfo = gameList[i]
        // The key passed to update is the game id followed by this adapter's class name;
        // gameInfo.id must be non-null or the bind throws.
        itemView.update(gameInfo, gameInfo.id!! + this.javaClass.simpleName)
        itemView.callback = callback
        val iconPlay: ImageView? = itemView.iconPlay
        // The play icon is made fully transparent rather than removed, so it still takes its
        // layout space but is not seen.
        iconPlay?.alpha = 0f
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Casts on every access, relying on onCreateViewHolder wrapping the view made by
         * GameItemView.newInstance.
         */
        val view: GameItemView
            get() = itemView as GameItemView
    }


}
