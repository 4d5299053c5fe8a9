package com.bralevo.unified.commons.dialogs.autoplay

/**
 * @param totalBetPerSpinInCents - Total Bet Per Spin in cents
 * @param isJackpotEnabled - Whether Jackpot is enabled
 *
 */
class AutoPlayDialogParams(val totalBetPerSpinInCents: Long, val isJackpotEnabled: Boolean)
