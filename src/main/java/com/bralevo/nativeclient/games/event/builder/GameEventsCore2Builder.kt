/*
 * Builds core 2 events from the uicore Event hierarchy, one per builder method, for
 * GameEventsHelper to hand to its delegate. Each method only constructs a new event object and
 * keeps no state, so a single instance can serve any number of calls.
 */
package com.bralevo.nativeclient.games.event.builder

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

@Deprecated("")
class GameEventsCore2Builder : IGameEventsBuilder<Event> {

    override fun buildMuteSoundEvent(mute: Boolean): Event = MuteSoundEvent(mute)

    /**
     * The three switch methods each pass a fixed value of the library's own GameMode, which is a
     * different type from the client-side GameMode the helper receives.
     */
    override fun buildSwitchToDemoEvent(): Event = SwitchGameModeEvent(GameMode.DEMO)

    override fun buildSwitchToFunEvent(): Event = SwitchGameModeEvent(GameMode.FOR_FUN)

    override fun buildSwitchToRealEvent(): Event = SwitchGameModeEvent(GameMode.REAL)

    /**
     * The balance arrives already non-null, because the helper asserts it before calling.
     */
    override fun buildSetGameBalanceEvent(balance: Long): Event = SetGameBalanceEvent(balance)

    override fun buildStopAllAnimationsEvent(): Event = StopAllAnimationsEvent()

    override fun buildCasinoLoggedInEvent(logged: Boolean): Event = CasinoLoggedInEvent(logged)

    override fun buildGameResetEvent(): Event = GameResetEvent()

    override fun buildGamePauseEvent(pause: Boolean): Event = PauseGameEvent(pause)

    /**
     * Help and paytable requests carry no arguments, so both events are created with empty
     * constructors.
     */
    override fun buildShowHelpEvent(): Event = HelpPanelEvent()

    override fun buildShowPaytableEvent(): Event = PaytableEvent()

    override fun buildStopAutoPlayEvent(): Event = StopAutoPlayEvent()

}
