/*
 * One local notification read by Gson from snake_case JSON, with optional text, action data,
 * trigger rule and time range.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class LocalNotification(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("action_data")
    val actionData: String?,
    @SerializedName("trigger")
    val trigger: Trigger?,
    @SerializedName("time_range")
    val timeRange: TimeRange?
) {
    /**
     * Recomputed on each read from trigger.type, so "not_played_for" gives PLAY, while a null
     * trigger or unlisted value gives EXACT_TIME.
     */
    val type: NotificationType
        get() = when (trigger?.type) {
            "not_played_for" -> NotificationType.PLAY
            "not_loggedin_for" -> NotificationType.LOGIN
            "app_was_not_launched_for" -> NotificationType.LAUNCH_APP
            else -> NotificationType.EXACT_TIME
        }
}
