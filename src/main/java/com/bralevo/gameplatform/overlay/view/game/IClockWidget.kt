/*
 * Contract for an overlay widget that shows a clock and user and game session timers, takes
 * formats, time zone, offset and prefix, and controls its own visibility and regulation logo and
 * label.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View
import android.widget.TextView

/**
 * Clock widget interface
 */
interface IClockWidget {

    fun setSessionTimerState(loggedIn: Boolean, sessionStartTime: Long)
    fun setTimerFormat(userSessionTimerFormat: String, gameSessionTimerFormat: String)
    /**
     * newSession can be omitted and then defaults to false.
     */
    fun updateGameSessionTimer(isRealMode: Boolean, newSession: Boolean = false)
    fun setDateFormat(format: String)
    fun setTimeZone(timeZone: String)
    fun setTimeOffset(timeOffset: Long)
    fun setPrefix(prefix: String)

    fun showGameHistory()
    val topUserName: TextView
    fun showClock(clockEnabled: Boolean)
    fun showTimer(sessionTimerEnabled: Boolean)
    fun setRegulationEnabled(isLogoEnabled: Boolean, isLabelEnabled: Boolean)
    val view: View
    fun setVisibility(visible:Int)
    fun hide()
    fun show()
    fun setClockWidgetEnable(isVisible: Boolean)
    val isClockWidgetEnable: Boolean
}
