/*
 * Declares one factory method per game event, each returning T; the out variance lets a builder of
 * a subtype serve where a supertype builder is expected.
 */
package com.bralevo.nativeclient.games.event.builder

interface IGameEventsBuilder<out T> {

    fun buildMuteSoundEvent(mute: Boolean): T

    fun buildSwitchToDemoEvent(): T

    fun buildSwitchToFunEvent(): T

    fun buildSwitchToRealEvent(): T

    fun buildSetGameBalanceEvent(balance: Long): T

    fun buildStopAllAnimationsEvent(): T

    fun buildCasinoLoggedInEvent(logged: Boolean): T

    fun buildGameResetEvent(): T

    fun buildGamePauseEvent(pause: Boolean): T

    fun buildShowHelpEvent(): T

    fun buildShowPaytableEvent(): T

    fun buildStopAutoPlayEvent(): T

}
