/*
 * Holds one ICoreHelperDelegate chosen by core version and forwards each ICoreHelper call to it.
 * switchCore must first be called with CORE20_COMMONS32 or CORE20_COMMONS40, because every
 * forwarding method dereferences the delegate with !! and throws while it is null.
 */
package com.bralevo.gameplatform.core.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.context.helper.ICoreHelper
import com.bralevo.nativeclient.context.helper.ICoreHelperDelegate

class PrimaryCoreHelper : ICoreHelper {

    var delegate: ICoreHelperDelegate? = null

    /**
     * Each matching call creates a fresh delegate. A null or other version leaves the current
     * delegate unchanged, including null.
     */
    override fun switchCore(version: CoreVersion?) {
        when(version) {
            CoreVersion.CORE20_COMMONS32 -> delegate = LobbyCommons32Delegate()
            CoreVersion.CORE20_COMMONS40 -> delegate = LobbyCommons40Delegate()
            else -> {}
        }
    }

    override fun reinitNetworkManager(
        networkManager: INetworkManager?,
        typeResolver: ITypeResolver?
    ) {
        // Throws NullPointerException if no delegate has been selected yet.
        return delegate!!.reinitNetworkManager(networkManager, typeResolver)
    }

    override fun setParams(gameId: String?) {
        return delegate!!.setParams(gameId)
    }

    override fun getGameId(): String? {
        return delegate!!.getGameId()
    }

    override fun resume() {
        return delegate!!.resume()
    }

    override fun mute(mute: Boolean) {
        return delegate!!.mute(mute)
    }

    override fun getWindowId(): String? {
        return delegate!!.getWindowId()
    }

}
