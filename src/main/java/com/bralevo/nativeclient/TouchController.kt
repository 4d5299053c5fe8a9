/*
 * Debounces clicks across the app: preventClick returns true, meaning ignore the click, while
 * disabled or within the threshold of the last accepted click. Otherwise it records the time and
 * lets the click through.
 */
package com.bralevo.nativeclient

import com.bralevo.unified.utils.Logger
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

object TouchController {
    private const val ACTION_THRESHOLD = 1000L
    private var lastActionTime = System.currentTimeMillis()
    private var enabled = true

    @Synchronized
    fun preventClick(): Boolean {
        return preventClick(ACTION_THRESHOLD)
    }

    @Synchronized
    fun preventClick(msec: Long): Boolean {
        if (!enabled) {
            return true
        }

        val delay = System.currentTimeMillis() - lastActionTime
        if (delay < msec){
            return true
        } else {
            Logger.i("Delay: $delay")
            lastActionTime = System.currentTimeMillis()
            return false
        }
    }

    @JvmStatic
    fun setEnabled(e :Boolean){
        // With the time reset, the first click after this call must wait a full threshold, e.g.
        // 1000 ms with the default overload.
        lastActionTime = System.currentTimeMillis()
        enabled = e
    }
}
