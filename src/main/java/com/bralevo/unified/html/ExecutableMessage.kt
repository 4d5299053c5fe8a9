/*
 * Base type for parsed bridge messages that apply themselves to a MessageHandler; NULL only logs
 * an error.
 */
package com.bralevo.unified.html

import android.util.Log

abstract class ExecutableMessage {

    internal abstract fun execute(handler: MessageHandler)

    companion object {
        val NULL = object : ExecutableMessage() {
            override fun execute(handler: MessageHandler) {
                Log.e(ExecutableMessage::class.java.simpleName, "Execute on null event")
            }
        }
    }

}
