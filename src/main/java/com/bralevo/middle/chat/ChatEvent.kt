/*
 * Declares the only event a chat can emit, which is closing.
 */
package com.bralevo.middle.chat

enum class ChatEvent {
    CLOSED
}
