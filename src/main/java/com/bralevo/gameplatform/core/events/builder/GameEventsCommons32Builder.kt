/*
 * Turns each platform command into a concrete event from the common core event packages, for the
 * CORE20_COMMONS32 setup chosen in PrimaryGameEvents. Every method keeps no state and returns a
 * new event instance, so one builder can serve any number of calls. Apart from how muting is
 * expressed, it differs from GameEventsCommons40Builder only in which package the event classes
 * come from.
 */
package com.bralevo.gameplatform.core.events.builder

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder
import com.bralevo.ngm.games.common.core.events.GameResetEvent
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent
import com.bralevo.ngm.games.common.core.model.GameMode
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent
import com.bralevo.ngm.uicore.events.Event

class GameEventsCommons32Builder : IGameEventsBuilder<Event> {

    /**
     * Muting is sent here as a boolean flag, while the Commons40 builder expresses the same
     * request as a volume level.
     */
    override fun buildMuteSoundEvent(mute: Boolean): Event = MuteSoundEvent(mute)

    /**
     * The three mode switches differ only in the GameMode value wrapped in the same
     * SwitchGameModeEvent: DEMO, FOR_FUN or REAL.
     */
    override fun buildSwitchToDemoEvent(): Event = SwitchGameModeEvent(GameMode.DEMO)

    override fun buildSwitchToFunEvent(): Event = SwitchGameModeEvent(GameMode.FOR_FUN)

    override fun buildSwitchToRealEvent(): Event = SwitchGameModeEvent(GameMode.REAL)

    override fun buildSetGameBalanceEvent(balance: Long): Event = SetGameBalanceEvent(balance)

    override fun buildStopAllAnimationsEvent(): Event = StopAllAnimationsEvent()

    override fun buildCasinoLoggedInEvent(logged: Boolean): Event = CasinoLoggedInEvent(logged)

    override fun buildGameResetEvent(): Event = GameResetEvent()

    override fun buildGamePauseEvent(pause: Boolean): Event = PauseGameEvent(pause)

    override fun buildShowHelpEvent(): Event = HelpPanelEvent()

    override fun buildShowPaytableEvent(): Event = PaytableEvent()

    override fun buildStopAutoPlayEvent(): Event =  StopAutoPlayEvent()
}
