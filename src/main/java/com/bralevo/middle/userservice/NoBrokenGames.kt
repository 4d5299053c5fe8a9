/*
 * Stateless singleton case of BrokenGamesInfo; every reference is one instance.
 */
package com.bralevo.middle.userservice

object NoBrokenGames: BrokenGamesInfo()
