package com.bralevo.nativeclient.menu.event

/**
 * Update sound state
 */
class ToggleSoundEvent(val isEnabled: Boolean)
