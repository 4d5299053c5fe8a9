package com.bralevo.middle.analytics.storage.entity

import com.bralevo.middle.analytics.TrackerEvent

/**
 * To save events to the local storage
 */
data class Events(
        val isUserLoggedInAction: Boolean,
        val events: List<TrackerEvent>
)
