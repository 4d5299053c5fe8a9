/*
 * Core versions that CoreHelper.switchCore recognises; both map to LobbyCore2Delegate.
 */
package com.bralevo.nativeclient.context.helper

enum class CoreVersion {
    CORE20_COMMONS32,
    CORE20_COMMONS40,
}
