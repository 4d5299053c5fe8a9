package com.bralevo.nativeclient.menu.event

/**
 * Opening first screen of in-game lobby
 */
class ShowInGameLobbyEvent
