package com.bralevo.nativeclient.menu.event

/**
 * Start next game in tour, display unload animation
 * and switch actual game to new page
 */
class GameTourNextGameEvent
