/*
 * Formats a second count as a 24-hour "HH:mm:ss" clock in UTC, so 3725 becomes "01:02:05". The
 * hours wrap past 24, so 90000 becomes "01:00:00".
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

import java.text.SimpleDateFormat
import java.util.TimeZone

class CoolDownTimeFormatter {
    companion object : ICoolDownTimeFormatter {
        override fun formatTime(timeSeconds: Long): String {
            val formatter = SimpleDateFormat("HH:mm:ss")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter.format(timeSeconds * 1000)
        }
    }
}
