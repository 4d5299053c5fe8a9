/*
 * A horizontally centred panel showing the balance difference, remaining time, total bets and
 * total wins, each as an icon and a label, plus a live wall clock. Construction inflates the
 * layout, caches the views and writes zero values. Callers then set the currency and time format,
 * push amounts in cents and toggle the limit views. Attaching to a window starts a once-per-second
 * job on one background thread, which posts clock refreshes to the UI thread; detaching cancels
 * it.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class GameRegulationsPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    LinearLayout(context, attrs, defStyle), IGameRegulationsPanel {
    /**
     * Null until setTimeFormat is called, but updateTime formats with it on the first tick, which
     * comes as soon as the panel is attached.
     */
    private var dateFormat: SimpleDateFormat? = null
    private var lossTv: TextView? = null
    private var timeTv: TextView? = null
    private var betsTv: TextView? = null
    private var winsTv: TextView? = null
    private var clockTv: TextView? = null
    private var lossIc: ImageView? = null
    private var timeIc: ImageView? = null
    private var betsIc: ImageView? = null
    private var winsIc: ImageView? = null
    private var clockIv: ImageView? = null
    /**
     * The zero balance written during construction already uses this default, because this field
     * is initialized before the init block runs.
     */
    private var currency = "$"
    /**
     * Starts false, so a first setLimitsVisibility(false) does nothing; applyStyle re-applies the
     * current value anyway.
     */
    private var isLimitsVisible: Boolean = false

    /**
     * Initializers run in declaration order, so the clock fields declared further down are still
     * unset here and inflateView must not touch them.
     */
    init {
        inflateView()
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private fun inflateView() {
        inflate(context, R.layout.game_top_panel, this)
        lossTv = findViewById<View>(R.id.game_top_panel_loss_limit) as TextView
        timeTv = findViewById<View>(R.id.game_top_panel_time_limit) as TextView
        betsTv = findViewById<View>(R.id.gamTopPanelBets) as TextView
        winsTv = findViewById<View>(R.id.gamTopPanelWins) as TextView
        lossIc = findViewById<View>(R.id.session_balance_icon) as ImageView
        timeIc = findViewById<View>(R.id.time_limit_icon) as ImageView
        betsIc = findViewById<View>(R.id.bets_icon) as ImageView
        winsIc = findViewById<View>(R.id.wins_icon) as ImageView
        clockIv = findViewById<View>(R.id.ivClock) as ImageView
        clockTv = findViewById<View>(R.id.tvClock) as TextView
        updateLimitDifference(0L)
        updateTimeLimit(0L)
    }

    override fun setTimeFormat(timeFormat: String) {
        dateFormat = SimpleDateFormat(timeFormat)
    }

    override fun setCurrency(currency: String) {
        this.currency = currency
    }

    /**
     * Turns cents into units with two decimals (12345 gives "123.45") and passes the result to the
     * String overload, which adds the currency; String.format uses the default locale, so the
     * separator may be a comma.
     */
    override fun updateLimitDifference(inCents: Long) {
        val limitDifference = java.lang.String.format("%.2f", inCents / 100.0)
        updateLimitDifference(limitDifference)
    }

    override fun updateBets(inCents: Long) {
        // With currency "$", 250 gives "$2.50".
        betsTv!!.text = java.lang.String.format("%s%.2f", currency, inCents / 100.0)
    }

    override fun updateWins(inCents: Long) {
        winsTv!!.text = java.lang.String.format("%s%.2f", currency, inCents / 100.0)
    }

    override fun updateLimitDifference(dxLoss: String) {
        lossTv!!.text = java.lang.String.format("%s%s", currency, dxLoss)
    }

    override fun updateTimeLimit(time: Long) {
        timeTv!!.text = formatSecondsToDate(time)
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds: 3725 gives 1 hour,
     * (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5 seconds, so "01:02:05"; hours never wrap,
     * so 100 or more print wider.
     */
    override fun formatSecondsToDate(seconds: Long): String {
        val hours = seconds / (60 * 60)
        val minutes = (seconds - hours * 60 * 60) / 60
        val newSeconds = seconds - hours * 60 * 60 - minutes * 60
        return java.lang.String.format(
                "%02d:%02d:%02d", hours,
                minutes, newSeconds
        )
    }

    override fun setLimitsVisibility(isVisible: Boolean) {
        // Only a real change posts a view update.
        if (isLimitsVisible != isVisible) {
            isLimitsVisible = isVisible
            updateViews()
        }
    }

    private fun updateViews() {
        // Posted, so callers on any thread can change visibility; the clock views are left out and
        // keep their own visibility.
        post {
            if (isLimitsVisible) {
                lossTv?.visibility = View.VISIBLE
                timeTv?.visibility = View.VISIBLE
                betsTv?.visibility = View.VISIBLE
                winsTv?.visibility = View.VISIBLE
                lossIc?.visibility = View.VISIBLE
                timeIc?.visibility = View.VISIBLE
                betsIc?.visibility = View.VISIBLE
                winsIc?.visibility = View.VISIBLE
            } else {
                lossTv?.visibility = View.GONE
                timeTv?.visibility = View.GONE
                betsTv?.visibility = View.GONE
                winsTv?.visibility = View.GONE
                lossIc?.visibility = View.GONE
                timeIc?.visibility = View.GONE
                betsIc?.visibility = View.GONE
                winsIc?.visibility = View.GONE
            }
        }
    }

    override fun getView(): View {
        return this
    }

    fun applyStyle(style: Style?) {
        // Without a style, the whole panel is hidden and nothing is styled.
        if (style == null) {
            visibility = View.GONE
            return
        }
        // Every segment below is dereferenced with !!, so the style must contain all five of them.
        val balance = style.getContentStyle("panel_segment:segment_balance")
        val slimit = style.getContentStyle("panel_segment:segment_session_limit")
        val bets = style.getContentStyle("panel_segment:segment_total_bets")
        val wins = style.getContentStyle("panel_segment:segment_total_win")
        val clock = style.getContentStyle("panel_segment:segment_clock")
        StyleHelper.applyImageStyle(lossIc!!, balance!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(lossTv!!, balance.getContentStyle("label:value"))
        StyleHelper.applyImageStyle(timeIc!!, slimit!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(timeTv!!, slimit.getContentStyle("label:value"))
        StyleHelper.applyImageStyle(betsIc!!, bets!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(betsTv!!, bets.getContentStyle("label:value"))
        StyleHelper.applyImageStyle(winsIc!!, wins!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(winsTv!!, wins.getContentStyle("label:value"))
        StyleHelper.applyImageStyle(clockIv!!, clock!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(clockTv!!, clock.getContentStyle("label:value"))
        // The panel's own style goes on last, and updateViews then re-applies the current limit
        // visibility on top of the styles.
        StyleHelper.applyViewStyle(this, style)
        updateViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startClock()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopClock()
        // Once cleared, a later reattach creates a new command before scheduling.
        command = null
    }

    private var clockFuture: ScheduledFuture<*>? = null
    /**
     * Runs on the executor thread and only posts updateTime, because views must be changed on the
     * UI thread.
     */
    private var command: Runnable? = Runnable {
        post { updateTime() }
    }

    private val executor = ScheduledThreadPoolExecutor(1)

    private fun startClock() {
        // Schedules only when no live job exists, so repeated attaches don't stack tickers. A
        // delay of 0 shows the time at once, then once every second.
        if (clockFuture == null || clockFuture!!.isCancelled || clockFuture!!.isDone) {
            if (command == null) command = Runnable { post { updateTime() } }
            clockFuture = executor.scheduleAtFixedRate(command, 0, 1, TimeUnit.SECONDS)
        }
    }

    private fun stopClock() {
        if (clockFuture != null) {
            // Also interrupts a running tick; the cancelled future is kept, and startClock treats
            // it as a reason to reschedule.
            clockFuture!!.cancel(true)
        }
    }

    internal fun updateTime() {
        // Skipped if the clock label is missing; otherwise it shows the current time in the set
        // format.
        if (clockTv != null) clockTv!!.text = dateFormat!!.format(Date())
    }
}
