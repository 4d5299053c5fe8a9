/*
 * Wraps a ClockWidget so a scheduler can trigger its refresh; run only queues the update and
 * returns at once.
 */
package com.bralevo.nativeclient.view

internal class ClockUpdateRunnable constructor(private val widget: ClockWidget) : Runnable {
    /**
     * The widget is refreshed through post, so updateTime runs on the UI thread even when this
     * runnable is run from another thread.
     */
    override fun run() {
        // Refresh the clock on the widget's UI thread
        widget.post { widget.updateTime() }
    }
}
