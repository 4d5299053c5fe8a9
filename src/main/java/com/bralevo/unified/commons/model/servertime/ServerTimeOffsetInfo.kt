package com.bralevo.unified.commons.model.servertime

/**
 * This class holds server time offset info.
 */
data class ServerTimeOffsetInfo(val offsetFromCurrentTimezone: Long = 0L,
                                val serverTimeZone: String = "",
                                val serverTimestamp: Long = 0L)
