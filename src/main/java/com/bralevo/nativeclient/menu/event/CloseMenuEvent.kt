package com.bralevo.nativeclient.menu.event

/**
 * Close submenu, just hide menu
 */
class CloseMenuEvent
