package com.bralevo.unified.dialogs.toaster

/**
 * ToasterAction subtype whose only data is a read-only game code string.
 */
class OpenGame(val gameCode: String) : ToasterAction()
