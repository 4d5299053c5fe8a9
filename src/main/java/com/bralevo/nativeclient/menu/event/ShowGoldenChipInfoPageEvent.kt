package com.bralevo.nativeclient.menu.event

/**
 * Show golden chip information page
 */
class ShowGoldenChipInfoPageEvent
