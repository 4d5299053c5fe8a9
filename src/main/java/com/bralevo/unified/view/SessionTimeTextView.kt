/*
 * Shows the time elapsed since a session start as a running clock while a user is logged in, and a
 * fixed "00:00" placeholder otherwise. setSessionTimerState stores the login flag and a start time
 * on the SystemClock.elapsedRealtime() clock, then starts or stops a self-repeating task on the
 * main-thread Handler. Attaching to a window starts that task and detaching removes it. The login
 * flag, start time and shown text are carried across instance-state save and restore by
 * SavedState.
 */
package com.bralevo.unified.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

@SuppressLint("AppCompatCustomView")
class SessionTimeTextView : TextView {

    companion object {
        private const val LOGGED_OUT_STATE_TEXT = "00:00"
    }

    private var isUserLoggedIn = false
    private var sessionStartTime = -1L
    private val updateHandler = Handler(Looper.getMainLooper())

    private var format = "HH:mm:ss"

    private var dateFormat: SimpleDateFormat? = null
    /**
     * Only the logged-in branch reposts itself one second later, so a run that finds the user
     * logged out writes the placeholder and ends the chain.
     */
    private val updateTask = object : Runnable {
        override fun run() {
            if (!isUserLoggedIn) {
                text = LOGGED_OUT_STATE_TEXT
            } else {
                // Elapsed session time is shown by offsetting today's midnight
                val calendar: Calendar = GregorianCalendar()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                // For example, with a start of 10,000 ms and now at 75,000 ms, uptime is 65,000 ms
                // and the default pattern shows "00:01:05".
                val uptime: Long = SystemClock.elapsedRealtime() - sessionStartTime
                calendar.timeInMillis += uptime
                setText(
                    dateFormat!!
                        .format(
                            calendar.time
                        )
                )
                updateHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    constructor(context: Context) : super(context) {
        setText(LOGGED_OUT_STATE_TEXT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setText(LOGGED_OUT_STATE_TEXT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setText(LOGGED_OUT_STATE_TEXT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startUpdate()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = SavedState(super.onSaveInstanceState())
        state.text = text.toString()
        state.isLoggedIn = isUserLoggedIn
        state.sessionStartTime = sessionStartTime
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state not produced by onSaveInstanceState is handed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        isUserLoggedIn = state.isLoggedIn
        sessionStartTime = state.sessionStartTime
        // Only fields and text are restored here; ticking resumes once startUpdate runs again.
        setText(state.text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopUpdate()
    }

    /**
     * sessionStartTime must come from SystemClock.elapsedRealtime(), since the tick subtracts it
     * from that clock. When logging out, the stored start time is left unchanged.
     */
    fun setSessionTimerState(isUserLoggedIn: Boolean, sessionStartTime: Long) {
        this.isUserLoggedIn = isUserLoggedIn
        if (isUserLoggedIn) {
            this.sessionStartTime = sessionStartTime
            startUpdate()
        } else {
            stopUpdate()
            setText(LOGGED_OUT_STATE_TEXT)
        }
    }

    fun startUpdate() {
        // The formatter must exist before the task runs, because the tick dereferences it with !!.
        dateFormat = SimpleDateFormat(format)
        // Removing before posting keeps at most one pending tick, so repeated calls do not make
        // the clock advance faster.
        updateHandler.removeCallbacks(updateTask)
        updateHandler.post(updateTask)
    }

    fun stopUpdate() {
        updateHandler.removeCallbacks(updateTask)
    }

    fun setFormat(format: String) {
        // The new pattern is only compiled by the next startUpdate call.
        this.format = format
    }

    private class SavedState : View.BaseSavedState {
        var text = ""
        var sessionStartTime = 0L
        var isLoggedIn = false

        constructor(superState: Parcelable?) : super(superState) {}
        /**
         * Fields are read in the exact order writeToParcel writes them: long, int flag, then
         * string.
         */
        constructor(`in`: Parcel) : super(`in`) {
            sessionStartTime = `in`.readLong()
            // The boolean travels as an int, with 1 for true and 0 for false.
            isLoggedIn = `in`.readInt() != 0
            text = `in`.readString() ?: ""
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeLong(sessionStartTime)
            out.writeInt(if (isLoggedIn) 1 else 0)
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
