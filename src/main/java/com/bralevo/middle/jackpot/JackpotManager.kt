/*
 * Declares the jackpot contract and the data it carries. A manager turns jackpot data into a
 * per-game text stream and is started through onStart. Jackpots wraps a list of JackpotInfo with
 * an optional execute interval. JackpotInfo keeps amounts in a SparseArray, reports the largest of
 * them, and counts ticks; its companion projects an amount forward in time at a fixed rate per
 * second.
 */
package com.bralevo.middle.jackpot

import android.util.SparseArray
import com.bralevo.unified.commons.model.GameInfo
import io.reactivex.Observable

interface JackpotManager {
    fun getSimpleGameJackpotObservable(gameInfo: GameInfo): Observable<String>
    fun onStart()

    data class Jackpots(val list: List<JackpotManager.JackpotInfo>, val executeInterval: Long = NO_EXECUTE_INTERVAL) {
        // The private value -1 marks "no interval", so it is true only when an interval was passed
        // in.
        val hasExecuteInterval: Boolean = executeInterval != NO_EXECUTE_INTERVAL

        companion object {
            private const val NO_EXECUTE_INTERVAL: Long = -1

            fun empty(): Jackpots {
                return Jackpots(emptyList())
            }
        }
    }

    class JackpotInfo(
        /**
         * Jackpot id received from server.
         */
        val jackpotId: String,
        val values: SparseArray<Long> = SparseArray(),
        var seedAmount: Int? = 0,
        /**
         * Defines a speed of jackpot increase
         */
        var step: Double = 0.0,
        var previousJackpotAmount: Long = 0,
        var tickCount: Long = 0
    ) {

        /**
         * Set once, when the object is created; the simulated increase is measured from this
         * moment.
         */
        val timeStamp: Long = System.currentTimeMillis()

        val jackpotAmount: Long
            get() {
                // Starting from 0 means an empty array, or one holding only non-positive or null
                // entries, yields 0.
                var maxAmount: Long = 0
                for (i in 0 until values.size()) {
                    val amount = values.valueAt(i)
                    if (amount != null && amount > maxAmount) {
                        maxAmount = amount
                    }
                }

                return maxAmount
            }

        fun increaseTickCount() {
            tickCount++
        }

        companion object {
            /**
             * Example: amount 1000.0, step 2.5, updated 4.9 s ago; integer division gives tick 4,
             * so the result is 1010.0.
             */
            fun calculateFakeJackpotIncrease(amount: Double, step: Double, updatedTime: Long): Double {
                // whole seconds elapsed since the update
                val tick = (System.currentTimeMillis() - updatedTime) / 1000
                return amount + tick * step
            }
        }

    }
}
