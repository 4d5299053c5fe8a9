package com.bralevo.nativeclient.menu.event

/**
 * Opens defined page, try to use callback
 * @param urlId like statistics/last10
 */
class OpenImsPageWithCallback(val title: String?, val urlId: String)
