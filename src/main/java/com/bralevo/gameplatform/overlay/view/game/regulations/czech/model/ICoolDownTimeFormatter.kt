/*
 * Contract for turning a count of seconds into display text.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

interface ICoolDownTimeFormatter {
    fun formatTime(timeSeconds: Long): String
}
