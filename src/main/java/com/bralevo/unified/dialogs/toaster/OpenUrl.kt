package com.bralevo.unified.dialogs.toaster

/**
 * ToasterAction subtype whose only data is a read-only url string.
 */
class OpenUrl(val url: String) : ToasterAction()
