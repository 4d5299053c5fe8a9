/*
 * Declares how to check, load (optionally from a cache) and evict advisor data for a game, keyed
 * by game id.
 */
package com.bralevo.middle.gameadvisor

import com.bralevo.middle.model.gameadvisor.GameAdvisorData

import rx.Single

interface GameAdvisorManager {

    fun hasGameAdvisorData(gameId: String): Single<Boolean>

    fun getGameAdvisorData(gameId: String, canUseCache: Boolean): Single<GameAdvisorData>

    fun removeFromCache(gameId: String)
}
