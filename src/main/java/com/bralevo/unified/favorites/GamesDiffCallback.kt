/*
 * Compares two lists of lobby games for DiffUtil so a RecyclerView adapter can update only the
 * rows that changed.
 */
package com.bralevo.unified.favorites

import androidx.recyclerview.widget.DiffUtil
import com.bralevo.unified.commons.model.LobbyGameInfo
import kotlin.text.equals

class GamesDiffCallback(
    private val oldList: List<LobbyGameInfo>,
    private val newList: List<LobbyGameInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Ids are compared ignoring case, so "ABC" and "abc" count as the same game.
        return oldList[oldItemPosition].id.equals(newList[newItemPosition].id, ignoreCase = true)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents use the same case-insensitive id check, so items with matching ids are reported
        // unchanged whatever their other fields hold.
        return oldList[oldItemPosition].id.equals(newList[newItemPosition].id, ignoreCase = true)
    }
}
