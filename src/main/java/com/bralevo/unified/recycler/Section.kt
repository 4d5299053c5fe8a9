/*
 * Contract the adapter uses for each section. A section's index becomes its view type, bind
 * positions start at zero within the section, and onDataSetChanged makes the adapter recount.
 */
package com.bralevo.unified.recycler

import android.view.ViewGroup

interface Section<VH : BaseViewHolder> {
    val itemCount: Int
    fun createViewHolder(parent: ViewGroup): VH
    fun bindViewHolder(viewHolder: VH, position: Int)
    fun registerObserver(observer: Observer)
    fun unRegisterObserver(observer: Observer)
    fun singleLine(): Boolean
    fun spanSize(): Int
    fun setSticky(value: Boolean)
    fun isSticky(): Boolean

    interface Observer {
        fun onDataSetChanged()
    }
}
