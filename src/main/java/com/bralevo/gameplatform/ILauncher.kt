package com.bralevo.gameplatform

import android.app.Activity
import android.os.Bundle

/**
 * Entry point the platform uses to start or replace a game inside a host activity.
 */
interface ILauncher {

    /**
     * Starts game in game platform manner.
     * @param activity The parent activity.
     * @param options The $Bundle with extra data to be added to newly created $Fragment.
     * @param gameCode The code of the game to be started
     * @param practice Flag to start game in {true(Demo) / false(Real) mode}
     */
    fun startGame(activity: Activity, options: Bundle, gameCode: String, gameName: String, practice: Boolean)

    /**
     * Switches to another game
     *
     * @param activity The parent activity.
     *
     * @param options The $Bundle with extra data to be added to newly created $Fragment.
     */
    fun switchGame(activity: Activity, options: Bundle, gameCode: String, gameName: String)
}
