package com.bralevo.nativeclient.menu.event

/**
 * Update menu after login/logout event
 */
class MenuUpdateEvent
