/*
 * Keeps a running cent balance that each update adjusts, and counts as reached once that balance
 * falls below zero.
 */
package com.bralevo.gameplatform.regulations.type.uk.limit

import com.bralevo.unified.commons.localization.I18N

/**
 * UK Regulation "loss" type limit
 * Stores limit for 'loss' type limit
 */
internal class UKLossLimit constructor(private var lossInCents: Long, private val totalBet: Long) : IUKLimit {

    /**
     * The setter ignores its value. For example, starting at 1000 and updating by -1200 leaves
     * -200, which is reached.
     */
    override var isReached: Boolean
        get() = lossInCents < 0
        set(value) {}

    override fun update(diffInCents: Long) {
        lossInCents += diffInCents
    }

    override fun reset() {
        // After reset the balance is 0, so any later negative update reaches the limit.
        lossInCents = 0
    }

    override fun createCopy(): IUKLimit {
        return UKLossLimit(lossInCents, totalBet)
    }

    override fun sortWeight(): Int {
        return 1
    }

    override fun toString(): String {
        return I18N.get("GAMEUI_AUTOPLAY_LOSS_LIMIT_REACHED")
    }
}
