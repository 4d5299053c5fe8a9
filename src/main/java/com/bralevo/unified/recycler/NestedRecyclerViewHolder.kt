/*
 * Holder around a nested RecyclerView whose layout manager state, such as scroll position, is
 * saved and restored through the adapter. The layout manager must be set, and a null state leaves
 * it unchanged.
 */
package com.bralevo.unified.recycler

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class NestedRecyclerViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
    protected abstract val nestedRecyclerView: RecyclerView

    override fun onSaveInstanceState(): Parcelable? {
        return nestedRecyclerView.layoutManager!!.onSaveInstanceState()
    }

    override fun onRestoreInstanceState(savedInstanceState: Parcelable?) {
        if (savedInstanceState != null) {
            nestedRecyclerView.layoutManager!!.onRestoreInstanceState(savedInstanceState)
        }
    }
}
