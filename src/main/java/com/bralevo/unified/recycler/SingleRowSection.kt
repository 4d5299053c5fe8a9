/*
 * A base section that reports one item with span size one; binding just forwards the position to
 * the holder's own bind method.
 */
package com.bralevo.unified.recycler

import android.content.Context

/**
 * Base define single-row section
 */
abstract class SingleRowSection<VH : BaseViewHolder>(context: Context) : AbstractSection<VH>(context) {

    override val itemCount: Int
        get() = 1

    override fun bindViewHolder(viewHolder: VH, position: Int) {
        viewHolder.bind(position)
    }

    override fun singleLine(): Boolean {
        return true
    }

    override fun spanSize(): Int {
        return 1
    }
}
