/*
 * Holds the messenger, remote messenger and platform request handler in reassignable properties;
 * terminate has an empty body and releases nothing.
 */
package com.bralevo.gameplatform.context

import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.ngm.messenger.api.IRemoteMessenger

class GameMessengerProvider(
    override var messenger: IMessenger<String>,
    override var remoteMessenger: IRemoteMessenger<String>,
    override var platformRequestHandler: IPlatformRequestHandler
) : IGameMessengerProvider {

    override fun terminate() {
    }
}
