package com.bralevo.nativeclient.menu.event

/** Start direct game round  */
class StartGameBonusModeEvent
