/*
 * Implements DataSource around one ItalyModel, which it keeps in step with network responses.
 * Login responses and explicit refreshes fetch the bonuses for the current game, convert them to
 * cent-based balances and write them into the model. The plain getters then read those values
 * back. Mode changes, the change-notification flag and transfer results are also stored in the
 * model, and ItRx sends mode changes and transfers through the component provider's network
 * manager.
 */
package com.bralevo.gameplatform.regulations.type.it.data

import android.util.Log

import com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse
import com.bralevo.casino.gateway.game.messages.RegulatorLoginResponse
import com.bralevo.casino.gateway.game.messages.TableBalanceResponse
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.middle.MoneyFormatter
import com.bralevo.unified.utils.Logger

import com.akaita.java.rxjava2debug.RxJava2Debug

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.math.roundToLong

class DataSourceImpl(
        private val componentProvider: ComponentProvider,
        private val lobby: Lobby
) : DataSource {
    companion object {
        private const val TAG = "DataSourceImpl"
    }

    /**
     * Every other member reads or writes this one instance, so it holds all the state shared by
     * this class; formatMoney passes straight to lobby.formatMoney, and the !! makes a null result
     * throw.
     */
    private val model = ItalyModel(100000, lobby.currencyFormat).apply {
        currencySign = lobby.currencySign
        currencyFormat = lobby.currencyFormat
        moneyFormatter = object : MoneyFormatter {
            override fun formatMoney(money: Long): String {
                return lobby.formatMoney(money)!!
            }
        }
    }

    /**
     * For each RegulatorLoginResponse this fetches the bonuses, fetches the coin size if it is
     * needed, then writes login info, balance, fsbPrice and brought into the model before emitting
     * the balance; flatMap lets the pipelines for overlapping logins run at the same time.
     */
    override fun observeUserBalance(): Observable<ItalyModel.Balance> {
        return componentProvider
                .networkManager
                .registerEventHandler(RegulatorLoginResponse::class.java)
                .flatMap { regulatorLoginResponse ->
                    val gameCode = componentProvider.gameContext.currentGameCode
                    ItRx.getBonusesByContext(componentProvider.networkManager, gameCode)
                            .map { mapBonusesByContext(it,gameCode) }
                            .flatMap {
                                // The coin size is requested only when there are free spins;
                                // otherwise the pair carries null, and fsbPrice keeps its earlier
                                // value.
                                if (it.fsbBalance.toInt() > 0)
                                    ItRx.getFreeSpinsBonusCoinSize(componentProvider.networkManager).map { r -> Pair(it, r) }
                                else Single.just(Pair(it, null))
                            }
                            .map {
                                val bonuses = it.first
                                val coinsize = it.second

                                model.setLoginInfo(regulatorLoginResponse.data)
                                // Money amounts arrive as decimal units and are stored in cents,
                                // rounded to the nearest value: a monetaryBalance of 7.5 becomes
                                // 750.
                                model.balance = ItalyModel.Balance(
                                        (bonuses.monetaryBalance * 100).roundToLong(),
                                        (bonuses.funBalance * 100).roundToLong(),
                                        bonuses.fsbBalance.toLong()
                                )
                                Log.d("TEST_BONUS", "observeUserBalance " + model.balance)
                                Logger.d(TAG, "balance from server: ${model.balance}")
                                coinsize?.let {
                                    val size = it.data.fsbCoinsize
                                    // The price is the product of the first three coinsize
                                    // entries, so at least three are expected: [2, 5, 10] gives
                                    // 100. It is set before brought is computed below with
                                    // model.spinsToCoins.
                                    model.fsbPrice = size[0].toInt() * size[1].toInt() * size[2].toInt()
                                }

                                (regulatorLoginResponse.data.totalTransferAmountInCents.toLong() + model.spinsToCoins(regulatorLoginResponse.data.totalTransferFSBs.toLong())).also { brought ->
                                    model.brought = brought
                                }

                                model.balance
                            }.toObservable()
                }
    }

    /**
     * Refreshes only the balance, with the same cent conversion as the login path; it leaves
     * fsbPrice, brought and the login info unchanged, and nothing is fetched until the caller
     * subscribes.
     */
    override fun updateUserBalance(): Single<ItalyModel.Balance> {
        val gameCode = componentProvider.gameContext.currentGameCode

        return ItRx.getBonusesByContext(componentProvider.networkManager, gameCode)
                .map { mapBonusesByContext(it, gameCode) }
                .map {
                    model.balance = ItalyModel.Balance(
                            (it.monetaryBalance * 100).roundToLong(),
                        (it.funBalance * 100).roundToLong(),
                            it.fsbBalance.toLong()
                    )
                    Log.d("TEST_BONUS", "updateUserBalance " + model.balance)
                    Logger.d(TAG, "balance from server: ${model.balance}")
                    model.balance
                }
    }

    /**
     * Changes the response data in place: when the current game is not playable in bonus mode, the
     * free spins and fun balance are zeroed, so only the monetary balance remains.
     */
    private fun mapBonusesByContext(response: GetBonusesByContextResponse, gameCode: String): GetBonusesByContextInfo {
        val data = response.data
        if (!lobby.regulationManager.gameAvailableInBonusMode(gameCode)) {
            data.fsbBalance = 0
            data.funBalance = 0.0
        }
        return data
    }

    /**
     * Maps each table balance push; a null freeSpinsCount becomes 0.
     */
    override fun getTableBalance(): Observable<TableBalance> {
        return componentProvider
            .networkManager
            .registerEventHandler(TableBalanceResponse::class.java)
            .map {
                val data = it.data
                TableBalance(
                        balance = data.balance.toLong(),
                        freeSpinsCount = data.freeSpinsCount ?: 0
                    )
            }
    }

    override fun observeItalyGameModeResponse(): Observable<ItalyGameModeResponse> {
        return componentProvider
            .networkManager
            .registerEventHandler(ItalyGameModeResponse::class.java)
    }

    override fun getModel(): ItalyModel {
        return model
    }

    override fun getBalance(): ItalyModel.Balance {
        return model.balance
    }

    override fun getSelectedGameMode(): Int {
        return model.selectedMode
    }

    /**
     * Resetting the flag lets the change-mode notification be shown again for the new mode.
     */
    override fun changeGameMode(@ItalyModel.ItalyMode mode: Int) {
        model.selectedMode = mode
        model.setNotificationShowed(false)
    }

    /**
     * Sends whatever selectedMode holds now, so it should follow changeGameMode. The subscription
     * is fire-and-forget, and a failure is only logged.
     */
    override fun sendGameMode() {
        ItRx.sendGameMode(componentProvider.networkManager, model.selectedMode)
            .subscribe({}, {
                Logger.e(RxJava2Debug.getEnhancedStackTrace(it))
            })
    }

    /**
     * Transfers money using the current window id. On success the returned lastRopCode is stored
     * in the model, and the request starts only when the caller subscribes.
     */
    override fun bringMoney(cents: Long, freeSpinBonuses: Int): Single<String> {
        return ItRx.tableMoneyTransaction(
            componentProvider.networkManager,
            componentProvider.coreManager.coreHelper.getWindowId(),
            cents, freeSpinBonuses)
            .map { it.data.lastRopCode }
            .doOnSuccess {
                model.ropCode = it
            }
    }

    override fun isChangeModeNotificationShowed(): Boolean {
        return model.isChangeModeNotificationShowed
    }

    override fun onChangeModeNotificationShowed() {
        model.setNotificationShowed(true)
    }

    override fun getLimit(): Long {
        return model.limit
    }

    override fun getTransferredAmount(): Long {
        return model.brought
    }

    override fun hasFreeSpins(): Boolean {
        // fsbPrice is set only by observeUserBalance, and only when free spins are present, so
        // this stays false until such a login has been handled.
        return model.balance.hasFreeSpins() && model.fsbPrice > 0
    }

    /**
     * The current game code is read at each call, so the answer follows game switches.
     */
    override fun gameAvailableInBonusMode(): Boolean {
        val gameCode = componentProvider.gameContext.currentGameCode
        return lobby.regulationManager.gameAvailableInBonusMode(gameCode)
    }
}
