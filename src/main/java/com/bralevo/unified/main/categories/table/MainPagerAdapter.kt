/*
 * Gives a ViewPager one full-size, centered TextView per string, colored by position.
 * instantiateItem adds the TextView to the container and returns that same view as the page key.
 * So isViewFromObject compares by identity, and destroyItem casts the key back to a View to remove
 * it.
 */
package com.bralevo.unified.main.categories.table

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

class MainPagerAdapter : PagerAdapter {

    var data: MutableList<String>
    var colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)

    constructor(vararg args: String) {
        data = ArrayList()
        data.addAll(listOf(*args))
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val text = TextView(container.context)
        text.text = data[position]
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        text.gravity = Gravity.CENTER
        text.textSize = 36f
        // Colors cycle through the four entries: position 5 gets 5 % 4 = 1, green.
        text.setBackgroundColor(colors[position % colors.size])
        text.setTextColor(Color.WHITE)
        container.addView(text)
        return text
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }
}
