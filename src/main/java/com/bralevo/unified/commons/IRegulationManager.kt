/*
 * Answers whether the game with the given id may be played in bonus mode.
 */
package com.bralevo.unified.commons

interface IRegulationManager {

    fun gameAvailableInBonusMode(gameId: String): Boolean
}
