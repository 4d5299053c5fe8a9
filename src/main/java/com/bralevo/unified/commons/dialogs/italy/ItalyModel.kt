/*
 * Holds the Italian session state that the dialogs read and update: a fixed limit, currency
 * formatting, the amount brought, balances, regulator codes and the play mode. The mode is kept in
 * a private field and mirrored into a BehaviorSubject, so writing selectedMode both stores the
 * value and emits it, and a new subscriber receives the latest mode at once.
 */
package com.bralevo.unified.commons.dialogs.italy

import android.support.annotation.IntDef

import com.bralevo.casino.common.types.game.response.RegulatorLoginInfo
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.middle.MoneyFormatter

import io.reactivex.subjects.BehaviorSubject

@Suppress("BooleanMethodIsAlwaysInverted")
class ItalyModel(
    val limit: Long,
    var currencyFormat: CurrencyFormat
) {
    companion object {
        const val NO_MODE = -1
        const val REAL_MONEY_MODE = 0
        const val BONUS_MODE = 1
    }

    var brought = 0L
    var currencySign = ""
    var fsbPrice = 0
    var moneyFormatter: MoneyFormatter? = null
    var inGameBalance = 0L

    @ItalyMode
    private var mode = NO_MODE
    /**
     * Starts at NO_MODE; within this class only the selectedMode setter pushes values into it.
     */
    var modeSubject = BehaviorSubject.createDefault(NO_MODE)

    var balance = Balance(0L, 0L, 0L)
    var aamsCode: String = ""
    var ropCode: String = ""
    var ropDate: String = ""
    var isChangeModeNotificationShowed = false
        private set

    @ItalyMode
    var selectedMode: Int
        get() = mode
        set(@ItalyMode mode) {
            this.mode = mode
            modeSubject.onNext(mode)
        }

    fun setLoginInfo(loginInfo: RegulatorLoginInfo) {
        aamsCode = loginInfo.aamsCode
        ropCode = loginInfo.ropCode
        ropDate = loginInfo.ropDate
    }

    /**
     * Multiplies by fsbPrice, e.g. 5 spins at fsbPrice 20 gives 100; fsbPrice defaults to 0,
     * giving 0.
     */
    fun spinsToCoins(spins: Long) = spins * fsbPrice

    fun setNotificationShowed(notificationShowed: Boolean) {
        isChangeModeNotificationShowed = notificationShowed
    }

    class Balance(
        val realMoneyBalance: Long,
        val gameBonusBalance: Long,
        val freeSpins: Long
    ) {

        /**
         * Strict checks, so a zero or negative amount counts as having none.
         */
        fun hasGameBonuses(): Boolean = gameBonusBalance > 0

        fun hasFreeSpins(): Boolean = freeSpins > 0

        override fun toString(): String {
            return "Balance{" + "gameBonusBalance=" + gameBonusBalance + ", freeSpins=" + freeSpins + ", realMoneyBalance=" + realMoneyBalance + '}'
        }
    }

    @IntDef(NO_MODE, REAL_MONEY_MODE, BONUS_MODE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ItalyMode
}
