/*
 * Decides what the back button does, based on the last scene name passed to updateCurrentScene.
 * handleBackButton tries three handlers in order and returns true as soon as one sends a message.
 * On the game scene it asks the game to close its page. On settings, paytable or help it sends a
 * back request for that scene. Otherwise it asks for logout confirmation when the game model
 * requires it. Scene names are compared in lower case, so "Help" matches.
 */
package com.bralevo.gameplatform

import android.content.Context
import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.utils.Logger
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class GameSceneManager(
        private val context: Context?,
        private val messenger: IMessenger<String>,
        private val remoteMessenger: RemoteMessengerAndroid<String>,
        private val closeRunnable: Runnable
) {

    fun updateCurrentScene(sceneName: String?) {
        currentSceneName = sceneName
    }

    fun handleBackButton(): Boolean {
        if (sendCloseGameNotification()) {
            return true
        }

        if (currentSceneName != null && CLOSABLE_SCENES.contains(currentSceneName?.lowercase(Locale.getDefault()))) {
            messenger.request(
                    "{\"classifier\":\"IBackButtonRequest\", \"sceneName\":\"$currentSceneName\"}",
                    null
            )
            return true
        }

        if (sendGameLogoutMessage(logout = false)) {
            return true
        }
        return false
    }

    private var currentSceneName: String? = null

    private fun sendCloseGameNotification(): Boolean {
        if (currentSceneName != null) {
            if (currentSceneName!!.lowercase(Locale.getDefault()) == GAME_SCENE) {
                messenger.request("{\"classifier\": \"CloseGamePageNotification\"}", null)
                return true
            }
        }
        return false
    }

    /**
     * The reply is parsed as an object with a boolean confirm, and true runs closeRunnable. With
     * logout true the lobby logs out whatever the answer is, but handleBackButton always passes
     * false.
     */
    private fun sendGameLogoutMessage(logout: Boolean): Boolean {
        if (remoteMessenger.gameModel.isGameLogoutConfirmRequired) {
            messenger.request("{\"classifier\":\"LogoutConfirmRequest\"}", object : IMessageCallback<String> {
                override fun done(s: String) {
                    try {
                        val params = JSONTokener(s).nextValue() as JSONObject
                        if (params.getBoolean("confirm")) {
                            closeRunnable.run()
                        }
                        if (logout) {
                            NCGamePlatform.get().lobby.logout()
                        }
                    } catch (e: JSONException) {
                        Logger.e(e)
                    }

                }
            })
            return true
        }

        return false
    }

    companion object {
        private val CLOSABLE_SCENES = listOf("settings", "paytable", "help")

        private var GAME_SCENE = "game"
    }
}
