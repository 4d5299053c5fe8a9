/*
 * Ties each waiting-message kind to the exact text sent for it, which comes from wireName rather
 * than from the constant's name; for example, BEFORE_LOGOUT is sent as beforeLogout.
 */
package com.bralevo.unified.commons.model.message

/**
 * The kinds of waiting messages the server keeps for a player; wireName is the name asked for on the
 * wire.
 */
enum class WaitingMessageType(val wireName: String) {
    LOGIN("login"),
    BONUS("bonus"),
    ALERT("alert"),
    LOGOUT("logout"),
    BEFORE_LOGOUT("beforeLogout")
}
