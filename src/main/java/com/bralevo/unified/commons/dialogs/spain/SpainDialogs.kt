/*
 * Declares the Spanish-regulation dialogs; only showLimitsDialog returns a stream of
 * SpainDialogsEvent, while the rest display a message or fixed content.
 */
package com.bralevo.unified.commons.dialogs.spain

import android.app.Activity

import rx.Observable

/**
 * Dialogs for SPAIN
 */
interface SpainDialogs {

    /**
     * Shows a limits dialog
     */
    fun showLimitsDialog(activity: Activity): Observable<SpainDialogsEvent>

    fun showInfoMessageDialog(activity: Activity, message: String)

    fun showBetIsTooHighDialog(activity: Activity, message: String)

    fun showGameIntervalDialog(activity: Activity, message: String)

    fun showTimeLimitProximityDialog(activity: Activity, message: String)

    fun showLossLimitProximityDialog(activity: Activity)

    fun showLimitsErrorDialog(activity: Activity)

    fun showResponsibleGamingWarning(activity: Activity, message: String)

    fun showExitDialog(activity: Activity, message: String)

    fun showTimeoutDialog(activity: Activity, message: String)


    /**
     * Bracketed tokens named for wins and bets; no substitution happens inside this interface.
     */
    companion object {
        const val WINS_PLACEHOLDER = "[wins]"
        const val BETS_PLACEHOLDER = "[bets]"
    }
}
