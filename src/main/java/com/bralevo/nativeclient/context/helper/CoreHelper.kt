/*
 * Fronts core-specific helpers: switchCore installs a delegate, and every other method forwards to
 * it unchanged. Both CoreVersion values select a LobbyCore2Delegate, so switchCore must run before
 * any forwarded call.
 */
package com.bralevo.nativeclient.context.helper

import com.bralevo.core.client.api.INetworkManager
import com.bralevo.core.messages.api.ITypeResolver

@Deprecated("")
class CoreHelper : ICoreHelper {

    /**
     * Reading this lateinit property before switchCore has assigned a delegate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: ICoreHelperDelegate

    /**
     * A null version falls to the else branch and leaves any earlier delegate in place.
     */
    override fun switchCore(version: CoreVersion?) {
        when(version) {
            CoreVersion.CORE20_COMMONS40,
            CoreVersion.CORE20_COMMONS32 -> {
                helper = LobbyCore2Delegate()
            }
            else -> {
                //TODO implement
            }
        }
    }

    override fun mute(mute: Boolean) {
        return helper.mute(mute)
    }

    override fun reinitNetworkManager(networkManager: INetworkManager?, typeResolver: ITypeResolver?) {
        helper.reinitNetworkManager(networkManager, typeResolver)
    }

    override fun getGameId(): String? {
        return helper.getGameId()
    }

    override fun setParams(gameId: String?) {
        helper.setParams(gameId)
    }

    override fun resume() {
        helper.resume()
    }

    override fun getWindowId(): String? {
        return helper.getWindowId()
    }
}
