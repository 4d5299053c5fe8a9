/*
 * Filters games down to installed ones of the native engine type, building fresh download info
 * from the game's wrapper on each test.
 */
package com.bralevo.game.download

import com.bralevo.game.GameWrapperFactory
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo

import io.reactivex.functions.Predicate

/**
 * Matches any game with engineType 2 whose download info reports Installed.
 */
object InstalledNativeGamePredicate: Predicate<GameInfo> {
    override fun test(gameInfo: GameInfo): Boolean {
        // The engine check runs first, so download info is built only for native games.
        return gameInfo.engineType == GameEngine.NGM_GAME_TYPE
                && GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).state == GameState.Installed
    }
}
