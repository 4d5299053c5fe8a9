/*
 * Launches a game from the lobby: depending on connectivity and engine type it shows a no-internet
 * dialog, reports the game unavailable, opens an address in an external view, or starts
 * MultipleGamesActivity. `init` must run before `startGame`, because every launch step uses the
 * shared `lobby`, and `isInitialized` lets callers check that first. `startGame` runs the
 * core-class check on an IO thread and switches to the main thread to start activities or report
 * failure. `handleGameClassAbcense` shows a toast and removes the game from the lobby held by
 * NCGamePlatform.
 */
package com.bralevo.unified.multiple

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.dynamicload.ModulesProvider
import com.bralevo.nativeclient.game.IGameCore
import com.bralevo.nativeclient.utils.DexClassLoaderProvider
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object MultipleGamesPlatform {

    /**
     * Reading this before `init` throws UninitializedPropertyAccessException, and because the
     * setter is internal, code outside the module can set it only through `init`.
     */
    lateinit var lobby: GamesLobbyInterface
        internal set

    val isInitialized: Boolean
        get() = ::lobby.isInitialized

    fun init(lobby: GamesLobbyInterface) {
        MultipleGamesPlatform.lobby = lobby
    }

    fun startGame(context: Activity, launchGameParams: LaunchGameParams) {
        // A null gameInfo throws NullPointerException here, before any dialog or launch.
        val gameType = launchGameParams.gameInfo!!.engineType
        val id = launchGameParams.gameInfo!!.id
        val name = launchGameParams.gameInfo!!.name
        lobby.setRealMode(launchGameParams.isRealMode)
        // Only engine types 3, 4 and 5 are blocked when offline; any other type goes on to launch
        // without a connection.
        val isNetBased = listOf(3, 4, 5).contains(gameType)
        if (!AndroidUtils.hasConnection(context) && isNetBased) {
            lobby.commonDialogs!!.builder()
                    .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                    .requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                    .show(context)
            return
        }
        if (context is MultipleGamesActivity) {
            context.close(true)
        }
        // The callable yields true only for engine type 2 whose core class fails to load; other
        // types skip loading and yield false.
        Single.fromCallable {
            val gameInfo = PlatformGameInfo(id, name, true)
            gameType == 2 && !MultipleGamesPlatform.isGameClassAvailable(gameInfo, context)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ error ->
            if (error) {
                MultipleGamesPlatform.handleGameClassAbcense(context, id)
            } else if (gameType == 5) {
                // Any error from getUrl is handled by the fallback block below instead of the
                // outer error handler.
                lobby.getUrl(UrlType.SGA.id(), id)
                        .subscribe({ data ->
                            context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(data)))
                        }) {
                            // The fallback starts from an empty string, which the replacements
                            // leave empty; with no address the game is reported unavailable, as on
                            // the other engine types' error.
                            var url = ""
                            url = url.replace("[mode]", if (launchGameParams.isRealMode) "real" else "demo")
                            if (url.isEmpty()) {
                                MultipleGamesPlatform.handleGameClassAbcense(context, id)
                            } else {
                                context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url.replace("[redirect]", "http://com.bralevo.unified/redirect"))))
                            }
                        }
            } else {
                // Every type other than 5 that passed the class check starts MultipleGamesActivity
                // for a result with request code 10000 and the caller's options.
                context.startActivityForResult(MultipleGamesActivity.createIntent(context, launchGameParams), 10000, launchGameParams.options)
            }
        }) {
            // Reached when the callable throws, for example an exception that isGameClassAvailable
            // does not catch.
            MultipleGamesPlatform.handleGameClassAbcense(context, id)
        }
    }

    internal fun isGameClassAvailable(gameInfo: PlatformGameInfo, activity: Activity): Boolean {
        try {
            ModulesProvider.loadModule(gameInfo.gameCode, activity)
            // Passing true runs the class's static initializers, and the class is resolved through
            // the shared dex class loader after its module is loaded.
            val loadClass = Class.forName(gameInfo.coreClass, true, DexClassLoaderProvider.getInstance().dexClassLoader)
            // Instantiating and casting verifies that the loaded class is a usable game core
            val iGameCore = loadClass.newInstance() as IGameCore
            return true
        } catch (e: ClassNotFoundException) {
            return false
        } catch (e: InstantiationException) {
            return false
        } catch (e: IllegalAccessException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    }

    /**
     * startGame passes the game id as gameCode, so the removal uses that id.
     */
    internal fun handleGameClassAbcense(activity: Activity, gameCode: String) {
        Toast.makeText(activity, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show()
        NCGamePlatform.get().lobby.removeGame(gameCode)
    }
}
