package com.bralevo.gameplatform.component

import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.network.NCNetworkManager

import de.greenrobot.event.EventBus

/**
 * Single access point to the platform components a game module needs.
 */
interface ComponentProvider : GameContextProvider {
    // component reference to the GameConfig implementation
    val gameConfig: GameConfig

    // component reference to the CoreManager implementation
    val coreManager: CoreManager

    /**
     * Network manager shared by platform components.
     */
    val networkManager: NCNetworkManager

    // Component reference to EventBus for game related events
    val eventBus: EventBus

    // Component reference to EventBus for debug related events
    val debugEventBus: EventBus

    // Component reference to Messenger implementation
    val messenger: IMessenger<String>

    // Component reference to NC Eventbus implementation
    val ncEventBus: NCEventBus

    // Component reference to GameStateController implementation
    val gameStateController: GameStateController

    // Component reference to Regulations implementation
    val regulation: AbstractRegulation<*>

    // Component reference to the game context
    override val gameContext: GameContext

//    Reference to the bonus notification view that could be enabled/disabled
    val bonusNotificatonController : MenuBonusNotificationInterface
}
