/*
 * GameFacadeImpl finds a game's assets directory by looking up the module with the game's id
 * through ModulesProvider. It returns that module's "media" folder.
 */
package com.bralevo.gameplatform.dynamicload

import android.content.Context
import java.io.File

class GameFacadeImpl private constructor(private val context: Context) : GamesFacade {

    private fun getModule(moduleId: String): ModuleResource {
        return ModulesProvider.getModuleById(context, moduleId)
    }

    override fun getGameAssetsDir(gameId: String): File {
        return getModule(gameId).moduleAssetsDir
    }

    companion object {

        private var instance: GameFacadeImpl? = null

        /**
         * The context from the first call is kept, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): GameFacadeImpl {
            if (instance == null) {
                instance = GameFacadeImpl(context)
            }
            return instance!!
        }
    }
}
