/*
 * Buffers tracker events in memory and in SharedPreferences, and hands them to
 * BralevoTrackerDataSource in batches of sdkInfo.eventsBulkCount. init must run first: it loads
 * whatever BralevoTrackerCache held from an earlier run. Each sendTrackerEvent call then rewrites
 * the cache and sends a batch once the buffer is full. For logged-out users,
 * replaceTrackerSpecificPlaceholders swaps the "{username}" value for a persisted guest id. The
 * tag, screen and user-data hooks ignore their input.
 */
package com.bralevo.middle.analytics.pt

import android.app.Application
import android.content.SharedPreferences
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.ITrackerData
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamMap
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.userservice.UserService
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient

class BralevoTracker(
    sdkInfo: SdkInfo,
    httpClient: OkHttpClient,
    sharedPreferences: SharedPreferences,
    private val userService: UserService
) :
    BaseTracker(sdkInfo) {

    /**
     * Batch size: a request is built only once this many events are buffered.
     */
    private val eventsCount = sdkInfo.eventsBulkCount
    private val dataSource = BralevoTrackerDataSource(sdkInfo, httpClient, sharedPreferences)
    /**
     * In-memory buffer, mirrored to the cache after every change so that unsent events survive a
     * restart.
     */
    private val savedEvents = CopyOnWriteArrayList<TrackerEvent>()
    private val cache = BralevoTrackerCache(sharedPreferences)

    override fun updateWithTrackerData(userData: ITrackerData) {
        // not used
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        // not used
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        // not used
    }

    /**
     * The event is written to the cache before any sending, so it is kept until its batch is
     * handed to the data source. Example with a batch size of 10 and 15 events restored by init:
     * the next event makes 16, the first 10 are sent and the remaining 6 are kept and cached
     * again.
     */
    override fun sendTrackerEvent(event: TrackerEvent) {
        savedEvents.add(event)
        cache.put(savedEvents)
        if (savedEvents.size >= eventsCount) {
            dataSource.sendEvents(savedEvents.subList(0, eventsCount))
            if (savedEvents.size > eventsCount) {
                // The tail is copied into a new list before clear(), because a subList is only a
                // view of savedEvents.
                val restOfEvents =
                    listOf(savedEvents.subList(eventsCount, savedEvents.size)).flatten()
                savedEvents.clear()
                savedEvents.addAll(restOfEvents)
                cache.put(savedEvents)
            } else {
                savedEvents.clear()
                cache.clear()
            }
        }
    }

    /**
     * The cache is removed after loading because the next sendTrackerEvent writes the whole buffer
     * back.
     */
    override fun init(application: Application) {
        val events = cache.get()
        cache.clear()
        savedEvents.clear()
        savedEvents.addAll(events)
    }

    override fun replaceTrackerSpecificPlaceholders(event: EventParam): EventParam {
        when (event) {
            is ParamValue -> {
                // Only the exact value "{username}" is replaced, and only for logged-out users.
                // For logged-in users the placeholder is returned unchanged.
                if (event.value == "{username}" && !userService.userState.isLoggedIn) {
                    return ParamValue(dataSource.getGuestUserId())
                }
            }
            is ParamMap -> {
                // nothing for now
            }
        }
        return event
    }
}
