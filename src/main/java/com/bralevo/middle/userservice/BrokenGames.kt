/*
 * A data variant of BrokenGamesInfo holding a list of games and a force flag.
 */
package com.bralevo.middle.userservice

data class BrokenGames(val games: List<String>, val isForce: Boolean) : BrokenGamesInfo()
