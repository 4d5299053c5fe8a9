/*
 * An event is built by chaining: create it with its action, then call withPlaceholder and
 * withFields, which change this same instance and return it. Both maps are LinkedHashMaps, so
 * their entries iterate in the order they were first added.
 */
package com.bralevo.unified.commons.analytics

/**
 * One analytics event or tagged screen: its action (the event or screen name), the placeholders
 * that the trackers put into their configured names and parameters, and fields sent as they are.
 * Kept plain so that the events saved while analytics starts can be stored as JSON.
 */
class AnalyticsEvent(val action: String) {
    /**
     * Placeholder values may be null. Setting a key a second time keeps its first position but
     * takes the last value.
     */
    private val placeholderMap: MutableMap<String, String?> = LinkedHashMap()
    private val fieldMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * These return the live maps themselves, not copies, so later with-calls show through them.
     */
    val placeholders: Map<String, String?>
        get() = placeholderMap

    val fields: Map<String, String>
        get() = fieldMap

    fun withPlaceholder(key: String, value: String?): AnalyticsEvent {
        placeholderMap[key] = value
        return this
    }

    /**
     * A null map adds nothing. A field that is already present is overwritten by the value in the
     * new map.
     */
    fun withFields(fields: Map<String, String>?): AnalyticsEvent {
        fields?.let { fieldMap.putAll(it) }
        return this
    }

    override fun toString(): String = "AnalyticsEvent(action=$action, placeholders=$placeholderMap, fields=$fieldMap)"

    /** Marks a value that names a screen to tag. */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class AnalyticsScreenType

    /** Marks a value that names an event to send. */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class AnalyticsEventType

    /**
     * For example, baseEvent("lobby", "open", "menu") gives the action "open" with the fields
     * category=lobby and label=menu.
     */
    companion object {
        /** An event of the category/action/label kind: the action is its name. */
        @JvmStatic
        fun baseEvent(category: String, action: String, label: String): AnalyticsEvent =
            AnalyticsEvent(action).withFields(mapOf("category" to category, "label" to label))
    }
}
