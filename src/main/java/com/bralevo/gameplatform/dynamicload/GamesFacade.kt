/*
 * Gives a game's assets directory by id and holds the game-list module id.
 */
package com.bralevo.gameplatform.dynamicload

import java.io.File

interface GamesFacade {

    fun getGameAssetsDir(gameId: String): File

    companion object {
        const val GAMELIST_MODULE_ID = "gamelistmodule"
    }
}
