/*
 * Marker event; MenuButtonsListener routes it to the callback's openChat.
 */
package com.bralevo.nativeclient.menu.event

class OpenChatEvent
