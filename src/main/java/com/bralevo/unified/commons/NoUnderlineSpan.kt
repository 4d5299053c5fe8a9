/*
 * A text span that derives from UnderlineSpan but draws its text with the underline switched off
 * and every other paint setting left unchanged.
 */
package com.bralevo.unified.commons

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan internal constructor() : UnderlineSpan() {
    override fun updateDrawState(tp: TextPaint) {
        // Keeps the span in place but clears the underline flag, so text styled by this span draws
        // without an underline.
        tp.isUnderlineText = false
    }
}
