package com.bralevo.unified.dialogs

/**
 * Receives a URL clicked inside a dialog; the URL may be null.
 */
interface UrlClickListener {
    fun onUrlClicked(url: String?)
}
