package com.bralevo.nativeclient.menu.event

/**
 * Start free spins bonus game directly from menu
 */
class StartFreeSpinsBonusEvent
