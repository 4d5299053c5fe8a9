/*
 * Default CoreManager that builds a CoreHelper, GameEvents and GameHandlers unless other
 * implementations are passed in. switchCore hands the same version to all three: first events,
 * then handlers, then the helper.
 */
package com.bralevo.gameplatform

import com.bralevo.nativeclient.context.helper.CoreHelper
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.context.helper.ICoreHelper
import com.bralevo.nativeclient.games.event.GameEvents
import com.bralevo.nativeclient.games.event.IGameEvents
import com.bralevo.nativeclient.games.event.handler.GameHandlers
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate

class CoreManagerImpl @JvmOverloads constructor(override val coreHelper: ICoreHelper = CoreHelper(), override val gameEvents: IGameEvents = GameEvents(), override val gameHandlers: HandlerDelegate = GameHandlers()) : CoreManager {

    override fun switchCore(version: CoreVersion) {
        gameEvents.switchToCore(version)
        gameHandlers.switchToCore(version)
        coreHelper.switchCore(version)
    }

}
