/*
 * Adds per-event start times to SimpleTracker; removing one returns it, or null.
 */
package com.bralevo.unified.commons.analytics

interface SimpleAnalytics: SimpleTracker {
    fun removeEventStartTime(eventName: String): Long?
    fun saveEventStartTime(eventName: String, time: Long)
}
