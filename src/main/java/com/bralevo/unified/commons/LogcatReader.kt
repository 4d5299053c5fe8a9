/*
 * Starts a logcat process on construction and forwards its output line by line, on a background
 * thread, to one optional listener. Lines read before setListener is called are dropped, and
 * reading stops at end of stream or on a logged I/O error.
 */
package com.bralevo.unified.commons

import com.bralevo.unified.utils.Logger

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class LogcatReader {
    private var bufferedReader: BufferedReader? = null
    private var listener: Listener? = null

    init {
        // If exec throws, the error is swallowed, the reader stays null and no thread starts.
        try {
            val process = Runtime.getRuntime().exec("logcat")
            bufferedReader = BufferedReader(
                    InputStreamReader(process.inputStream))
            startReading()
        } catch (ignored: IOException) {
        }
    }

    private fun startReading() {
        Thread(object : Runnable {
            override fun run() {
                try {
                    while (true) {
                        val line = bufferedReader!!.readLine() ?: break
                        if (listener != null)
                            listener!!.onMessage(line)
                    }
                } catch (e: IOException) {
                    Logger.e(e)
                }
            }
        }).start()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onMessage(message: String?)
    }
}
