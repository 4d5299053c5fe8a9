/*
 * Hands the presenter the middle layer, the user service's current state, and its state stream,
 * which RxBridge.create returns as rx.Observable. It also exposes the Krise balance subject and
 * forwards requests for a Krise balance refresh.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.utils.rx.RxBridge

import io.reactivex.subjects.Subject

import rx.Observable

class BalancePopupModel(private val middleLayer: IMiddleLayer) : BalancePopupContract.Model {
    override fun getMiddleLayer(): IMiddleLayer {
        return middleLayer
    }

    override fun getUserStateObservable(): Observable<UserState> {
        return middleLayer.userService.run {
            return@run RxBridge.create(this.userStateObservable)
        }
    }

    override fun getUserState(): UserState {
        return middleLayer.userService.userState
    }

    override fun getKriseBalanceSubject(): Subject<Long> {
        return middleLayer.repository.userInfo.kriseBalanceSubject
    }

    override fun requestKriseBalanceUpdate() {
        middleLayer.userService.requestKRiseBalanceUpdate()
    }
}
