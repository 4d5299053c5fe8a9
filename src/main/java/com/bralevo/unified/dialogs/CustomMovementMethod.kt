/*
 * Instances are made only through Builder, where every part is optional. onTouchEvent finds the
 * URLSpan under a lifted finger and passes its url to onLinkClicked, which tries the htcmd path
 * first and the url listener second. Returning true stops LinkMovementMethod from handling the
 * same link as well.
 */
package com.bralevo.unified.dialogs

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandManager
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData

/**
 * Link handling for dialog texts: an htcmd link goes to the command manager, any other link to the
 * url click listener. A link that neither takes is left to the default LinkMovementMethod handling.
 */
class CustomMovementMethod private constructor(
        private val urlClickListener: UrlClickListener?,
        private val commandManager: HtcmdCommandManager?,
        private val htcmdCommandParamsData: HtcmdCommandParamsData?
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Only the lift is handled here. Presses, moves and lifts that are not on a link go to
        // LinkMovementMethod as usual.
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                // Touch coordinates are moved into the layout's space by removing padding and
                // adding scroll. For example, a tap at x 40 with 16 left padding and no scroll
                // lands at layout x 24.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                // getOffsetForHorizontal gives the nearest character on the line, so a tap past
                // the end of a line can still hit a link that ends there.
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null && onLinkClicked(link.url)) {
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /** Returns whether the link was taken here. */
    fun onLinkClicked(url: String): Boolean {
        // With no params data this behaves like plain Htcmd.parse.
        val htcmd = Htcmd.parseWithReplacement(url, htcmdCommandParamsData)
        // An htcmd link with no manager, or with no handler taking it, is not dropped. It falls
        // through to the url listener like any other link.
        if (htcmd != null && commandManager != null && commandManager.handleCommand(htcmd)) {
            return true
        }
        val listener = urlClickListener ?: return false
        listener.onUrlClicked(url)
        return true
    }

    class Builder {
        private var urlClickListener: UrlClickListener? = null
        private var commandManager: HtcmdCommandManager? = null
        private var htcmdCommandParamsData: HtcmdCommandParamsData? = null

        fun withUrlClickListener(listener: UrlClickListener): Builder {
            urlClickListener = listener
            return this
        }

        /**
         * The Kotlin lambda form, wrapped in a UrlClickListener. A later call to either overload
         * replaces the earlier listener.
         */
        fun withUrlClickListener(listener: (String) -> Unit): Builder = withUrlClickListener(object : UrlClickListener {
            override fun onUrlClicked(url: String) = listener(url)
        })

        fun withCommandManager(commandManager: HtcmdCommandManager): Builder {
            this.commandManager = commandManager
            return this
        }

        fun withHtcmdCommandParamsData(htcmdCommandParamsData: HtcmdCommandParamsData?): Builder {
            this.htcmdCommandParamsData = htcmdCommandParamsData
            return this
        }

        /**
         * Builder values are read when build runs, so later changes to the builder do not affect a
         * method that is already built.
         */
        fun build() = CustomMovementMethod(urlClickListener, commandManager, htcmdCommandParamsData)
    }
}
