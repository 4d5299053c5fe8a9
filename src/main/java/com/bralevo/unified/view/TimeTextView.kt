/*
 * Shows the current time, shifted back by an offset and followed by an optional zone name. It
 * redraws itself roughly once a minute on the main thread while attached to a window.
 */
package com.bralevo.unified.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class TimeTextView : TextView {

    internal var timeOffset: Long = 0
    internal var timeZone = ""
    /**
     * Main-looper handler, so the update task always runs on the UI thread whichever thread starts
     * it.
     */
    internal val handler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startUpdate()
    }

    /**
     * Removing the task on detach ends the self-rescheduling loop.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopUpdate()
    }

    fun setTimeOffset(timeOffset: Long) {
        this.timeOffset = timeOffset
        startUpdate()
    }

    fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
    }

    /**
     * Removing before posting keeps at most one pending task, so repeated calls give an immediate
     * redraw instead of parallel loops.
     */
    fun startUpdate() {
        handler.removeCallbacks(updateTask)
        handler.post(updateTask)
    }

    fun stopUpdate() {
        handler.removeCallbacks(updateTask)
    }

    fun setFormat(timeFormat: String) {
        format = SimpleDateFormat(timeFormat)
    }

    private val updateTask = object : Runnable {
        override fun run() {
            var date = Date()
            if (timeOffset != 0L) {
                // The offset is in milliseconds and is subtracted, so an offset of 3600000 shows
                // the time one hour earlier.
                date = Date(date.time - timeOffset)
            }
            // With no format set, the text is left as it is, but the task still reschedules. Zone
            // "UTC" with pattern "HH:mm" gives text like "12:00 UTC".
            format?.let {
                text = "${it.format(date)}${if (!TextUtils.isEmpty(timeZone)) " $timeZone" else ""}"
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time
            // reschedule around the start of the next minute
            val interval = TimeUnit.MINUTES.toMillis(1) - TimeUnit.SECONDS.toMillis(calendar.get(Calendar.SECOND).toLong()) + calendar.get(Calendar.MILLISECOND)
            handler.postDelayed(this, interval)
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance shares one format and the last setFormat call
         * applies to all of them.
         */
        internal var format: DateFormat? = null
    }

}
