package com.bralevo.nativeclient.menu.event

/**
 * Close game and send panic to server
 */
class SendPanicEvent
