@file:JvmName("SlovakianViewModelKt")

package com.bralevo.unified.dialogs.slovakia

internal const val CASINO = "Casino"

internal const val SB = "SB"

internal const val TOTAL_BET = "totalbets"

internal const val TOTAL_WIN = "totalwins"

/**
 * Hour precision: minutes and seconds are always written as zero.
 */
internal const val pattern = "yyyy-MM-dd HH:00:00"
