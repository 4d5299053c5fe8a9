package com.bralevo.unified.commons.analytics

/**
 *  Factory methods for analytics events.
 */
object Events {

    /**
     * @param action
     *              Type of the interaction (e.g. 'click')
     */
    fun just(action: String): AnalyticsEvent =
        AnalyticsEvent(action).withPlaceholder("{date}", System.currentTimeMillis().toString())

    /**
     * Screen events use the screen name where other events use the action. Both are stamped with
     * the current time in millis.
     */
    fun screen(screenName: String): AnalyticsEvent =
        AnalyticsEvent(screenName).withPlaceholder("{date}", System.currentTimeMillis().toString())

    /**
     * Constructor for events that require Game name and ID
     * @param action
     *              Type of the interaction
     * @param gameName
     *              Name of the game
     * @param gameId
     *              ID of the game
     */
    fun gameEvent(action: String, gameName: String, gameId: String): AnalyticsEvent =
        just(action)
            .withPlaceholder("{gameName}", gameName)
            .withPlaceholder("{gameId}", gameId)

    /**
     * Constructor for events measuring the time elapsed since a start time
     * @param action
     *              Type of the interaction
     * @param eventStartTime
     *              The start time of the event
     */
    fun multiStepEvent(action: String, eventStartTime: Long?): AnalyticsEvent {
        // A null start time becomes 0. In that case elapsed equals the current epoch millis, not a
        // real duration.
        val startTime = eventStartTime ?: 0L
        val event = just(action)
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - startTime
        event.withPlaceholder("{time}", startTime.toString())
        event.withPlaceholder("{timeCompleted}", currentTime.toString())
        event.withPlaceholder("{timeElapsed}", elapsed.toString())
        // The value is in whole seconds and truncated. For example, 2500 ms gives "2". Both
        // load-time placeholders share this value.
        event.withPlaceholder("{app_load_time}", (elapsed / 1000).toString())
        event.withPlaceholder("{game_launching_time}", (elapsed / 1000).toString())
        return event
    }
}
