package com.bralevo.nativeclient.games.event

import com.bralevo.nativeclient.context.helper.CoreVersion

/**
 * This interface allows to send game events to game client.
 *
 * You can use it for example notify the game about mute state change, game pause etc
 */
public interface IGameEvents {

    /**
     * Sends Mute Sound Event to game,
     *
     * @param mute if true, game should mute all sounds, otherwise unmute
     */
    public fun muteSound(mute: Boolean)

    /**
     * Instructs to switch game mode, for example to demo or from demo
     *
     * @param mode mode to switch to
     */
    public fun switchGameMode(mode: GameMode?)

    /**
     * Sends balance value to game
     *
     * @param balance balance value
     */
    public fun setGameBalance(balance: Long?)

    /**
     * Forces to stop all animations in the game
     */
    public fun stopAllAnimations()

    /**
     * If set to false, game can assume that current user isn't logged in into casino.
     *
     * @param loggedIn true if user is logged in, otherwise false
     */
    public fun setCasinoLoggedIn(loggedIn: Boolean)

    /**
     * Resets the game
     */
    public fun resetGame()

    /**
     * Instructs the game to pause or resume
     */
    public fun gamePause(pause: Boolean)

    /**
     * Instructs game to show help screen
     */
    public fun showHelp()

    /**
     * Instructs game to show paytable
     */
    public fun showPaytable()

    /**
     * Instructs game to switch core version
     *
     * @param version core version
     */
    public fun switchToCore(version: CoreVersion?)


    /**
     * This instructs game to stop players autoplay.
     */
    public fun stopAutoPlay()
}
