package com.bralevo.nativeclient.menu.event

/**
 * Paytable button click event
 */
class OpenPaytableEvent
