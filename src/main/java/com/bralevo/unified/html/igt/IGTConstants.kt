/*
 * Channel names carried in the "message" field of IGT JSON; IGTMaper keys its incoming types by
 * six of them, and outgoing messages take BALANCE_UPDATED or TOGGLE_SOUND.
 */
package com.bralevo.unified.html.igt

/*
        CUSTOM CHANNELS
 */
internal const val WAGER_STARTED = "rgs2custWagerStarted"
internal const val WAGER_COMPLETE = "rgs2cWagerComplete"
internal const val BALANCE_UPDATED = "cust2rgsBalanceUpdated"
internal const val GAME_INIT = "rgs2custGameInit"
internal const val CLOSE_GAME = "rgs2custCloseGame"
internal const val AUDIO_ENABLED = "rg2custAudioEnabled"
internal const val TOGGLE_SOUND = "cust2rgToggleSound"
internal const val INSUFFICIENT_FUNDS = "rgs2custInsufficientFunds"
