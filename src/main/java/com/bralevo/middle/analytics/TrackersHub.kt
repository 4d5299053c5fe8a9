/*
 * Presents a list of registered trackers as one Tracker. Most calls go to each tracker in the
 * order they were added. URL rewriting chains results from one tracker to the next, and web view
 * data takes the first non-empty answer. The hub keeps the latest user data and resets it to an
 * empty value on logout.
 */
package com.bralevo.middle.analytics

import android.app.Application

import com.bralevo.unified.commons.analytics.AnalyticsEvent

import java.util.concurrent.CopyOnWriteArrayList

class TrackersHub : Tracker {
    /**
     * forEach walks a snapshot of this copy-on-write list, so adding or clearing trackers mid-loop
     * doesn't disturb the current pass.
     */
    private val trackers = CopyOnWriteArrayList<Tracker>()
    var userData: ITrackerData = TrackerData.Builder().build()

    fun addTracker(tracker: Tracker) {
        this.trackers.add(tracker)
    }

    override fun init(application: Application) {
        trackers.forEach {
            it.init(application)
        }
    }

    override fun sendEvent(event: AnalyticsEvent) {
        trackers.forEach {
            it.sendEvent(event)
        }
    }

    override fun sendPendingEvents() {
        trackers.forEach {
            it.sendPendingEvents()
        }
    }

    override fun saveEvents() {
        trackers.forEach {
            it.saveEvents()
        }
    }

    override fun tagScreen(screen: AnalyticsEvent) {
        trackers.forEach {
            it.tagScreen(screen)
        }
    }

    override fun updateWithTrackerData(userData: ITrackerData) {
        this.userData = userData
        trackers.forEach {
            it.updateWithTrackerData(userData)
        }
    }

    fun clearTrackers() {
        trackers.clear()
    }

    override fun replaceUrlParameters(urlId: String, url: String): String {
        var replacedUrl = url
        trackers.forEach {
            // Each tracker gets the URL already rewritten by the trackers before it; with two
            // trackers, the second rewrites the first's output.
            replacedUrl = it.replaceUrlParameters(urlId, replacedUrl)
        }
        return replacedUrl
    }

    override fun getSpecificDataToInjectToWebView(urlId: String): String {
        trackers.forEach {
            it.getSpecificDataToInjectToWebView(urlId).let { data ->
                if (data.isNullOrEmpty().not()) {
                    // This return leaves the whole method, so trackers after the first non-empty
                    // result are never asked.
                    return data
                }
            }
        }
        return ""
    }

    override fun onLogout() {
        userData = TrackerData.Builder().build()
        trackers.forEach {
            it.onLogout()
        }
    }


}
