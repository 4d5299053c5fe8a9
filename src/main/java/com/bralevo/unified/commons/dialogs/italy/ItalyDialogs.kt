/*
 * Declares the Italian-regulation dialogs; five of them take an ItalyModel and return an rx
 * Observable that carries the user's result, while the others only display something and return
 * nothing.
 */
package com.bralevo.unified.commons.dialogs.italy

import android.app.Activity

import rx.Observable

interface ItalyDialogs {

    fun showBringRealMoneyDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent>

    fun showBringMultiBonusesDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent>

    fun showBringGameBonusDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent>

    /**
     * Only this dialog emits a ModeChooseEvent; every other stream-returning dialog here emits a
     * BringMoneyEvent.
     */
    fun showModeChooseDialog(activity: Activity, model: ItalyModel): Observable<ModeChooseEvent>

    fun showBringFsbDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent>

    fun showAutoPlayConfirmDialog(activity: Activity)

    fun showReachedLimitDialog(activity: Activity, limit: Long)

    fun showTransactionResult(activity: Activity, cents: Long, sessionCode: String)
}
