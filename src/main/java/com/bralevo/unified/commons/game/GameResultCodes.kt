package com.bralevo.unified.commons.game

/**
 * START_GAME_REQUEST and NAVIGATE_TO_MAIN_SCREEN share 10000, so only the request or result
 * context tells them apart.
 */
object GameResultCodes {
    /** Request start game intent  */
    const val START_GAME_REQUEST = 10000

    /** Result code for navigating to the main screen  */
    const val NAVIGATE_TO_MAIN_SCREEN = 10000

    const val EXTRA_GAMES = "extraGames"
    const val GAMES_UNAVAILABLE = 10010
    const val NAVIGATE_TO_GAME_DETAILS = 10020
}
