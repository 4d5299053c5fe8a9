package com.bralevo.gameplatform.context

import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.ngm.messenger.api.IRemoteMessenger

/**
 * Bundles the messaging channels used to talk to the game.
 */
interface IGameMessengerProvider {
    val messenger: IMessenger<String>
    val remoteMessenger: IRemoteMessenger<String>
    // asynch requests - response callback
    val platformRequestHandler: IPlatformRequestHandler
    //to clean all messenger handlers
    fun terminate()
}
