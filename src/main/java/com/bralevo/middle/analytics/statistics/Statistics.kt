package com.bralevo.middle.analytics.statistics

/**
 * Module for statistics
 */
interface Statistics {

    /**
     * Must be called when new session is started
     * @param userName current user's name,
     * - can be null
     */
    fun onSessionStart(userName: String?)

    /**
     * Must be called before session end
     */
    fun onSessionEnd()

    /**
     * Must be called when a screen is opened
     */
    fun onScreenOpened(screenName: String?)
}
