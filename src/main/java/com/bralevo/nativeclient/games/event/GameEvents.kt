/*
 * Implements IGameEvents by forwarding each game event call to a GameEventsHelper, which builds
 * the event and fires it through a delegate. switchToCore is the only method that changes state,
 * because it can replace the helper that later calls go through.
 */
package com.bralevo.nativeclient.games.event

import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.games.event.builder.GameEventsCore2Builder
import com.bralevo.nativeclient.games.event.delegate.GameEventsCore2Delegate

/**
 * This class provides default implementation of IGameEvents
 */
@Deprecated("")
class GameEvents : IGameEvents {


    /**
     * Typed with a star projection so the field can hold a helper for any event type; it starts
     * with the core 2 builder and delegate.
     */
    private var eventsHelper: GameEventsHelper<*> = GameEventsHelper(
        delegate = GameEventsCore2Delegate(),
        builder = GameEventsCore2Builder()
    )

    override fun muteSound(mute: Boolean) = eventsHelper.muteSound(mute)

    override fun gamePause(pause: Boolean) = eventsHelper.gamePause(pause)

    override fun switchGameMode(mode: GameMode?) = eventsHelper.switchGameMode(mode)

    override fun setGameBalance(balance: Long?) = eventsHelper.setGameBalance(balance)

    override fun stopAllAnimations() = eventsHelper.stopAllAnimations()

    override fun setCasinoLoggedIn(loggedIn: Boolean) = eventsHelper.setCasinoLoggedIn(loggedIn)

    override fun resetGame() = eventsHelper.resetGame()

    override fun showHelp() = eventsHelper.showHelp()

    override fun showPaytable() = eventsHelper.showPaytable()

    override fun stopAutoPlay() = eventsHelper.stopAutoPlay()

    override fun switchToCore(version: CoreVersion?) {
        when (version) {
            // Both listed versions install a fresh helper with the same core 2 pair; null or any
            // other version leaves the current helper in place.
            CoreVersion.CORE20_COMMONS32, CoreVersion.CORE20_COMMONS40 -> eventsHelper = GameEventsHelper(
                delegate = GameEventsCore2Delegate(),
                builder = GameEventsCore2Builder()
            )
            else -> {}
        }
    }

}
