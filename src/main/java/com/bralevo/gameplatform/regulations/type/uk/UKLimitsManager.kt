/*
 * Holds the UK limits for a session, keyed by id, and updates them from balance differences and
 * jackpot outcomes. Each call to init resets and rebuilds the set. A loss limit is always added,
 * while the jackpot and single-win limits are added only when their flags are on. isLimitReached
 * recomputes the list that getReachedLimits returns.
 */
package com.bralevo.gameplatform.regulations.type.uk

import android.content.Context
import com.bralevo.gameplatform.regulations.type.uk.limit.IUKLimit
import com.bralevo.gameplatform.regulations.type.uk.limit.UKJackpotLimit
import com.bralevo.gameplatform.regulations.type.uk.limit.UKLossLimit
import com.bralevo.gameplatform.regulations.type.uk.limit.UKSingleWinLimit

class UKLimitsManager(private val context: Context) {

    companion object {
        const val ID_LOSS = 1
        const val ID_JACK_WON = 2
        const val ID_SINGLE_WIN = 3
    }

    /**
     * There is at most one limit per id, and the keys are ID_LOSS, ID_JACK_WON and ID_SINGLE_WIN.
     */
    private val mLimits = HashMap<Int, IUKLimit>()
    private val reachedLimits = mutableListOf<IUKLimit>()

    fun init(lossLimitInCents: Long, singleWinLimitInCents: Long, singleWinOn: Boolean,
             jackPotWinOn: Boolean, totalBet: Long) {
        // Resets and drops any limits from a previous init before the new ones are added.
        reset()
        mLimits[ID_LOSS] = UKLossLimit(lossLimitInCents, totalBet)

        if (jackPotWinOn) {
            mLimits[ID_JACK_WON] = UKJackpotLimit()
        }

        if (singleWinOn) {
            mLimits[ID_SINGLE_WIN] = UKSingleWinLimit(singleWinLimitInCents)
        }
    }

    fun updateLimitsWithDiff(diffInCents: Long) {
        for ((_, value) in mLimits) {
            value.update(diffInCents)
        }
    }

    fun updateJackpotWon(won: Boolean) {
        // Has no effect unless init was called with jackPotWinOn set to true.
        mLimits[ID_JACK_WON]?.isReached = won
    }

    fun isLimitReached(): Boolean {
        // The list is rebuilt on each call, so getReachedLimits shows only the result of the most
        // recent check.
        reachedLimits.clear()
        var isReached = false
        for ((_, limit) in mLimits) {
            if (limit.isReached) {
                isReached = true
                reachedLimits.add(limit)
            }
        }
        return isReached
    }

    fun reset() {
        for ((_, limit) in mLimits) {
            limit.reset()
        }
        mLimits.clear()
    }

    fun getReachedLimits(): List<IUKLimit> {
        return ArrayList(reachedLimits)
    }

    fun getLimits(): List<IUKLimit> {
        val result = mutableListOf<IUKLimit>()
        for ((_, value) in mLimits) {
            // Callers receive copies, so changing them does not alter the limits stored here.
            result.add(value.createCopy())
        }
        return result
    }
}
