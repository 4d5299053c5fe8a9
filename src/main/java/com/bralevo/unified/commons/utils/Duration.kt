/*
 * Measures elapsed milliseconds between start and a later read, keyed by a caller-chosen name.
 * duration returns a value frozen earlier by end or, without end, the time since start. Each
 * reading consumes its entries, so a repeat duration call returns 0 until start runs again.
 */
package com.bralevo.unified.commons.utils

import androidx.collection.ArrayMap

object Duration {

    private val startTimestampMap: MutableMap<String, Long> = ArrayMap()
    private val durationMap: MutableMap<String, Long> = ArrayMap()

    @Synchronized
    fun start(key: String) {
        startTimestampMap[key] = System.currentTimeMillis()
    }

    @Synchronized
    fun end(key: String) {
        durationMap[key] = calculateDuration(key)
    }

    @Synchronized
    fun duration(key: String): Long {
        return if (durationMap.containsKey(key)) {
            durationMap.remove(key)!!
        } else {
            calculateDuration(key)
        }
    }

    private fun calculateDuration(key: String): Long {
        val timeNow = System.currentTimeMillis()
        val startTime = startTimestampMap.remove(key)
        return if (startTime != null) {
            timeNow - startTime
        } else {
            0
        }
    }
}
