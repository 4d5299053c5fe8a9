/*
 * Callback that receives the new unread message count on each change.
 */
package com.bralevo.middle.chat

interface UnreadMessagesCountListener {
    fun onUnreadMessagesCountChange(unreadMessagesCount: Int)
}
