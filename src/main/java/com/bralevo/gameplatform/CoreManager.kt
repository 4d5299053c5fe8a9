package com.bralevo.gameplatform

import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.context.helper.ICoreHelper
import com.bralevo.nativeclient.games.event.IGameEvents
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate

/**
 * Groups the core helper, game events and game handlers behind one interface, with switchCore
 * taking the CoreVersion to switch them to.
 */
interface CoreManager {
    val coreHelper: ICoreHelper
    val gameEvents: IGameEvents
    val gameHandlers: HandlerDelegate

    fun switchCore(version: CoreVersion)
}
