package com.bralevo.middle.model.config

/**
 * This class contains Local Notification types that are supported
 */
enum class NotificationType {
    /**
     * Notification without Trigger rule
     */
    EXACT_TIME,

    /**
     * Notification with Trigger rule not_loggedin_for
     */
    LOGIN,

    /**
     * Notification with Trigger rule not_played_for
     */
    PLAY,

    /**
     * Notification with Trigger rule app_was_not_launched_for
     */
    LAUNCH_APP
}
