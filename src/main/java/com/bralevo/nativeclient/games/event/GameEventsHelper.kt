/*
 * Turns each game event request into an event object via the builder and passes it straight to the
 * delegate, so every method is one build step followed by one fire step. The shared type parameter
 * E forces the builder's output and the delegate's input to agree on the event type, and the
 * helper keeps no state of its own.
 */
package com.bralevo.nativeclient.games.event

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder
import com.bralevo.nativeclient.games.event.delegate.IGameEventsDelegate

class GameEventsHelper<E>(
    private val delegate: IGameEventsDelegate<E>,
    private val builder: IGameEventsBuilder<E>
) {

    fun muteSound(mute: Boolean) {
        delegate.fireEvent(builder.buildMuteSoundEvent(mute))
    }

    /**
     * A null mode is ignored and fires nothing; otherwise each of the three modes picks its own
     * builder method.
     */
    fun switchGameMode(mode: GameMode?) {
        mode?.let {
            when (it) {
                GameMode.REAL -> delegate.fireEvent(builder.buildSwitchToRealEvent())
                GameMode.FOR_FUN -> delegate.fireEvent(builder.buildSwitchToFunEvent())
                GameMode.DEMO -> delegate.fireEvent(builder.buildSwitchToDemoEvent())
            }
        }
    }

    fun setGameBalance(balance: Long?) {
        // The not-null assertion throws NullPointerException on a null balance, before any event
        // is built or fired.
        delegate.fireEvent(builder.buildSetGameBalanceEvent(balance!!))
    }

    fun stopAllAnimations() {
        delegate.fireEvent(builder.buildStopAllAnimationsEvent())
    }

    fun setCasinoLoggedIn(loggedIn: Boolean) {
        delegate.fireEvent(builder.buildCasinoLoggedInEvent(loggedIn))
    }

    fun resetGame() {
        delegate.fireEvent(builder.buildGameResetEvent())
    }

    fun gamePause(pause: Boolean) {
        delegate.fireEvent(builder.buildGamePauseEvent(pause))
    }

    fun showHelp() {
        delegate.fireEvent(builder.buildShowHelpEvent())
    }

    fun showPaytable() {
        delegate.fireEvent(builder.buildShowPaytableEvent())
    }

    fun stopAutoPlay() {
        delegate.fireEvent(builder.buildStopAutoPlayEvent())
    }

}
