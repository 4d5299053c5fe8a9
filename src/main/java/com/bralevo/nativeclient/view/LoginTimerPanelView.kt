/*
 * Drives a panel that shows the local clock time, a running login timer and a regulation icon. The
 * panel becomes visible only once show() has been called and a positive offset has been set, in
 * either order. A positive offset starts a java.util.Timer that calls updateTime every second.
 * Each call posts the texts to the UI thread and adds a second to the offset. hide() and
 * stopUpdateTime() cancel the timer and reset both flags.
 */
package com.bralevo.nativeclient.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.middle.Lobby
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.StyleHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class LoginTimerPanelView(parent: ViewGroup, private val lobby: Lobby) : ILoginTimerPanel {
    private var shortDateFormat: SimpleDateFormat? = null

    private var ivClockTime: ImageView? = null
    private var ivLoginTimer: ImageView? = null
    private var tvClockTime: TextView? = null
    private var tvLoginTimer: TextView? = null
    private var separator1: View? = null
    private var separator2: View? = null
    private var ivDga: ImageView? = null

    /**
     * Elapsed login time in milliseconds, where -1 means none. Both callers and the timer thread
     * write it, hence volatile.
     */
    @Volatile
    private var loginTimerOffset: Long = -1
    @Volatile
    private var canShowPanel: Boolean = false

    override lateinit var view: View

    private var timer: Timer

    /**
     * Splits the offset into hours, minutes and seconds. For example, 3,723,000 ms gives 1 h, 62 %
     * 60 = 2 min and 3723 % 60 = 3 s, so "01:02:03". Hours are not wrapped.
     */
    private val formattedLoginOffset: String
        get() = String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(loginTimerOffset),
                TimeUnit.MILLISECONDS.toMinutes(loginTimerOffset) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(loginTimerOffset) % TimeUnit.MINUTES.toSeconds(1)
        )

    init {
        init(parent)
        timer = Timer()
    }

    private fun init(parent: ViewGroup) {
        view = LayoutInflater.from(parent.context).inflate(R.layout.login_timer_panel, parent, false)
        tvClockTime = view.findViewById(R.id.tv_clock_time)
        tvLoginTimer = view.findViewById(R.id.tv_login_timer)
        ivClockTime = view.findViewById(R.id.iv_clock_time)
        ivLoginTimer = view.findViewById(R.id.iv_login_timer)
        separator1 = view.findViewById(com.playgunlake.app.play.us.R.id.separator_1)
        separator2 = view.findViewById(R.id.separator_2)
        ivDga = view.findViewById(R.id.iv_dga)
    }

    /**
     * If no positive offset has arrived yet, setLoginTimerOffset reveals the panel later.
     */
    override fun show() {
        canShowPanel = true
        if (loginTimerOffset > 0) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * An offset of zero or less is stored but leaves visibility and the timer as they are.
     */
    override fun setLoginTimerOffset(offset: Long) {
        loginTimerOffset = offset
        if (offset > 0) {
            if (canShowPanel) {
                view.visibility = View.VISIBLE
            }
            startUpdateTime()
        }
    }

    /**
     * Writes the texts at once, then replaces the timer, since a cancelled java.util.Timer cannot
     * be scheduled again. Ticks start after one second and then repeat every second.
     */
    private fun startUpdateTime() {
        shortDateFormat = SimpleDateFormat(SHORT_TIME_FORMAT)
        updateTime()
        timer.cancel()
        timer = Timer()
        timer.schedule(LoginTimerTask(), TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
    }

    override fun hide() {
        view.visibility = View.GONE
        stopUpdateTime()
    }

    /**
     * Clearing canShowPanel means a later positive offset stays hidden until show() is called
     * again.
     */
    override fun stopUpdateTime() {
        canShowPanel = false
        loginTimerOffset = -1
        timer.cancel()
        timer = Timer()
    }

    /**
     * Runs on the caller's thread for the first update and on the timer thread afterwards. The
     * texts are computed here and set on the UI thread through post. The offset grows only after
     * formatting, so an offset of 5000 first shows 00:00:05.
     */
    private fun updateTime() {
        val localTime = shortDateFormat!!.format(Calendar.getInstance().time)
        val loginOffset = formattedLoginOffset
        tvClockTime!!.post(Runnable {
            tvClockTime!!.text = localTime
            tvLoginTimer!!.text = loginOffset
        })
        loginTimerOffset += TimeUnit.SECONDS.toMillis(1)
    }

    override var isEnabled: Boolean
        get() = view.isEnabled
        set(enabled) {
            view.isEnabled = enabled
        }

    /**
     * A null style changes nothing. The clock, login timer and DGA content styles must all exist,
     * or the !! calls throw. Both separators share one style key.
     */
    fun applyStyle(style: Style?) {
        if (style != null) {
            StyleHelper.applyBackground(view, style)

            StyleHelper.applyImageStyle(ivClockTime!!,
                    style.getContentStyle("panel_segment:segment_clock")!!.content["imageview:icon"])
            StyleHelper.applyImageStyle(ivLoginTimer!!,
                    style.getContentStyle("panel_segment:segment_login_timer")!!.content["imageview:icon"])
            StyleHelper.applyImageStyle(ivDga!!,
                    style.getContentStyle("panel_segment:segment_regulation_dga")!!.content["imageview:icon"])
            // The DGA style is looked up again on each click. The page opens only while the panel
            // is enabled and the action equals "OpenUrl".
            ivDga!!.setOnClickListener {
                val contentStyle = style.getContentStyle("panel_segment:segment_regulation_dga")
                if (view.isEnabled && contentStyle != null) {
                    val action = contentStyle.action
                    if (OPEN_DK_REGULATION_URL == action) {
                        lobby.openImsPage(view.context, "", UrlType.DK_REGULATION_DGA.id())
                    }
                }
            }
            StyleHelper.applyLabelStyle(tvClockTime!!,
                    style.getContentStyle("panel_segment:segment_clock")!!.content["label:value"])
            StyleHelper.applyLabelStyle(tvLoginTimer!!,
                    style.getContentStyle("panel_segment:segment_login_timer")!!.content["label:value"])

            StyleHelper.applyViewStyle(separator1!!, style.getContentStyle("separator:separator_"))
            StyleHelper.applyViewStyle(separator2!!, style.getContentStyle("separator:separator_"))
        }
    }

    /**
     * Inner, so each tick can call updateTime on this panel. It runs on the Timer's background
     * thread.
     */
    inner class LoginTimerTask : TimerTask() {
        override fun run() {
            updateTime()
        }
    }

    companion object {
        private var SHORT_TIME_FORMAT = "HH:mm"

        private var OPEN_DK_REGULATION_URL = "OpenUrl"
    }
}
