package com.bralevo.nativeclient.menu.event

/** Show login channel  */
class OpenLoginEvent
