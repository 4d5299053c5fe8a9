/*
 * The runnable holds on to the view until the runnable itself is dropped, and run only ever sets
 * enabled to true.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View

/**
 * Runnable that re-enables the given view when run, so it can be posted or scheduled to run later.
 */
class EnableViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
