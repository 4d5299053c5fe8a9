package com.bralevo.unified.dialogs

/**
 * Receives a URL clicked inside a dialog.
 */
interface UrlClickListener {
    fun onUrlClicked(url: String)
}
