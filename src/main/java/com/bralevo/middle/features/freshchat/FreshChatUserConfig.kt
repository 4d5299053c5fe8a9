package com.bralevo.middle.features.freshchat

/**
 * The player's details as FreshChat shows them to the support team.
 */
class FreshChatUserConfig(
    val email: String,
    val firstName: String,
    val lastName: String,
    val phoneCountryCode: String,
    val phone: String
)
