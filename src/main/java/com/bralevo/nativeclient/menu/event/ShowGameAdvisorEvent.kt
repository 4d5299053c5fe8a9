package com.bralevo.nativeclient.menu.event

/**
 * Show game advisor help
 */
class ShowGameAdvisorEvent
