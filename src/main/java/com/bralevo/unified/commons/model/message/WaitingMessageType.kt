package com.bralevo.unified.commons.model.message

/**
 * The kinds of waiting messages the server keeps for a player; name1 is the name asked for on the
 * wire.
 */
enum class WaitingMessageType(val name1: String) {
    LOGIN("login"),
    BONUS("bonus"),
    ALERT("alert"),
    LOGOUT("logout"),
    BEFORE_LOGOUT("beforeLogout")
}
