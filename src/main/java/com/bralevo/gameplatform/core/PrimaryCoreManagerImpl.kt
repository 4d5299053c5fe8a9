/*
 * Keeps three core-dependent services on one core version, each defaulting to its primary
 * implementation. switchCore passes the same version to the game events, then the handlers, then
 * the core helper, so all three follow a single switch.
 */
package com.bralevo.gameplatform.core

import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.core.events.GameHandlers
import com.bralevo.gameplatform.core.events.PrimaryGameEvents
import com.bralevo.gameplatform.core.helper.PrimaryCoreHelper
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.context.helper.ICoreHelper
import com.bralevo.nativeclient.games.event.IGameEvents
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate

class PrimaryCoreManagerImpl(
    override val coreHelper: ICoreHelper = PrimaryCoreHelper(),
    override val gameEvents: IGameEvents = PrimaryGameEvents(),
    override val gameHandlers: HandlerDelegate = GameHandlers()

) : CoreManager {

    override fun switchCore(version: CoreVersion) {
        gameEvents.switchToCore(version)
        gameHandlers.switchToCore(version)
        coreHelper.switchCore(version)
    }
}
