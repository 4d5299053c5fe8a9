/*
 * Implements ILauncher and adds helpers for a game. One builds its launch Bundle and one checks
 * that its core class loads through the shared dex class loader. A third, used when that class is
 * missing, shows a localized error and removes the game from the lobby.
 */
package com.bralevo.gameplatform

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.bralevo.nativeclient.game.IGameCore
import com.bralevo.nativeclient.utils.DexClassLoaderProvider
import com.bralevo.unified.commons.localization.I18N

class NGMLauncher : ILauncher {

    override fun startGame(activity: Activity, options: Bundle, gameCode: String, gameName: String, practice: Boolean) {
    }

    /**
     * The Bundle carries the game code under "gameID" and the full PlatformGameInfo as a
     * Parcelable under "gameInfo".
     */
    fun createGameBundle(gameCode: String, gameName: String): Bundle {
        val result = Bundle()
        val gameInfo: PlatformGameInfo = PlatformGameInfo(gameCode, gameName, true)
        gameInfo.setCore2Common32(true)
        result.putString("gameID", gameInfo.gameCode)
        result.putParcelable("gameInfo", gameInfo)
        return result
    }

    override fun switchGame(activity: Activity, options: Bundle, gameCode: String, gameName: String) {
    }

    companion object {
        /**
         * Returns a new launcher on every call, not a shared one.
         */
        fun get(): NGMLauncher {
            return NGMLauncher()
        }

        /**
         * Loads, instantiates and casts the core class. A missing class, a failed instantiation, a
         * denied access or a class that is not an IGameCore each give false.
         */
        private fun isGameClassAvailable(gameInfo: PlatformGameInfo): Boolean {
            try {
                Class.forName(gameInfo.coreClass, true,
                    DexClassLoaderProvider.getInstance().dexClassLoader).newInstance() as IGameCore
                return true
            } catch (e: ClassNotFoundException) {
                return false
            } catch (e2: InstantiationException) {
                return false
            } catch (e3: IllegalAccessException) {
                return false
            } catch (e4: ClassCastException) {
                return false
            }

        }

        private fun handleGameClassAbsense(activity: Activity, id: String) {
            Toast.makeText(activity, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show()

            NCGamePlatform.get().lobby.removeGame(id)
        }
    }
}
