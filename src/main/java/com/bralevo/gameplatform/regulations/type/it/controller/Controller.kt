/*
 * Declares the operations ControllerImpl carries out for the Italian view: lifecycle hooks that
 * take a Completable signalling the game has loaded, mode selection using ItalyMode integers, the
 * bring-money and transaction-result steps, autoplay confirmation and error notification handling.
 */
package com.bralevo.gameplatform.regulations.type.it.controller

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import io.reactivex.Completable

interface Controller {
    fun onResume(gameLoadedCompletable: Completable)
    fun onPause()
    fun onWindowIdChanged()
    fun onModeSelected(@ItalyModel.ItalyMode mode: Int)
    fun onTransactionResultShowed()
    fun onBringMoneyClick()
    fun bringMoney(cents: Long, freeSpinBonuses: Int)
    fun autoPlayConfirmClicked(confirmed: Boolean)
    fun onAutoPlayStart(callback: IMessageCallback<String>)
    fun onDestroy()
    fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo): Boolean
}
