/*
 * Loads an item's icon when it becomes visible on the wheel and frees its bitmap when it leaves,
 * so only icons in view hold bitmaps. Loading uses the view's loadBitmap, and the redraw of that
 * position runs on the main thread.
 */
package com.bralevo.unified.game.gameswheel

import com.bralevo.unified.game.gameswheel.view.WheelView
import com.bralevo.unified.game.gameswheel.view.adapter.WheelAdapter
import com.bralevo.unified.game.gameswheel.view.adapter.WheelArrayAdapter

import rx.android.schedulers.AndroidSchedulers

class WheelItemIconVisibilityListener
internal constructor(private val view: MultipleGamesWheelView) : WheelView.OnWheelItemVisibilityChangeListener {
    override fun onItemVisibilityChange(adapter: WheelAdapter, position: Int, isVisible: Boolean) {
        // Assumes the wheel uses a WheelArrayAdapter of WheelGameItem; any other adapter throws a
        // ClassCastException here.
        val item = (adapter as WheelArrayAdapter<*>).getItem(position) as WheelGameItem
        if (isVisible) {
            // Redraws the item on the main thread after its bitmap loads; the subscription is kept
            // in the composite.
            view.compositeSubscription.add(view.loadBitmap(item).observeOn(AndroidSchedulers.mainThread()).subscribe { s -> view.wheelView!!.invalidateWheelItemDrawable(position) })
        } else {
            // Read before the field is cleared so the old bitmap can still be recycled.
            val drawable = item.icon
            // Clears the reference before recycling so no draw uses a recycled bitmap.
            item.icon = null
            if (drawable != null) {
                // A drawable without a bitmap is only dropped.
                val bitmap = drawable.bitmap
                if (bitmap != null) {
                    bitmap.recycle()
                }
            }
        }
    }
}
