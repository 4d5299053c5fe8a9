/*
 * Contract implemented by CoreHelper: switchCore chooses the backing delegate and the remaining
 * calls act on that delegate, so switchCore is called first.
 */
package com.bralevo.nativeclient.context.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver

interface ICoreHelper {
    fun switchCore(version: CoreVersion?)

    fun mute(mute: Boolean)

    fun getGameId(): String?

    fun reinitNetworkManager(networkManager: INetworkManager?, typeResolver: ITypeResolver?)

    fun setParams(gameId: String?)

    fun resume()


    fun getWindowId(): String?
}
