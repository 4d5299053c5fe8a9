/*
 * Keeps the player's balances in the repository's balance info up to date from server
 * notifications and republishes the changes as reactive streams. subscribe registers the handlers,
 * and each handler converts amounts to cents. handleBalanceChange then formats them through a
 * shared BalanceFormatter and stores named Balance entries, while handleGameBalanceChange records
 * a single game balance. Three publish subjects carry the results: raw cents for the default
 * balance type, an empty-string tick after each batch, and currency-plus-cents game states.
 * Subscribers receive these on the Android main thread, and only for emissions made after they
 * subscribe.
 */
package com.bralevo.middle.userservice

import android.content.Context
import android.util.Log
import com.bralevo.casino.common.types.game.common.response.PlayerGameSuitInfo
import com.bralevo.casino.gateway.game.messages.common.PlayerGameSuitInfoResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.Repository
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesInfo
import com.bralevo.ums.common.types.wallet.notification.NotifyBalanceChangeInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_DynamicBalancesNotification
import com.bralevo.ums.gateway.wallet.messages.UMSGW_NotifyBalanceChangeNotification
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

class BalanceManager(private val context: Context,
                     private val repository: Repository,
                     private val analytics: Analytics) {
    /**
     * Emits an empty string once per processed batch. It carries no data, only the signal that
     * stored balances may have changed.
     */
    private val balanceStatePublishSubject = PublishSubject.create<String>()
    private val totalBalancePublishSubject = PublishSubject.create<Long>()
    private val gameBalanceStatePublishSubject = PublishSubject.create<BalanceState>()

    private val balanceFormatter: BalanceFormatter = BalanceFormatter(repository)

    /**
     * Falls back to demo balances only when the user info no longer reports a logged-in user;
     * otherwise the stored balances are left as they are.
     */
    fun onLogout() {
        if (!repository.userInfo.isLoggedIn()) {
            setDemoBalances()
        }
    }

    /**
     * Each access builds a new chain that buffers without limit before switching to the main
     * thread, so a slow subscriber queues values instead of losing them.
     */
    val totalBalanceObservable: Observable<Long>
        get() = totalBalancePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread()).toObservable()

    val balanceStateObservable: Observable<String>
        get() = balanceStatePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread()).toObservable()

    fun getGameBalanceStateObservable(): Observable<BalanceState> {
        return gameBalanceStatePublishSubject.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread()).toObservable()
    }

    private val defaultBalanceType: String
        get() = repository.licenseeSettings.defaultBalanceType

    /**
     * Formats with the currency last stored in the balance info, which the most recent balance
     * update overwrites.
     */
    fun formatMoney(cents: Long): String {
        return formatMoney(cents, repository.userInfo.balanceInfo.currencyId)
    }

    /**
     * Returns the formatted text of the licensee's default balance type, or an empty string when
     * that type has not been received yet.
     */
    val totalBalance: String
        get() {
            return repository.userInfo.balanceInfo.balances[defaultBalanceType]?.formattedValue
                    ?: ""
        }

    /**
     * Follows the key order of the configured balance map and skips types with no stored balance,
     * so the list can be shorter than the configuration.
     */
    val splitBalances: List<Balance>
        get() {
            val balances = mutableListOf<Balance>()
            for (configBalance in configBalances.keys) {
                val balance = repository.userInfo.balanceInfo.balances[configBalance]
                balance?.let { balances.add(it) }
            }
            return balances
        }

    /**
     * Looks up the format and sign on every call; the formatter rebuilds its DecimalFormat only
     * when one of them differs from the previous call.
     */
    private fun formatMoney(cents: Long, currencyId: String): String {
        val format = repository.currencyConfig.getCurrencyFormat(currencyId)
        val sign = repository.currencyConfig.getCurrencySign(currencyId)
        return balanceFormatter.centsToString(cents, format, sign)
    }

    /**
     * Clears all named balances, switches to the licensee's default currency and sets the game
     * balance to DEMO_BALANCE cents. For example, 100000 cents is 1000.00 before separators and
     * sign are applied.
     */
    private fun setDemoBalances() {
        val balanceInfo = repository.userInfo.balanceInfo
        balanceInfo.balances.clear()
        val defaultCurrencyCode = repository.configs.licenseeSettings
                .getDefaultCurrencyCode()
        balanceInfo.currencyId = defaultCurrencyCode
        handleGameBalanceChange(DEMO_BALANCE, defaultCurrencyCode)
    }

    private fun handleBalanceChangeNotification(info: NotifyBalanceChangeInfo) {
        for (notifyBalance in info.balances) {
            val balanceType = notifyBalance.balanceType
            val currencyCode = notifyBalance.balance.currencyCode
            // Multiplies in decimal arithmetic and drops the fraction toward zero, so an amount of
            // 12.345 gives 1234 cents.
            val amountInCents: Long = BigDecimal(notifyBalance.balance.amount)
                    .multiply(BigDecimal.valueOf(100))
                    .toLong()
            handleBalanceChange(balanceType, currencyCode, amountInCents)
        }
        // Sent once after the whole list, not once per balance.
        balanceStatePublishSubject.onNext("")
    }

    /**
     * Reads tokenBalance.amount from the first entry of the gameSuiteInfo array and stores it
     * through setKriseBalance as it is, with no cents conversion. A JSON error is printed, and the
     * stored value stays unchanged.
     */
    private fun handleBalanceChangeNotification(info: PlayerGameSuitInfo) {
        try {
            val suitInfo = JSONObject(info.gameSuitInfoJson)
            suitInfo.has("")
            this.repository.getUserInfo().setKriseBalance((suitInfo.getJSONArray("gameSuiteInfo")[0] as JSONObject).getJSONObject("tokenBalance").getLong("amount"))
            Log.d(this.javaClass.simpleName, suitInfo.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun handleBalanceChangeNotification(data: DynamicBalancesInfo) {
        for (balance in data.balances) {
            val balanceType = balance.balanceType
            val currencyCode = balance.balance.currencyCode
            val amount = balance.balance.amount
            // Converts through a double, multiplies by 100 and drops any fraction, so 12.34 gives
            // 1234.
            val value = BigDecimal.valueOf(amount.toDouble())
                    .multiply(BigDecimal(100))
                    .toLong()
            handleBalanceChange(balanceType, currencyCode, value)
        }
        balanceStatePublishSubject.onNext("")
    }

    /**
     * Ignores types that are neither the default type nor configured. The currency of the last
     * processed balance becomes the currencyId used by the public formatMoney. For example, the
     * default type with 123456 cents stores its formatted text, sends real_balance_update with
     * amount_cents 123456, and emits 123456 on the total stream.
     */
    private fun handleBalanceChange(balanceType: String, currency: String, value: Long) {
        if (needToHandleBalance(balanceType)) {
            val balanceInfo = repository.userInfo.balanceInfo
            balanceInfo.currencyId = currency
            val strValue = formatMoney(value, currency)
            val balanceName = getBalanceNameByType(balanceType)
            balanceInfo.setBalance(balanceType, Balance(strValue, balanceName, balanceType))
            if (isTotalBalance(balanceType)) {
                analytics.sendEvent(Events.just("real_balance_update")
                    .withPlaceholder("{amount}", strValue)
                    .withPlaceholder("{amount_cents}", value.toString())
                    .withPlaceholder("{currency}", currency))

                totalBalancePublishSubject.onNext(value)
            }
        }
    }

    private fun needToHandleBalance(balanceType: String): Boolean {
        return isTotalBalance(balanceType) || configBalances.containsKey(balanceType)
    }

    /**
     * This check ignores case, while configured types in needToHandleBalance and
     * getBalanceNameByType must match exactly.
     */
    private fun isTotalBalance(balanceType: String): Boolean {
        return balanceType.equals(defaultBalanceType, ignoreCase = true)
    }

    /**
     * The name comes from the configured map first. An unconfigured default type gets the fixed
     * total-balance key, and any other type gets an empty name.
     */
    private fun getBalanceNameByType(balanceType: String): String {
        val configBalances = configBalances
        return if (configBalances.containsKey(balanceType)) {
            configBalances.getValue(balanceType)
        } else {
            if (isTotalBalance(balanceType)) {
                "LOBBY_BALANCE_POPUP_TOTAL_BALANCE"
            } else {
                ""
            }
        }
    }

    /**
     * Read from the repository on every access, so configuration changes apply to the next
     * notification.
     */
    private val configBalances: Map<String, String>
        get() {
            return repository.configs.licenseeSettings.getBalances()
        }

    /**
     * The game balance is kept apart from the named balances map and is not formatted here;
     * subscribers receive the currency and the raw cents.
     */
    private fun handleGameBalanceChange(balance: Long, currency: String) {
        repository.userInfo.balanceInfo.gameBalance = balance
        repository.userInfo.balanceInfo.currencyId = currency
        gameBalanceStatePublishSubject.onNext(BalanceState(currency, balance))
    }

    /**
     * Until this is called with a network manager, no server notification reaches this object.
     */
    fun subscribe(networkManager: NCNetworkManager) {
        networkManager.registerEventHandler(object : IEventHandler<GameDynamicBalanceChangeNotification> {
            override fun onEvent(notification: GameDynamicBalanceChangeNotification) {
                val data = notification.data
                // Only notifications with no type or type 0 update the game balance; all others
                // are dropped.
                if (data.typeBalance == null || data.typeBalance == 0) {
                    handleGameBalanceChange(data.balanceInCents, data.currency)
                }
            }
        }, GameDynamicBalanceChangeNotification::class.java)

        networkManager.registerEventHandler(object : IEventHandler<PlayerGameSuitInfoResponse> {
            override fun onEvent(response: PlayerGameSuitInfoResponse) {
                handleBalanceChangeNotification(response.data)
            }
        }, PlayerGameSuitInfoResponse::class.java)

        networkManager.registerEventHandler(object : IEventHandler<UMSGW_NotifyBalanceChangeNotification> {
            override fun onEvent(notification: UMSGW_NotifyBalanceChangeNotification) {
                handleBalanceChangeNotification(notification.data)
            }
        }, UMSGW_NotifyBalanceChangeNotification::class.java)

        networkManager.registerEventHandler(object : IEventHandler<UMSGW_DynamicBalancesNotification> {
            override fun onEvent(notification: UMSGW_DynamicBalancesNotification) {
                // A null balances list ends the handler without any change.
                for (balance in notification.data.balances ?: return) {
                    // Only the first default-type entry with a non-null balance drives the update.
                    // If none matches, the named balances in this notification are not processed
                    // at all.
                    if (defaultBalanceType.equals(balance.balanceType, ignoreCase = true)) {
                        balance.balance?.let {
                            var value: Long
                            try {
                                // Rounds to the nearest cent, so 9.999 gives 1000; a conversion
                                // failure is logged and records 0.
                                value = Math.round(it.amount.toDouble() * 100)
                            } catch (ex: Exception) {
                                value = 0
                                Logger.e(ex)
                            }

                            handleGameBalanceChange(value, it.currencyCode)
                            // Processes every balance in the same notification as named balances,
                            // then returns so later entries are skipped.
                            handleBalanceChangeNotification(notification.data)
                            return
                        }
                    }
                }
            }
        }, UMSGW_DynamicBalancesNotification::class.java)
    }

    /**
     * Performs the same reset as the logout fallback, but without the login check.
     */
    fun setDefaultCurrency() {
        setDemoBalances()
    }

    companion object {
        private const val DEMO_BALANCE: Long = 100000
    }


}
