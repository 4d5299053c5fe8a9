/*
 * Once the toaster text has its laid-out size, cuts it to the lines that fit and shows or hides
 * the read-more view to match.
 */
package com.bralevo.unified.dialogs.toaster

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

class ToasterReadMoreLayoutListener internal constructor(private val tvText: TextView,
                                                                 private val readMoreTextView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener unregisters itself on its first call, so the line limit is measured once
        // and is not recomputed on later layouts.
        tvText.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Only the content area counts, so the top and bottom padding are taken off the view
        // height.
        val viewHeight = tvText.height - tvText.paddingTop - tvText.paddingBottom

        // Number of lines that fit into the laid out text area
        val maxLines = viewHeight / tvText.lineHeight
        // The text only gets clipped and shown a read-more view when its lines exceed what fits,
        // e.g. 100px of room at 20px per line allows 5 lines.
        if (tvText.lineCount > maxLines) {
            // Integer division rounds down, so a partly visible last line is dropped; for example,
            // 110px of room at 20px per line gives 5 lines.
            tvText.maxLines = maxLines
            readMoreTextView.visibility = View.VISIBLE
        } else {
            readMoreTextView.visibility = View.GONE
        }
    }
}
