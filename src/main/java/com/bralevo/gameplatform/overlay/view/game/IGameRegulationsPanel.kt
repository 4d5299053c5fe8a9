/*
 * Contract for a panel showing amounts in cents and time in seconds, with limit visibility
 * toggling.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View

interface IGameRegulationsPanel {
    fun setTimeFormat(timeFormat: String)
    fun setCurrency(currency: String)
    fun updateLimitDifference(inCents: Long)
    fun updateBets(inCents: Long)
    fun updateWins(inCents: Long)
    fun updateLimitDifference(dxLoss: String)
    fun updateTimeLimit(time: Long)
    fun formatSecondsToDate(seconds: Long): String
    fun setLimitsVisibility(isVisible: Boolean)
    fun getView(): View
    /**
     * GameRegulationsPanel meets this through its inherited View.setVisibility.
     */
    fun setVisibility(visibility: Int)
}
