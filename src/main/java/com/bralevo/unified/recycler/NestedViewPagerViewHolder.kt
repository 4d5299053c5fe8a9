/*
 * Holder around a ViewPager that gives the pager's own saved state to the adapter, and passes
 * whatever state the adapter returns back to the pager unchanged.
 */
package com.bralevo.unified.recycler

import android.os.Parcelable
import android.view.View

import androidx.viewpager.widget.ViewPager

abstract class NestedViewPagerViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
    protected abstract val viewPager: ViewPager

    override fun onSaveInstanceState(): Parcelable? {
        return viewPager.onSaveInstanceState()
    }

    public override fun onRestoreInstanceState(savedInstanceState: Parcelable?) {
        super.onRestoreInstanceState(savedInstanceState)
        viewPager.onRestoreInstanceState(savedInstanceState)
    }

}
