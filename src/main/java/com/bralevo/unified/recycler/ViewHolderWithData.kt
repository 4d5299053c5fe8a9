/*
 * A holder base that stores its data item and then calls bindItem; the position-only bind throws,
 * so callers must use bind(data, position).
 */
package com.bralevo.unified.recycler

import android.view.View

/**
 * Base class for ViewHolder, contains data item
 */
abstract class ViewHolderWithData<Data>(itemView: View) : BaseViewHolder(itemView) {
    protected var item: Data? = null

    override fun bind(position: Int) {
        throw IllegalStateException("Use bind(Data data) instead")
    }

    fun bind(data: Data, position: Int) {
        // Stored before bindItem runs, so overrides can also read item.
        this.item = data
        bindItem(data, position)
    }

    protected abstract fun bindItem(data: Data, position: Int)
}
