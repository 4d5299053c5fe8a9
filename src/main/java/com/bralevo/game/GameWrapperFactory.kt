/*
 * Picks the GameWrapper for a game from its engine type. The four wrappers are created once, when
 * the object is first used, and are shared by every caller. The public getGameWrapper(GameInfo)
 * and isGameTypeDownloadable both route through the private Int overload, so an unknown engine
 * type throws IllegalArgumentException from either path. hasGameWrapper is a separate check that
 * does not throw.
 */
package com.bralevo.game

import com.bralevo.game.ngm.NGMGamesWrapper
import com.bralevo.game.web.Html5GameWrapper
import com.bralevo.game.web.LiveGameWrapper
import com.bralevo.game.web.SGAGameWrapper
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo

object GameWrapperFactory {

    private val NGM_GAME_WRAPPER: GameWrapper = NGMGamesWrapper()
    private val HTML5_GAME_WRAPPER: GameWrapper = Html5GameWrapper()
    private val SGA_GAME_WRAPPER: GameWrapper = SGAGameWrapper()
    private val LIVE_GAME_WRAPPER: GameWrapper = LiveGameWrapper()

    /**
     * Callers iterating getALL see the wrappers in this order: NGM, HTML5, live, then SGA.
     */
    private val ALL = listOf(NGM_GAME_WRAPPER, HTML5_GAME_WRAPPER, LIVE_GAME_WRAPPER, SGA_GAME_WRAPPER)

    fun getALL(): List<GameWrapper> {
        return ALL
    }

    fun getGameWrapper(gameInfo: GameInfo): GameWrapper {
        return getGameWrapper(gameInfo.engineType)
    }

    /**
     * Throws on an unknown engine type instead of returning false, so callers need a known type.
     */
    fun isGameTypeDownloadable(@GameEngine.Type engineType: Int): Boolean {
        val gameWrapper = getGameWrapper(engineType)
        return gameWrapper.isSupportGameUpdates()
    }

    private fun getGameWrapper(@GameEngine.Type engineType: Int): GameWrapper {
        return when (engineType) {
            // Native casino and NGM types share the same NGM wrapper instance.
            GameEngine.NATIVE_CASINO_GAME_TYPE, GameEngine.NGM_GAME_TYPE -> NGM_GAME_WRAPPER
            GameEngine.HTML5_GAME_TYPE -> HTML5_GAME_WRAPPER
            GameEngine.LIVE_GAME_TYPE -> LIVE_GAME_WRAPPER
            GameEngine.SGA_GAME_TYPE -> SGA_GAME_WRAPPER

            else -> throw IllegalArgumentException("Wrong Game Engine: $engineType")
        }
    }

    /**
     * Returns true only for the native casino, NGM, HTML5 and live types, and false for any other
     * value, without throwing.
     */
    fun hasGameWrapper(gameInfo: GameInfo): Boolean {
        return when (gameInfo.engineType) {
            GameEngine.NATIVE_CASINO_GAME_TYPE, GameEngine.NGM_GAME_TYPE, GameEngine.HTML5_GAME_TYPE, GameEngine.LIVE_GAME_TYPE -> true
            else -> false
        }
    }

}
