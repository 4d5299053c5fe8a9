/*
 * Each click calls the wrapped function once with the clicked view; the listener itself keeps no
 * state.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View

/**
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view straight through.
 */
class GameMenuViewOnClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
