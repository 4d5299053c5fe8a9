/*
 * Keeps the tiles section's dot indicator on the current ViewPager page.
 */
package com.bralevo.unified.main.gamelist.filters

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.bralevo.unified.R
import com.bralevo.unified.view.bannerview.IndicatorView

/**
 * Dots/Progress listener for ViewPager used in tiles sections
 */
class FilterDialogTileDotsPageChangeListener internal constructor(
    private val view: View
): ViewPager.SimpleOnPageChangeListener(){
    /**
     * Looks the dots view up on every page change; for example, selecting page 2 marks dot 2.
     */
    override fun onPageSelected(position: Int) {
        // Assumes the dots view exists and is an IndicatorView; otherwise findViewById returns
        // null and the cast throws. The selected dot follows the page position.
        super.onPageSelected(position)
        (view.findViewById<View>(R.id.dots) as IndicatorView).setSelected(position)
    }
}
