package com.bralevo.nativeclient.menu.event

/**
 * Open settings screen for choosing game settings
 */
class OpenSettingsEvent
