/*
 * Styles keyed by config type, with lookups that return null, a lookup that throws for mandatory
 * styles, and a pass that spreads the shared style. Entries added after initialize get no shared
 * values.
 */
package com.bralevo.middle.model.config.lobby

import com.bralevo.middle.model.config.lobby.style.Style

/**
 * The "Lobby_Common" styles, one a screen or dialog, keyed "type:name" in JSON order. The
 * "shared:shared_" entry fills what the others leave unset once initialize has run.
 */
class LobbyCommonStyles : LinkedHashMap<String, Style>() {

    /**
     * Marks a String that is one of the keys of these styles.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
        AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
    annotation class ConfigType

    val sharedStyle: Style?
        get() = get(SHARED_STYLE)

    val footer: Style?
        get() = get(LobbyContent.FOOTER_ID)

    /**
     * A null key returns null without any map lookup.
     */
    fun getConfigStyle(@ConfigType configType: String?): Style? = configType?.let { get(it) }

    /**
     * error() throws IllegalStateException with a message that names the missing key.
     */
    fun requireConfigStyle(@ConfigType configType: String): Style =
        getConfigStyle(configType) ?: error("$configType style is mandatory but is absent")

    /**
     * Applies the shared style to every other entry; values already set are kept.
     */
    fun initialize() {
        // If there is no shared entry, initialize leaves every style as it is.
        val shared = sharedStyle ?: return
        for ((key, value) in entries) {
            // The identity check skips the shared entry, so the shared style is never applied to
            // itself.
            if (value !== shared) value.applySharedConfigStyle(key, shared)
        }
    }

    companion object {
        const val SHARED_STYLE = "shared:shared_"
    }
}
