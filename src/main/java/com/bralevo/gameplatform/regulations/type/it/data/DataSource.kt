/*
 * Defines what the Italian regulation flow needs from its data layer. It offers reactive streams
 * for the player balance, the table balance and game-mode responses, direct reads of the shared
 * ItalyModel, and calls that change the selected mode, send it, or move money to the table.
 */
package com.bralevo.gameplatform.regulations.type.it.data

import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse
import com.bralevo.unified.commons.dialogs.italy.ItalyModel

import io.reactivex.Observable
import io.reactivex.Single

interface DataSource {
    fun getModel(): ItalyModel
    fun observeUserBalance(): Observable<ItalyModel.Balance>
    fun updateUserBalance(): Single<ItalyModel.Balance>
    fun getTableBalance(): Observable<TableBalance>
    fun observeItalyGameModeResponse(): Observable<ItalyGameModeResponse>
    fun getBalance(): ItalyModel.Balance
    @ItalyModel.ItalyMode
    fun getSelectedGameMode(): Int
    /**
     * The mode is stored locally; sendGameMode is the call that transmits it.
     */
    fun changeGameMode(@ItalyModel.ItalyMode mode: Int)
    fun sendGameMode()
    fun bringMoney(cents: Long, freeSpinBonuses: Int): Single<String>

    fun isChangeModeNotificationShowed(): Boolean
    fun onChangeModeNotificationShowed()
    fun getLimit(): Long
    fun getTransferredAmount(): Long
    fun hasFreeSpins(): Boolean


    fun gameAvailableInBonusMode() : Boolean
}
