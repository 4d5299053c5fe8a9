/*
 * Callback invoked through onServerDisconectNotification when a game server disconnect is
 * reported.
 */
package com.bralevo.nativeclient.event

interface GameServerDisconnectNotificationEventHandler : Handler {
    fun onServerDisconectNotification()
}
