/*
 * Builds a horizontal status panel with a real-time clock, a user session timer, a game session
 * timer, a regulation icon and label, and a game history entry, and implements IClockWidget so a
 * game overlay can drive it. Construction inflates the layout and binds every child view. show()
 * puts the clock runnable on a shared one-thread executor every second, and hide() or detaching
 * cancels it. Most setters do nothing until setClockWidgetEnable(true) has been called, so callers
 * must enable the widget first. The game session start time is kept in private SharedPreferences,
 * so updateGameSessionTimer can resume a session rather than always restarting it.
 */
package com.bralevo.nativeclient.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.SessionTimeTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Real time clock
 */
class ClockWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), IClockWidget {
    private lateinit var clock: TextView
    private lateinit var timer: SessionTimeTextView
    private lateinit var gameSessionTimer: SessionTimeTextView
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Handle of the repeating clock task. It is null until the first startUpdate, and stopUpdate
     * cancels it but does not clear it.
     */
    private var updateFuture: ScheduledFuture<*>? = null
    /**
     * Offset between local time, used to calculate actual time
     */
    private var timeOffset: Long = 0
    /**
     * Cleared in onDetachedFromWindow, which is how startUpdate tells that the view has been
     * detached and refuses to schedule again.
     */
    private var command: Runnable? = ClockUpdateRunnable(this)
    override lateinit var topUserName: TextView
    private lateinit var clockIcon: ImageView
    private lateinit var timerIcon: ImageView
    private lateinit var gameSessionIcon: ImageView
    private lateinit var regulationLabel: TextView
    private lateinit var regulationIcon: ImageView
    private lateinit var gameHistoryIcon: ImageView
    private lateinit var gameHistorylabel: TextView
    /**
     * Mirrors clockEnabled, which starts false. Until setClockWidgetEnable(true) is called, the
     * clock, timers, prefix and history toggles are all ignored.
     */
    override val isClockWidgetEnable: Boolean
        get() = clockEnabled
    private var clockEnabled = false

    override fun setClockWidgetEnable(isVisible: Boolean) {
        clockEnabled = isVisible
    }
    /**
     * When non-empty, this text is appended after the formatted time with a space. It does not
     * change the time zone the formatter uses.
     */
    private var timeZone = ""

    override fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
    }

    override val view: View
        get() = this

    /**
     * Picks the clock pattern: DEFAULT_FORMAT when the isFullDataFormat resource is true,
     * otherwise the licensee dateFormat, falling back to the regulation type's time format when
     * that is null. The non-null assertions on findViewById require every id to exist in
     * widget_clock.
     */
    private fun init() {
        inflate(context, R.layout.widget_clock, this)
        val config = (context.applicationContext as LobbyApplication).middleLayer.repository.regulationConfig
        val defaultFormat = (context.applicationContext as LobbyApplication).middleLayer.repository.configs.licenseeSettings.dateFormat
                ?: config.type.getTimeFormat()
        val dateFormatToUse = if (resources.getBoolean(com.bralevo.middle.R.bool.isFullDataFormat)) {
            DEFAULT_FORMAT
        } else {
            defaultFormat
        }
        dateFormat = SimpleDateFormat(dateFormatToUse)
        timeOffset = 0
        topUserName = findViewById(R.id.userNameGameMenu)!!
        clock = findViewById(R.id.text_clock)!!
        clockIcon = findViewById(R.id.clockImageLeft)!!
        timer = findViewById(R.id.timer_textview)!!
        timerIcon = findViewById(R.id.session_timer_icon)!!
        gameSessionTimer = findViewById(R.id.game_session_textview)!!
        gameSessionIcon = findViewById(R.id.game_session_icon)!!
        regulationIcon = findViewById(R.id.regulation_icon)!!
        regulationLabel = findViewById(R.id.regulation_label)!!
        gameHistoryIcon = findViewById(R.id.game_history_icon)!!
        gameHistorylabel = findViewById(R.id.game_history_label)!!

        // The game session views stay hidden until updateGameSessionTimer sees real mode.
        gameSessionTimer.visibility = View.GONE
        gameSessionIcon.visibility = View.GONE
    }

    @SuppressLint("NewApi")
    override fun onDetachedFromWindow() {
        stopUpdate()
        // Nulling the command after stopping makes any later show() log a warning and return,
        // instead of scheduling work for a detached view.
        command = null
        super.onDetachedFromWindow()
    }

    override fun show() {
        startUpdate()
    }

    override fun hide() {
        stopUpdate()
    }

    /**
     * Formats the device time minus timeOffset. dateFormat is always set by init, so the assertion
     * holds unless setDateFormat is given a bad pattern.
     */
    fun updateTime() {
        if (isClockWidgetEnable) {
            var currentDate = Date()
            if (timeOffset != 0L) {
                currentDate = Date(currentDate.time - timeOffset)
            }

            clock.text = if (TextUtils.isEmpty(timeZone)) dateFormat!!.format(currentDate) else "${dateFormat!!.format(currentDate)} $timeZone"
        }
    }

    private fun startUpdate() {
        if (isClockWidgetEnable) {
            val commandInstance = command
            if (command == null) {
                Logger.w(TAG, "startUpdate() called after detach, ignoring")
                return
            }

            // Schedules a new task only when there is none, or the previous one was cancelled or
            // finished. This keeps repeated show() calls from stacking several one-second tasks on
            // the shared thread.
            val future: ScheduledFuture<*>? = updateFuture
            if (future == null || future.isCancelled || future.isDone) {
                // No initial delay and a one-second period. The runnable executes on the
                // executor's background thread, not the UI thread.
                updateFuture = executor.scheduleAtFixedRate(commandInstance, 0, 1, TimeUnit.SECONDS)
            }
        }
    }

    private fun stopUpdate() {
        if (isClockWidgetEnable) {
            // Passing true also interrupts the task if it is running at that moment.
            updateFuture?.cancel(true)
        }
    }

    override fun setDateFormat(format: String) {
        // The replacement format takes effect from the next formatted tick. This setter is not
        // gated by isClockWidgetEnable.
        dateFormat = SimpleDateFormat(format)
    }

    /**
     * Besides setting the text, this reveals both the timeLabel prefix view and the clockImage
     * view.
     */
    override fun setPrefix(prefix: String) {
        if (isClockWidgetEnable) {
            val prefixView = findViewById<TextView>(R.id.timeLabel)!!
            prefixView.text = prefix
            prefixView.visibility = View.VISIBLE

            val clockImage = findViewById<View>(R.id.clockImage)!!
            clockImage.visibility = View.VISIBLE
        }
    }

    override fun setTimeOffset(timeOffset: Long) {
        this.timeOffset = timeOffset
        // Refreshes at once so the new offset shows without waiting for the next tick.
        updateTime()
    }

    /**
     * A null style hides the whole widget. The clock, session timer and game session timer
     * segments are required, while the history, regulation and regulation label segments are
     * optional. Each segment uses the "imageview:icon" and "label:value" sub-styles.
     */
    fun applyStyle(style: Style?) {
        if (style == null) {
            visibility = View.GONE
            return
        }
        val clockStyle = style.getContentStyle("panel_segment:segment_clock")
        val timerStyle = style.getContentStyle("panel_segment:segment_session_timer")
        val gameSessionTimerStyle = style.getContentStyle("panel_segment:segment_game_session_timer")
        val regulationStyle = style.getContentStyle("panel_segment:segment_regulation")
        val regulationLabelStyle = style.getContentStyle("panel_segment:segment_regulation_label")

        val gameHistoryStyle = style.getContentStyle("panel_segment:segment_game_history")
        //imageview:icon
        StyleHelper.applyImageStyle(clockIcon, clockStyle!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(clock, clockStyle.getContentStyle("label:value"))

        StyleHelper.applyImageStyle(timerIcon, timerStyle!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(timer, timerStyle.getContentStyle("label:value"))

        StyleHelper.applyImageStyle(gameSessionIcon, gameSessionTimerStyle!!.getContentStyle("imageview:icon"))
        StyleHelper.applyLabelStyle(gameSessionTimer, gameSessionTimerStyle.getContentStyle("label:value"))


        if (gameHistoryStyle != null) {
            StyleHelper.applyLabelStyle(gameHistorylabel, gameHistoryStyle.getContentStyle("label:value"))
            StyleHelper.applyImageStyle(gameHistoryIcon, gameHistoryStyle.getContentStyle("imageview:icon"))
        }
        if (regulationStyle != null) {
            StyleHelper.applyImageStyle(regulationIcon, regulationStyle.getContentStyle("imageview:icon"))
            regulationIcon.setOnClickListener(object : OnClickListener {
                // Clicks are ignored while the game context of a MultipleGamesActivity is busy.
                // Only the OpenUrl action opens anything, and a missing url is passed on as an
                // empty string.
                override fun onClick(view: View) {
                    if (context is MultipleGamesActivity) {
                        val activity = context as MultipleGamesActivity
                        if (activity.gameContextProvider.gameContext.isBusy) return
                    }
                    val regulationAction = regulationStyle.action
                    if (Action.OpenUrl.name.equals(regulationAction)) {
                        val getUrls = (context.applicationContext as LobbyApplication).middleLayer.getUrls
                        Utils.openUrlWithMode(context, getUrls, regulationStyle.url ?: "")
                    }
                }
            })
        }

        (gameHistorylabel.parent as View).setOnClickListener(object : OnClickListener {
            // The listener sits on the label's parent so the whole history row is tappable. It is
            // installed whether or not a history style exists.
            override fun onClick(view: View) {
                if (context is MultipleGamesActivity) {
                    val activity = context as MultipleGamesActivity
                    if (activity.gameContextProvider.gameContext.isBusy) {
                        return
                    }
                }
                // Opens history for the game code currently held by the activity's game context.
                NCGamePlatform.get().lobby.openGameHistory(context, (context as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode)
            }
        })
        if (regulationLabelStyle != null) {
            StyleHelper.applyLabelStyle(regulationLabel, regulationLabelStyle.getContentStyle("label:value"))
        }
        // The widget-level style is applied last, to the container itself.
        StyleHelper.applyViewStyle(this, style)
    }

    override fun showTimer(enable: Boolean) {
        if (isClockWidgetEnable) {
            timer.visibility = if (enable) View.VISIBLE else View.GONE
            timerIcon.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    override fun showGameHistory() {
        // Requires the context to be both a MultipleGamesActivity and a GameWrapper, and the
        // current game's info and technology setting to exist. These lookups run even when the
        // widget is disabled.
        val rm : Boolean = ((context as MultipleGamesActivity)).lobby!!.isRealMode()
        val lobby = (context as GameWrapper).lobby!!
        val gameInfo = lobby.getLobbyGameInfo((context as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode)

        val isHistoryEnabled = lobby.getGameTechnologySetting(gameInfo!!.gameTechnology!!)!!.gameHistoryInPanelEnabled
        if (isClockWidgetEnable) {
            // History is shown only when the lobby clock is enabled, the game technology allows
            // history in the panel, and the lobby is in real mode.
            gameHistoryIcon.visibility = if (lobby.isClockEnable && isHistoryEnabled && rm) View.VISIBLE else View.GONE
            gameHistorylabel.visibility = if (lobby.isClockEnable && isHistoryEnabled && rm) View.VISIBLE else View.GONE
        }
    }

    override fun showClock(enable: Boolean) {
        if (isClockWidgetEnable) {
            clock.visibility = if (enable) View.VISIBLE else View.GONE
            clockIcon.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    override fun setSessionTimerState(isLoggedIn: Boolean, sessionStartTime: Long) {
        if (isClockWidgetEnable) {
            // Forwards the login state and session start time to the session timer view, which
            // handles the timing itself.
            timer.setSessionTimerState(isLoggedIn, sessionStartTime)
        }
    }

    /**
     * Unlike the other toggles, regulation visibility is applied even while the widget is
     * disabled.
     */
    override fun setRegulationEnabled(isLogoEnabled: Boolean, isLabelEnabled: Boolean) {
        regulationIcon.visibility = if (isLogoEnabled) View.VISIBLE else View.GONE
        regulationLabel.visibility = if (isLabelEnabled) View.VISIBLE else View.GONE
    }


    /**
     * Holds the game session start as an elapsedRealtime value, so it survives recreating the
     * widget. Since that clock counts from boot, a stored value is only meaningful within the same
     * boot.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Last mode seen by updateGameSessionTimer. It starts false, so the first real-mode call
     * starts the game session timer.
     */
    var isRealMode = false
    override fun setTimerFormat(userSessionTimerFormat: String, gameSessionTimerFormat: String) {
        if (isClockWidgetEnable) {
            timer.setFormat(userSessionTimerFormat)
            gameSessionTimer.setFormat(gameSessionTimerFormat)
        }
    }

    /**
     * Only a switch from non-real to real mode starts the timer, and further real-mode calls
     * change nothing. With newSession the start is reset to now; otherwise the stored start is
     * reused, defaulting to now if none is stored. Any non-real call hides, stops and resets the
     * timer.
     */
    override fun updateGameSessionTimer(isRealMode: Boolean, newSession: Boolean) {

        if (isRealMode) {
            if (isRealMode != this.isRealMode) {
                this.isRealMode = isRealMode
                if (newSession) {
                    // commit writes synchronously, before the stored value is read back below.
                    prefs.edit().putLong(GAME_SESSION_KEY, SystemClock.elapsedRealtime()).commit()
                }
                gameSessionTimer.visibility = View.VISIBLE
                gameSessionIcon.visibility = View.VISIBLE

                gameSessionTimer.setSessionTimerState(true, prefs.getLong(GAME_SESSION_KEY, SystemClock.elapsedRealtime()))
                gameSessionTimer.startUpdate()
            }
        } else {
            this.isRealMode = isRealMode
            gameSessionTimer.visibility = View.GONE
            gameSessionIcon.visibility = View.GONE
            gameSessionTimer.stopUpdate()
            gameSessionTimer.setSessionTimerState(false, SystemClock.elapsedRealtime())
        }
    }

    companion object {
        const val PREFS_NAME = "GameSessionPrefs"
        const val GAME_SESSION_KEY = "GameSessionKey"
        private val TAG = ClockWidget::class.java.simpleName
        /**
         * One worker thread shared by every ClockWidget instance, so the clock tasks of all
         * widgets run one after another.
         */
        private val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)
        /**
         * Used instead of the licensee format when the isFullDataFormat resource is true.
         */
        var DEFAULT_FORMAT: String? = "yyyy-MM-dd HH:mm:ss"
            private set
    }

    /**
     * Property initializers run first, in declaration order, so prefs, command and the other
     * fields are ready before init() inflates the layout.
     */
    init {
        init()
        gravity = Gravity.CENTER_HORIZONTAL
    }
}
