/*
 * Turns generic analytics events into SDK-specific tracker events, tags and screen tags, using the
 * mappings in an SdkInfo and in its development and production variants. Each public send or tag
 * call runs once for each non-null configuration. Private builders resolve names and parameters by
 * substituting event placeholders, then pass the result to the abstract hooks a subclass
 * implements and log it. Extension helpers convert a built TrackerEvent's params into a flat
 * string map, JSON or an Android Bundle.
 */
package com.bralevo.middle.analytics

import android.os.Bundle
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamMap
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import org.json.JSONObject

abstract class AbstractTracker(protected val sdkInfo: SdkInfo) : Tracker {


    override fun onLogout() {}

    protected abstract fun replaceTrackerSpecificPlaceholders(event: EventParam): EventParam

    override fun replaceUrlParameters(urlId: String, url: String): String = url

    /**
     * Runs the same event against the base, development and production configurations, skipping
     * null variants, so one event can be sent up to three times.
     */
    override fun sendEvent(event: AnalyticsEvent) {
        sendEvent(event, sdkInfo)
        sendEvent(event, sdkInfo.development)
        sendEvent(event, sdkInfo.production)
    }

    protected abstract fun sendTrackerEvent(event: TrackerEvent)

    protected abstract fun sendTrackerTag(tag: TrackerTag)

    /**
     * Uses the same three-way dispatch as sendEvent; a screen tag is produced only for
     * configurations whose screenTags map the event action.
     */
    override fun tagScreen(screen: AnalyticsEvent) {
        tagScreen(screen, sdkInfo)
        tagScreen(screen, sdkInfo.development)
        tagScreen(screen, sdkInfo.production)
    }

    override fun sendPendingEvents() {}

    protected abstract fun tagTrackerScreen(screen: ScreenTag)

    override fun getSpecificDataToInjectToWebView(urlId: String): String = ""

    override fun saveEvents() {}

    override fun updateWithTrackerData(userData: ITrackerData) {}

    private fun tagScreen(screen: AnalyticsEvent, sdkInfo: SdkInfo?) {
        if (sdkInfo != null) {
            // Nothing happens unless screenTags maps this action; the mapped name is
            // placeholder-substituted, while the tag keeps the raw action as its id.
            sdkInfo.screenTags?.get(screen.action)?.let { eventName ->
                val replaced = replacePlaceHolders(eventName, screen.placeholders)
                val tag = ScreenTag(
                    id = screen.action,
                    name = replaced,
                    placeholders = screen.placeholders
                )

                tagTrackerScreen(tag)

                logEvent(sdkInfo.name, LoggerEvents.TAG_SCREEN, tag.toString())
            }
        }
    }

    override fun logEvent(sdkName: String?, type: String, event: String) {
        LoggerEvents.d(sdkName, type, event)
    }

    /**
     * A tracker event is built only when eventsMap has the action, but tags and the screen tag are
     * attempted independently, so one call can emit an event, several tags and a screen tag.
     */
    private fun sendEvent(event: AnalyticsEvent, sdkInfo: SdkInfo?) {
        if (sdkInfo != null) {
            sdkInfo.eventsMap?.let { eventsMap ->
                if (eventsMap.containsKey(event.action)) {
                    val e = createTrackerEvent(event, sdkInfo)
                    sendTrackerEvent(e)
                    logEvent(sdkInfo.name, LoggerEvents.SEND_EVENT, e.toString())
                }
            }
            createTrackerTags(event, sdkInfo).forEach {
                sendTrackerTag(it)
                logEvent(sdkInfo.name, LoggerEvents.SEND_EVENT, it.toString())
            }
            tagScreen(event, sdkInfo)
        }
    }

    private fun createTrackerEvent(event: AnalyticsEvent, sdkInfo: SdkInfo): TrackerEvent {
        // The event name comes from eventsMap with placeholders replaced, falling back to the raw
        // action when the action is unmapped.
        val map = sdkInfo.eventsMap?.get(event.action)?.let {
            replacePlaceHolders(it, event.placeholders)
        } ?: event.action


        // These are the per-action params after substitution; a ParamValue whose string became
        // empty is dropped, while a null string and any ParamMap are kept.
        val eventMap = sdkInfo.params?.get(event.action)?.let { params ->
            params.mapValues {
                replacePlaceHolders(it.value, event.placeholders)
            }.toMutableMap().let { map ->
                map.filter {
                    val value = it.value
                    if (value is ParamValue) {
                        val valueString = value.value
                        !(valueString != null && valueString.isEmpty())
                    } else {
                        true
                    }
                }.toMutableMap()
            }
        } ?: mutableMapOf()

        // Common params get the same substitution and empty-string filter, plus the subclass's
        // tracker-specific placeholder pass, which per-action params do not receive.
        val defaultParams =
            sdkInfo.commonParams?.let { commonParams ->
                commonParams.mapValues {
                    replacePlaceHolders(it.value, event.placeholders)
                }.mapValues {
                    replaceTrackerSpecificPlaceholders(it.value)
                }.toMutableMap().let { map ->
                    map.filter {
                        val value = it.value
                        if (value is ParamValue) {
                            val valueString = value.value
                            !(valueString != null && valueString.isEmpty())
                        } else {
                            true
                        }
                    }
                }.toMutableMap()
            } ?: mutableMapOf()

        val name = event.action
        // On duplicate keys the later map wins: event fields override per-action params, which
        // override common params. For example, common {lang: en}, params {lang: fr} and fields
        // {lang: de} give lang = de.
        val params = defaultParams + eventMap + event.fields.toMutableMap().mapValues { ParamValue(it.value) }

        return TrackerEvent(
            id = name,
            name = map,
            params = params
        )
    }

    private fun createTrackerTags(event: AnalyticsEvent, sdkInfo: SdkInfo): List<TrackerTag> {
        val tagsList = mutableListOf<TrackerTag>()

        // Builds one TrackerTag per configured tag for the action; placeholders are substituted in
        // both name and value, null placeholder values are skipped, and no game-type mapping is
        // applied here.
        sdkInfo.tags?.let { allTags ->
            allTags[event.action]?.let { tags ->
                tags.forEach { tag ->
                    var tagName: String = tag.value
                    var key: String = tag.name
                    event.placeholders.forEach { replacement ->
                        replacement.value?.let { value ->
                            tagName = tagName.replace(replacement.key, value)
                            key = key.replace(replacement.key, value)
                        }
                    }
                    tagsList.add(TrackerTag(name = key, value = tagName, type = tag.type))
                }
            }
        }

        return tagsList
    }

    /**
     * Recurses through ParamMap so placeholders are replaced at every nesting level.
     */
    private fun replacePlaceHolders(eventParam: EventParam, placeholders: Map<String, String?>): EventParam =
        when (eventParam) {
            is ParamValue -> ParamValue(replacePlaceHolders(eventParam.value, placeholders))
            is ParamMap -> ParamMap(
                eventParam.params.mapValues {
                    replacePlaceHolders(it.value, placeholders)
                }
            )
        }


    private fun replacePlaceHolders(text: String, placeholders: Map<String, String?>): String {
        var resultText: String = text
        // Placeholders are applied in map iteration order. When the {game_type} key is reached,
        // the whole text so far is looked up in the class-level sdkInfo's gameTypes, so only text
        // equal to a game type key is mapped. For example, '{game_type}' with value 'slots'
        // becomes 'slots', then gameTypes['slots'] if present.
        placeholders.forEach { (placeholder, value) ->
            value?.let {
                resultText = resultText.replace(placeholder, it)
            }
            // The game type value is mapped to the SDK-specific game type name
            if (placeholder == "{game_type}") {
                sdkInfo.gameTypes?.get(resultText)?.let {
                    resultText = it
                }
            }
        }
        return resultText
    }


    /**
     * Keeps only top-level ParamValue entries, in param order; nested ParamMap values are left
     * out.
     */
    fun TrackerEvent.paramsSimpleMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        params.forEach { (key, value) ->
            if (value is ParamValue) {
                map[key] = value.value
            }
        }
        return map
    }

    fun TrackerEvent.paramsJSON() : JSONObject {
        return JSONObject(paramsJsonMap())
    }

    /**
     * Nested ParamMaps become nested Maps through toJSON, which JSONObject then wraps as nested
     * objects.
     */
    fun TrackerEvent.paramsJsonMap(): Map<String, Any> =
        params.mapValues { (_, value) ->
            value.toJSON()
        }

    private fun EventParam.toJSON(): Any = when (this) {
        is ParamValue -> value
        is ParamMap -> params.mapValues { (_, value) ->
            value.toJSON()
        }
    }

    /**
     * String values go in through putString, and nested maps become child Bundles recursively.
     */
    fun TrackerEvent.toBundle(): Bundle {
        fun Map<String, EventParam>.toBundleMap(): Bundle = Bundle().apply {
            this@toBundleMap.forEach { (key, value) ->
                if (value is ParamValue) {
                    putString(key, value.value)
                } else if (value is ParamMap) {
                    putBundle(key, value.params.toBundleMap())
                }
            }
        }
        return this.params.toBundleMap()
    }
}
