package com.bralevo.nativeclient.menu.event

/**
 * Update server time displaying state
 */
class ToggleServerTimeEvent(val isEnabled: Boolean)
