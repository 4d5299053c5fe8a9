package com.bralevo.nativeclient.menu.event

/**
 * Opens submenu by this tag
 */
class OpenSubmenuEvent(val parentId: String)
