package com.bralevo.nativeclient.menu.event

/**
 * Start loading IMS in offline mode
 */
class ReturnToLobbyEvent
