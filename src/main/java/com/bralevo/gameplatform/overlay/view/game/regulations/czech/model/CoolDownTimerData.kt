/*
 * Holds the three timer values mapped from one cool-down timer notification.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

class CoolDownTimerData(
    val currentlyPlayedTime: Long,
    val playingTimeLimit: Long,
    val coolDownPeriod: Long
)
