/*
 * Adapts a list of games to search rows. It creates SearchGameView holders and wires each click to
 * the callback with that row's current game. It binds every row with its first or last position,
 * the history flag, the screen type and the item style. setFromHistory affects only rows bound
 * after it is called.
 */
package com.bralevo.unified.inappsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.model.config.lobby.SearchScreenType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData

/**
 * context must be non-null or the constructor throws; data is copied into a new mutable list for
 * the base section.
 */
class SearchSection(context: Context?, data: List<LobbyGameInfo>, private val callback: Callback, @SearchScreenType private val searchScreenType: String,
                    private val itemStyle: Style?
) : ArraySection<LobbyGameInfo, SearchSection.SearchViewHolder>(context!!, data.toMutableList()) {

    private var fromHistory = false

    fun setFromHistory(fromHistory: Boolean) {
        this.fromHistory = fromHistory
    }

    override fun createViewHolder(parent: ViewGroup): SearchViewHolder {
        val context = parent.context
        val viewHolder = SearchViewHolder(SearchGameView.newInstance(context, parent, false))
        // The listener reads gameInfo at click time, so a recycled holder reports the game it
        // shows now; a row that was never bound sends nothing.
        viewHolder.searchGameView.setOnClickListener { viewHolder.searchGameView.gameInfo?.apply{ callback.onItemClicked(this) } }
        return viewHolder
    }

    override fun bindViewHolder(viewHolder: SearchViewHolder, position: Int) {
        // With 3 items, position 0 is first and position 2 is last; a single item is both.
        viewHolder.bind(getItem(position), position == 0, position == itemCount -1, fromHistory)
    }

    inner class SearchViewHolder(itemView: View) : ViewHolderWithData<LobbyGameInfo>(itemView) {

        val searchGameView: SearchGameView = itemView as SearchGameView

        /**
         * Left empty because binding goes through bind, which bindViewHolder calls.
         */
        override fun bindItem(gameInfo: LobbyGameInfo, position: Int) {
        }

        fun bind(gameInfo: LobbyGameInfo?, isFirst: Boolean, isLast: Boolean, fromHistory: Boolean) {
            // Throws if getItem returned null for this position.
            searchGameView.update(gameInfo!!, isFirst, isLast, fromHistory, searchScreenType, itemStyle)
        }

    }

    interface Callback {

        fun onItemClicked(gameRecord: LobbyGameInfo)
    }
}
