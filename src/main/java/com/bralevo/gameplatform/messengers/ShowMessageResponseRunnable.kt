package com.bralevo.gameplatform.messengers

import com.bralevo.unified.utils.Logger

internal class ShowMessageResponseRunnable(private val parent: ShowMessageRunnable) : Runnable {

    override fun run() {
        // Answer the info message request on the GL thread once the dialog is handled
        parent.owner.glThreadExecutor.runOnGLThread(object : Runnable {
            override fun run() {
                // With no callback, nothing is sent; otherwise the fixed success JSON reports
                // status true whatever the dialog did.
                if (parent.callback != null) {
                    Logger.i("InfoMessageRequest response: " + "{\"classifier\":\"IInfoMessageResponse\", \"status\":true}")
                    parent.callback.done("{\"classifier\":\"IInfoMessageResponse\", \"status\":true}")
                }
            }
        })

    }
}
