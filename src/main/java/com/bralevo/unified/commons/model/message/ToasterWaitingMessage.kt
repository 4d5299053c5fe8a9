package com.bralevo.unified.commons.model.message

/**
 * Container for toaster waiting messages
 */
class ToasterWaitingMessage(val toasterWaitingMessages: java.util.ArrayList<String>) : Message
