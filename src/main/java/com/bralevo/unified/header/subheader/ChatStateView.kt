package com.bralevo.unified.header.subheader

interface ChatStateView {
    fun updateUnreadMessagesCount(messagesCount: Int)
}
