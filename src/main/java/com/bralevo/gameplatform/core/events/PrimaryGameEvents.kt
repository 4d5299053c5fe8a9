/*
 * Sends game commands such as mute, pause, balance and mode switches by passing each one to a
 * GameEventsHelper built from a delegate and an event builder. switchToCore swaps in a new helper
 * whose builder matches the core version, so the builder decides which concrete event classes the
 * same commands produce.
 */
package com.bralevo.gameplatform.core.events

import com.bralevo.gameplatform.core.events.builder.GameEventsCommons32Builder
import com.bralevo.gameplatform.core.events.builder.GameEventsCommons40Builder
import com.bralevo.gameplatform.core.events.delegate.GameEventsCore20Delegate
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.games.event.GameEventsHelper
import com.bralevo.nativeclient.games.event.GameMode
import com.bralevo.nativeclient.games.event.IGameEvents
import com.bralevo.nativeclient.games.event.builder.GameEventsCore2Builder
import com.bralevo.ngm.uicore.events.Event

class PrimaryGameEvents : IGameEvents {

    /**
     * The helper starts with GameEventsCore2Builder, which neither switch branch uses, so commands
     * sent before switchToCore go through that builder.
     */
    private var eventsHelper: GameEventsHelper<Event> =
        GameEventsHelper<Event>(GameEventsCore20Delegate(), GameEventsCore2Builder())

    override fun muteSound(mute: Boolean) = eventsHelper.muteSound(mute)

    override fun gamePause(pause: Boolean) = eventsHelper.gamePause(pause)

    override fun switchGameMode(mode: GameMode?) {
        eventsHelper.switchGameMode(mode)
    }
    override fun setGameBalance(balance: Long?) = eventsHelper.setGameBalance(balance)

    override fun stopAllAnimations() {
        eventsHelper.stopAllAnimations()
    }

    override fun setCasinoLoggedIn(loggedIn: Boolean) = eventsHelper.setCasinoLoggedIn(loggedIn)

    override fun resetGame() = eventsHelper.resetGame()

    override fun showHelp() {
        eventsHelper.showHelp()
    }

    override fun showPaytable() {
        eventsHelper.showPaytable()
    }

    /**
     * A null version, or one other than the two listed, leaves the current helper in place. A
     * match builds a whole new helper, so nothing held by the old one is kept here. For example,
     * CORE20_COMMONS40 pairs the Core20 delegate with GameEventsCommons40Builder.
     */
    override fun switchToCore(version: CoreVersion?) {
        version?.let {
            when (version) {
                CoreVersion.CORE20_COMMONS32 ->
                    eventsHelper = GameEventsHelper(
                        GameEventsCore20Delegate(),
                        GameEventsCommons32Builder()
                    )

                CoreVersion.CORE20_COMMONS40 ->
                    eventsHelper = GameEventsHelper(
                        GameEventsCore20Delegate(),
                        GameEventsCommons40Builder()
                    )
                else -> {}
            }
        }
    }

    override fun stopAutoPlay() {
        eventsHelper.stopAutoPlay()
    }
}
