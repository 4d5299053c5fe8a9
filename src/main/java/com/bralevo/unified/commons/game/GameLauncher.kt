package com.bralevo.unified.commons.game

/**
 * Launches game.
 */
interface GameLauncher {

    /**
     * Launches game in the real mode specified with [gameId]. Analytics
     * params can be passed with [analyticsParams]
     *
     * @param gameId [String]
     * @param analyticsParams [Map]
     */
    fun runGameForReal(gameId: String, analyticsParams: Map<String, String> = emptyMap())
}
