/*
 * Contract for running a GameTourModel inside an activity. It is driven by activity resume and
 * pause, by game start and exit hooks, and by moving to the next game through a QuickGameSwitch
 * callback.
 */
package com.bralevo.unified.commons.game

import android.app.Activity

interface GameTour {
    fun startGameTour(activity: Activity, gameTour: GameTourModel)

    fun onResume(activity: Activity)

    fun setCallback(callback: QuickGameSwitch.Callback)

    fun switchToNextGame()

    fun onPause()

    fun onGameExit(gameSwitch: Boolean)

    fun onGameStart(gameId: String)

    fun isInGameTour(): Boolean

    fun nextGameIsAvailable(): Boolean

    /** The tour being played, or null outside a tour. */
    val gameTourModel: GameTourModel?
}
