/*
 * Builds the same set of platform events as GameEventsCommons32Builder, but from the common4 event
 * packages. PrimaryGameEvents pairs it with CORE20_COMMONS40. Each method keeps no state and
 * returns a fresh event.
 */
package com.bralevo.gameplatform.core.events.builder

import com.bralevo.nativeclient.games.event.builder.IGameEventsBuilder
import com.bralevo.ngm.games.common4.core.events.GameResetEvent
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent
import com.bralevo.ngm.games.common4.core.model.GameMode
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent
import com.bralevo.ngm.uicore.events.Event

class GameEventsCommons40Builder : IGameEventsBuilder<Event> {

    /**
     * Mute is mapped onto a volume: true gives SoundVolumeEvent(0F) and false gives
     * SoundVolumeEvent(1F). Unmuting therefore always sets the volume to 1F instead of restoring
     * an earlier level, since no previous volume is kept here.
     */
    override fun buildMuteSoundEvent(mute: Boolean): Event = SoundVolumeEvent(if (mute) 0F else 1F)

    override fun buildSwitchToDemoEvent(): Event = SwitchGameModeEvent(GameMode.DEMO)

    override fun buildSwitchToFunEvent(): Event = SwitchGameModeEvent(GameMode.FOR_FUN)

    override fun buildSwitchToRealEvent(): Event = SwitchGameModeEvent(GameMode.REAL)

    /**
     * The balance is passed through as given. The parameter is a non-null Long, unlike the Long?
     * taken by PrimaryGameEvents.setGameBalance, so a null balance never reaches this method.
     */
    override fun buildSetGameBalanceEvent(balance: Long): Event = SetGameBalanceEvent(balance)

    override fun buildStopAllAnimationsEvent(): Event = StopAllAnimationsEvent()

    override fun buildCasinoLoggedInEvent(logged: Boolean): Event = CasinoLoggedInEvent(logged)

    override fun buildGameResetEvent(): Event = GameResetEvent()

    override fun buildGamePauseEvent(pause: Boolean): Event = PauseGameEvent(pause)

    override fun buildShowHelpEvent(): Event = HelpPanelEvent()

    override fun buildShowPaytableEvent(): Event =  PaytableEvent()

    override fun buildStopAutoPlayEvent(): Event =  StopAutoPlayEvent()
}
