/*
 * Supplies the real pages; createPage receives positions already mapped into 0 until pageCount.
 */
package com.bralevo.unified.view.cycledviewpager

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface PageAdapter {
    fun createPage(context: Context, root: ViewGroup?, position: Int): View
    val pageCount: Int
    fun pageShowed(position: Int)
}
