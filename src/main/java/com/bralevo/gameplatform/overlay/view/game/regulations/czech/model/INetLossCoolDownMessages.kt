/*
 * Exposes two observable streams: lost-money amounts and cool-down timer snapshots.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

import io.reactivex.Observable

interface INetLossCoolDownMessages {

    val lostMoneyObservable: Observable<Long>

    val coolDownTimerObservable: Observable<CoolDownTimerData>
}
