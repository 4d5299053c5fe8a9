/*
 * Marker event; MenuButtonsListener routes it to the callback's showCashier.
 */
package com.bralevo.nativeclient.menu.event

class OpenCashierEvent
