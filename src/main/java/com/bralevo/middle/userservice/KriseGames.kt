/*
 * Data case of BrokenGamesInfo carrying one game string, compared by value.
 */
package com.bralevo.middle.userservice

data class KriseGames(val game: String): BrokenGamesInfo()
