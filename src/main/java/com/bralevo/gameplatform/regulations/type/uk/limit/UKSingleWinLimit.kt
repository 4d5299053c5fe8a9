/*
 * Holds the largest change seen since the last reset and reports reached when it exceeds the limit
 * in cents. previousWinInCents keeps the constructor limit, which reset restores and the message
 * shows.
 */
package com.bralevo.gameplatform.regulations.type.uk.limit

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.unified.commons.localization.I18N

/**
 * UK Regulation "single win" type limit
 * Stores limit for 'single win' type limit
 */
internal class UKSingleWinLimit constructor(private var singleWinInCents: Long) : IUKLimit {

    private var previousWinInCents = singleWinInCents
    private var diffInCents = 0L

    /**
     * The setter ignores its value. For example, limit 500 with updates 200, 800 and 100 keeps
     * 800, which is reached.
     */
    override var isReached: Boolean
        get() = diffInCents > 0 && diffInCents > singleWinInCents
        set(value) {}

    override fun update(diffInCents: Long) {
        // Only a larger value replaces the stored one, and since it starts at 0, zero or negative
        // changes are never kept.
        if (diffInCents > this.diffInCents) {
            this.diffInCents = diffInCents
        }
    }

    override fun reset() {
        diffInCents = 0
        singleWinInCents = previousWinInCents
    }

    override fun createCopy(): IUKLimit {
        val singleWinLimit = UKSingleWinLimit(singleWinInCents)
        singleWinLimit.previousWinInCents = previousWinInCents
        singleWinLimit.singleWinInCents = singleWinInCents
        singleWinLimit.diffInCents = diffInCents
        return singleWinLimit
    }

    override fun sortWeight(): Int {
        return 1
    }

    override fun toString(): String {
        return String.format(I18N.get("GAMEUI_AUTOPLAY_SINGLE_WIN_REACHED"),
                NCGamePlatform.get().lobby.formatMoney(previousWinInCents))
    }
}
