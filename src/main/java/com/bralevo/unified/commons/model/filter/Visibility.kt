package com.bralevo.unified.commons.model.filter

/**
 * Enum for the standard filter "allowed_user_state" value
 */
@Suppress("EnumEntryName")
enum class Visibility{
    /**
     * Entry names must match the JSON strings for allowed_user_state, because Gson maps enums by
     * constant name; renaming one would stop those values parsing.
     */
    loggedOut,
    loggedIn,
    loggedInWithDeposit,
    all
}
