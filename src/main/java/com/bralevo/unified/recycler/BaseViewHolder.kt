/*
 * Base holder for all sections. The adapter keeps onSaveInstanceState's result per section and
 * passes it to onRestoreInstanceState when a later holder of that section binds.
 */
package com.bralevo.unified.recycler

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int)
    open fun onSaveInstanceState(): Parcelable? {
        return null
    }

    open fun onViewAttachedToWindow() {}
    open fun onViewDetachedFromWindow() {}
    open fun onRestoreInstanceState(savedInstanceState: Parcelable?) {}
}
