/*
 * Tracks a jackpot-won flag that callers set through isReached, while cent updates are ignored.
 */
package com.bralevo.gameplatform.regulations.type.uk.limit

import com.bralevo.unified.commons.localization.I18N

/**
 * UK Regulation "jackpot" type limit
 * Stores whether a jackpot was won
 */
internal class UKJackpotLimit : IUKLimit {

    private var jackPotWon: Boolean = false

    /**
     * Reached only after a caller sets it true, and reset clears it again.
     */
    override var isReached: Boolean
        get() = jackPotWon
        set(reached) {
            jackPotWon = reached
        }

    override fun update(diffInCents: Long) {}

    override fun sortWeight(): Int {
        // Heavier than the weight 1 of the loss and single-win limits, so UKLimitComparator, which
        // sorts descending, places this limit first.
        return 2
    }

    override fun createCopy(): IUKLimit {
        val jackpotLimit = UKJackpotLimit()
        jackpotLimit.jackPotWon = jackPotWon
        return jackpotLimit
    }

    override fun reset() {
        jackPotWon = false
    }

    override fun toString(): String {
        return I18N.get("GAMEUI_AUTOPLAY_JACKPOT_WON")
    }
}
