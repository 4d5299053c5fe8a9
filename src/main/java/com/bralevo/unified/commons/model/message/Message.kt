package com.bralevo.unified.commons.model.message

/**
 * Tagging interface for different types of messages
 */
interface Message
