package com.bralevo.nativeclient.menu.event

/**
 * Opens external web page as menu element
 * @param title title of the page
 * @param url url of external web page
 */
class OpenExternalPageEvent(val title: String?, val url: String)
