package com.bralevo.nativeclient.menu.event

/**
 * Open IMS web page as menu element
 * @param urlId like member/faq
 */
class OpenImsPage(val title: String, val urlId: String)
