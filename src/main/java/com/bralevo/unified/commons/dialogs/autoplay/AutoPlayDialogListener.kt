/*
 * Receives the auto-play dialog outcome: exit, or confirmed limits plus total bet.
 */
package com.bralevo.unified.commons.dialogs.autoplay

interface AutoPlayDialogListener {
    fun onExit()
    fun onConfirm(lossLimitInCents: Long, singleWinLimitInCents: Long, singleWinOn: Boolean, jackPotWinOn: Boolean,
                  totalBet: Long)
}
