/*
 * Turns network notifications into the two streams that INetLossCoolDownMessages declares.
 * Balance-change notifications are filtered down to a single balance type, and timer notifications
 * are reshaped into CoolDownTimerData. Each property getter registers a new handler with the
 * network manager on every access, so a caller should read a property once and keep the returned
 * Observable.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

import com.bralevo.casino.gateway.game.messages.common.CooldownTimerNotification
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.Observable

class NetLossCoolDownMessages(
    private val networkManager: NCNetworkManager
): INetLossCoolDownMessages {

    /**
     * Emits only the cents amount of each matching notification.
     */
    override val lostMoneyObservable: Observable<Long>
        get() = networkManager.registerEventHandler(GameDynamicBalanceChangeNotification::class.java)
            .filter { gameDynamicBalanceChangeNotification ->
                gameDynamicBalanceChangeNotification.data.typeBalance == 3 // LOST
            }
            .map { it.data.balanceInCents }

    override val coolDownTimerObservable: Observable<CoolDownTimerData>
        get() = networkManager.registerEventHandler(CooldownTimerNotification::class.java)
            .map {
                // The limit is multiplied by 60, so a limit of 30 gives 1800. The other two fields
                // are only widened to Long.
                CoolDownTimerData(
                    currentlyPlayedTime = it.data.currentValue.toLong(),
                    playingTimeLimit = it.data.limit * 60L,
                    coolDownPeriod = it.data.timeToReset.toLong()
                )
            }
}
