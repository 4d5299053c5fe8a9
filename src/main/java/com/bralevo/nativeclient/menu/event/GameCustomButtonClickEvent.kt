/*
 * Event carrying the string identifier of the custom game button clicked.
 */
package com.bralevo.nativeclient.menu.event

class GameCustomButtonClickEvent(val buttonId: String)
