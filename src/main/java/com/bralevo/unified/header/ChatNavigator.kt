/*
 * Extra navigator ability that lets the header open chat.
 */
package com.bralevo.unified.header

interface ChatNavigator {

    fun openChat()
}
