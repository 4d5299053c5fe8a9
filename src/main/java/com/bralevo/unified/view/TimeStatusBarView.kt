/*
 * Builds the lobby's status bar from configured segments (clock, session timer, date, regulation
 * logo and regulation label) and switches their parts on or off. applyLobbyConfig styles the bar,
 * then adds each pre-inflated segment that the content style names and styles that segment's
 * labels and icon. setVisibility, setTimeOffset and setSessionTimerState then act only on segments
 * present in the hierarchy, so they take effect only after applyLobbyConfig has added those
 * segments. Styling and visibility come from the lobby config and the regulation type, while URLs
 * come from the application's middle layer.
 */
package com.bralevo.unified.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.utils.StyleHelper.applyImageStyle
import com.bralevo.unified.utils.StyleHelper.applyLabelStyle
import com.bralevo.unified.utils.StyleHelper.applyViewStyle
import com.bralevo.unified.utils.Utils.openUrlWithMode

import kotlinx.android.synthetic.main.view_time_status_bar.view.*
import kotlinx.android.synthetic.main.view_time_status_bar_date.view.*
import kotlinx.android.synthetic.main.view_time_status_bar_regulations.view.*
import kotlinx.android.synthetic.main.view_time_status_bar_regulations_label.view.*
import kotlinx.android.synthetic.main.view_time_status_bar_session_timer.view.*
import kotlinx.android.synthetic.main.view_time_status_bar_time.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeStatusBarView : FrameLayout {

    /**
     * Each segment is inflated once, unattached, at construction and reused by every
     * applyLobbyConfig call. The keys are the segment style names that appear in the config
     * content.
     */
    private val views = mapOf(
            STYLE_TIME to LayoutInflater.from(context).inflate(R.layout.view_time_status_bar_time, this, false),
            STYLE_TIMER to LayoutInflater.from(context).inflate(R.layout.view_time_status_bar_session_timer, this, false),
            STYLE_DATE to LayoutInflater.from(context).inflate(R.layout.view_time_status_bar_date, this, false),
            STYLE_REGULATIONS to LayoutInflater.from(context).inflate(R.layout.view_time_status_bar_regulations, this, false),
            STYLE_REGULATIONS_LABEL to LayoutInflater.from(context).inflate(R.layout.view_time_status_bar_regulations_label, this, false))
    internal val middleLayer: MiddleLayer

    init {
        // The bar layout is attached to this view right away. The segment layouts in views stay
        // detached until applyLobbyConfig adds them.
        LayoutInflater.from(context).inflate(R.layout.view_time_status_bar, this, true)
        // Cast with as, so construction throws ClassCastException when the application context is
        // not a LobbyApplication.
        middleLayer = context.applicationContext.let { it as LobbyApplication }.middleLayer
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyLobbyConfig(lobbyCommonConfig: LobbyCommonStyles, headerStyle: Style?) {
        // A missing header style hides the whole bar and skips all segment setup.
        if (headerStyle == null) {
            visibility = View.GONE
            return
        }

        applyViewStyle(this, headerStyle)
        // Detaches the reused segment views first. Adding a view that still has a parent throws
        // IllegalStateException, so a second call would fail without this.
        time_status_bar_background.removeAllViews()

        val timeStatusBarStyle = lobbyCommonConfig.requireConfigStyle("session_panel:lobby_session_panel")
        applyViewStyle(time_status_bar_background, timeStatusBarStyle)
        // Segments are added in the iteration order of content.entries, so that order is the
        // left-to-right order in the bar. Keys with no inflated view are skipped and never reach
        // applyConfig.
        timeStatusBarStyle.content.entries.forEach {
            views[it.key]?.let { view ->
                applyConfig(it.key, timeStatusBarStyle.getContentStyle(it.key), view)
                time_status_bar_background.addView(view)
            }
        }
    }

    /**
     * Routes a segment key to its styler. Any other key does nothing, though only keys present in
     * views reach here.
     */
    private fun applyConfig(key: String, style: Style?, view: View) {
        when (key) {
            STYLE_TIME -> applyTimeConfig(style, view)
            STYLE_TIMER -> applySessionTimerConfig(style, view)
            STYLE_DATE -> applyDateConfig(style, view)
            STYLE_REGULATIONS -> applyRegulationsConfig(style, view)
            STYLE_REGULATIONS_LABEL -> applyRegulationsLabelConfig(style, view)
        }
    }

    private fun applySessionTimerConfig(style: Style?, view: View) {
        // A null style leaves the segment with its layout defaults. The segment is still added to
        // the bar by applyLobbyConfig.
        if (style != null) {
            applyLabelStyle(view.timer_textview, style.getContentStyle(STYLE_VALUE))
            applyLabelStyle(view.session_timer_key_textview, style.getContentStyle(STYLE_KEY))
            applyImageStyle(view.session_timer_icon, style.getContentStyle(STYLE_ICON))
        }
    }

    private fun applyTimeConfig(style: Style?, view: View) {
        if (style != null) {
            applyLabelStyle(view.time_textview, style.getContentStyle(STYLE_VALUE))
            applyLabelStyle(view.time_key_textview, style.getContentStyle(STYLE_KEY))
            applyImageStyle(view.time_icon, style.getContentStyle(STYLE_ICON))
        }
    }

    private fun applyDateConfig(style: Style?, view: View) {
        if (style != null) {
            applyLabelStyle(view.date_textview, style.getContentStyle(STYLE_VALUE))
            applyLabelStyle(view.date_key_textview, style.getContentStyle(STYLE_KEY))
            applyImageStyle(view.date_icon, style.getContentStyle(STYLE_ICON))
        }
    }

    private fun applyRegulationsConfig(style: Style?, view: View) {
        if (style != null) {
            val content = style.getContentStyle(STYLE_ICON)
            applyImageStyle(view.regulation_icon, content)
            // Each call replaces the previous listener, and style is read at click time, so the
            // latest config decides the action. A tap does nothing unless the action equals the
            // OpenUrl name. Without a url, the DK_REGULATION_DGA id is passed instead.
            view.regulation_icon.setOnClickListener {
                if (Action.OpenUrl.name == style.action) {
                    openUrlWithMode(context, middleLayer.getUrls, style.url
                            ?: UrlType.DK_REGULATION_DGA.id())
                }
            }
        }
    }

    private fun applyRegulationsLabelConfig(style: Style?, view: View) {
        if (style != null) {
            applyLabelStyle(view.regulations_label, style.getContentStyle(STYLE_VALUE))
        }
    }

    /**
     * The null check on timeContainer makes this a no-op until the clock segment is attached. The
     * synthetic lookups search this view's hierarchy, and segment views are only in it after
     * applyLobbyConfig has added them.
     */
    fun setTimeOffset(serverTimeOffsetInfo: ServerTimeOffsetInfo) {
        if (timeContainer != null) {
            time_textview.setTimeZone(serverTimeOffsetInfo.serverTimeZone)
            time_textview.setTimeOffset(serverTimeOffsetInfo.offsetFromCurrentTimezone)
        }
    }

    /**
     * Same guard as setTimeOffset: nothing happens until the session timer segment has been added.
     */
    fun setSessionTimerState(isLoggedIn: Boolean, sessionStartTime: Long) {
        if (timerContainer != null)
            timer_textview.setSessionTimerState(isLoggedIn, sessionStartTime)
    }

    /**
     * Each segment picks its logged-in or logged-out flag from the regulation type, while the
     * formats are the same for both states. For example, isLoggedIn true with
     * isLoggedInTimerEnabled false hides the timer's value, key and icon.
     */
    fun setVisibility(regulationType: RegulationType, isLoggedIn: Boolean) {
        showTime(if (isLoggedIn) regulationType.isLoggedInTimeEnabled() else regulationType.isTimeEnabled(), regulationType.getTimeFormat())
        showTimer(if (isLoggedIn) regulationType.isLoggedInTimerEnabled() else regulationType.isTimerEnabled(), regulationType.getTimerFormat())
        showDate(if (isLoggedIn) regulationType.isLoggedInDateEnabled() else regulationType.isDateEnabled(), regulationType.getDateFormat())
        showRegulationLogo(if (isLoggedIn) regulationType.isLoggedInRegulationLogoEnabled() else regulationType.isRegulationLogoEnabled())
        showRegulationLabel(if (isLoggedIn) regulationType.isLoggedInLobbyRegulationLabelEnabled() else regulationType.isRegulationLabelEnabled())
    }

    @SuppressLint("SimpleDateFormat")
    private fun showTime(isEnabled: Boolean, timeFormat: String) {
        if (timeContainer != null) {

            // Only the value, key label and icon are hidden; the segment container itself keeps
            // its place in the bar.
            val visibility = if (isEnabled) View.VISIBLE else View.GONE
            time_textview.visibility = visibility

            // The format is applied even while hidden, so enabling the segment later needs no
            // further format call.
            time_textview.setFormat(timeFormat)

            time_key_textview.visibility = visibility
            time_icon.visibility = visibility

        }
    }

    private fun showTimer(isEnabled: Boolean, timerFormat: String) {
        if (timerContainer != null) {
            val visibility = if (isEnabled) View.VISIBLE else View.GONE
            timer_textview.visibility = visibility

            timer_textview.setFormat(timerFormat)

            session_timer_key_textview.visibility = visibility
            session_timer_icon.visibility = visibility
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun showDate(isEnabled: Boolean, dateFormat: String) {
        if (dateContainer != null) {
            val visibility = if (isEnabled) View.VISIBLE else View.GONE
            date_textview.visibility = visibility

            // The date text comes from the current time and default locale only when this method
            // runs. An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
            date_textview.setText(SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date()))

            date_key_textview.visibility = visibility
            date_icon.visibility = visibility
        }
    }

    private fun showRegulationLogo(isEnabled: Boolean) {
        // Looked up by id with a safe call, so this is a no-op when the regulation segment was not
        // added.
        val reg_icon = findViewById<ImageView>(R.id.regulation_icon)
        reg_icon?.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun showRegulationLabel(isEnabled: Boolean) {
        // Same by-id lookup as the logo; nothing happens when the label segment is absent.
        findViewById<TextView>(R.id.regulations_label)?.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Keys matched against the style config's content entries. The segment keys select whole
     * segments, and the label and icon keys select parts inside a segment's style.
     */
    companion object {
        private val STYLE_KEY = "label:key"
        private val STYLE_VALUE = "label:value"
        private val STYLE_ICON = "imageview:icon"
        private val STYLE_TIME = "panel_segment:segment_clock"
        private val STYLE_TIMER = "panel_segment:segment_session_timer"
        private val STYLE_DATE = "panel_segment:segment_date"
        private val STYLE_REGULATIONS = "panel_segment:segment_regulation"
        private val STYLE_REGULATIONS_LABEL = "panel_segment:segment_regulation_label"
    }

}
