package com.bralevo.nativeclient.menu.event

/**
 * Start loading game in offline mode
 */
class ReturnToGameEvent
