/*
 * Tracks one session at a time and reports it through analytics. onSessionStart starts the
 * "session_duration" timer and clears the screen counter, onScreenOpened counts screens only while
 * a session is open, and onSessionEnd sends the duration and screen count and then resets. The
 * isSessionStarted flag turns a repeated start or end into a no-op, so a start must come before
 * the matching end. User names seen at start are kept as a string set in settings, so that a name
 * seen for the first time sends a sign-in event.
 */
package com.bralevo.middle.analytics.statistics

import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.utils.Duration

/**
 * Implementation for [Statistics]
 */
class StatisticsImpl(
    private val settings: Settings,
    private val analytics: Analytics
) : Statistics {

    private var isSessionStarted = false
    private var sessionScreenCount = 0

    /**
     * Must be called when new session is started
     * @param userName current user's name,
     * - can be null
     */
    override fun onSessionStart(userName: String?) {
        // A second start without an end returns here, so the timer and counter of the open session
        // are not reset.
        if (isSessionStarted) {
            return
        }
        Duration.start("session_duration")
        isSessionStarted = true
        sessionScreenCount = 0
        val allUsers: MutableSet<String> = settings.getCustomStringSet(SETTING_KEY_ALL_USERS)
            ?.toMutableSet()
            ?: HashSet()

        // A null name is never added to the set, so every start with a null name counts as unique
        // and sends the event again.
        val isUnique = allUsers.contains(userName).not()
        if (isUnique) {
            userName?.let(allUsers::add)
            analytics.sendEvent(Events.just("on_sign_in_unique"))
            settings.setCustomStringSet(SETTING_KEY_ALL_USERS, allUsers)
        }
    }

    /**
     * Must be called before session end
     */
    override fun onSessionEnd() {
        if (isSessionStarted.not()) {
            return
        }
        // The duration comes from the timer started under the same key in onSessionStart.
        val duration: Long = Duration.duration("session_duration")
        analytics.sendEvent(
            Events.just("session_duration")
                .withPlaceholder(
                    "{sessionDuration}",
                    duration.toString()
                )
        )
        analytics.sendEvent(
            Events.just("session_screen_count")
                .withPlaceholder(
                    "{sessionScreenCount}",
                    sessionScreenCount.toString()
                )
        )
        isSessionStarted = false
        sessionScreenCount = 0
    }

    /**
     * Must be called when a screen is opened
     */
    override fun onScreenOpened(screenName: String?) {
        // Sent for every screen, even outside a session, with both spellings of the placeholder
        // filled.
        analytics.sendEvent(
            Events.just("open_screen")
                .withPlaceholder("{screenName}", screenName)
                .withPlaceholder("{screen_name}", screenName)
        )
        if (isSessionStarted.not()) {
            return
        }

        // Counted only inside a session, so screens opened before the first start are not in
        // "session_screen_count".
        sessionScreenCount += 1
        analytics.sendEvent(
            Events.just("screen_viewed")
                .withPlaceholder("{screenName}", screenName)
        )
    }

    companion object {
        private const val SETTING_KEY_ALL_USERS = "ALL_USERS"
    }
}
