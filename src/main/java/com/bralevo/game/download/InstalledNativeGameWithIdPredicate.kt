/*
 * Like InstalledNativeGamePredicate, but it also requires the candidate's id to equal the id of
 * the game given at construction.
 */
package com.bralevo.game.download

import com.bralevo.game.GameWrapperFactory
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo

import io.reactivex.functions.Predicate

/**
 * Matches the given game only when it has engineType 2 and is currently installed.
 */
class InstalledNativeGameWithIdPredicate(private val inGameInfo: GameInfo) : Predicate<GameInfo> {

    /**
     * Every installed native candidate costs one download info build, even when its id cannot
     * match.
     */
    override fun test(gameInfo: GameInfo): Boolean {
        // The id check comes last, after the download info is built for the candidate.
        return gameInfo.engineType == GameEngine.NGM_GAME_TYPE
                && GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).state == GameState.Installed
                && gameInfo.id == inGameInfo.id
    }

}
