/*
 * Loads a player's lifetime and month-to-date bet and win totals for two products through four
 * chained wallet calls, and exposes them, a loading flag and a countdown through LiveData.
 * getStatistic lazily creates the statistic LiveData and starts loadData on its first call; later
 * calls return that same instance until onCleared or clear drops it. Each stage of the Rx chain
 * fills part of one shared Data object, which is posted once all four calls succeed. Any failure
 * is logged and only clears the loading flag. enableContinueButton either signals at once or
 * starts a SlovakianCountDownTimer that posts remaining seconds.
 */
package com.bralevo.unified.dialogs.slovakia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralevo.middle.MiddleLayer
import com.bralevo.ums.client.wallet.proxy.api.IWalletService
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerLifetimeStatisticsErrorResponse
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerLifetimeStatisticsResponse
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetTransactionTotalAmountsErrorResponse
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetTransactionTotalAmountsResponse
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal const val CASINO = "Casino"

internal const val SB = "SB"

/**
 * Statistic type keys that are both requested from the lifetime statistics call and matched
 * against its result list.
 */
internal const val TOTAL_BET = "totalbets"

internal const val TOTAL_WIN = "totalwins"

/**
 * Hour precision only: the zeros are literal text, so a time of 14:37 is formatted as 14:00:00.
 */
internal const val pattern = "yyyy-MM-dd HH:00:00"

class SlovakianViewModel(
    private val middleLayer: MiddleLayer,
    private val continueButtonEnabledImmediately: Boolean
) : ViewModel() {

    private val networkManager: NCNetworkManager = middleLayer.network.networkManager
    private var disposable: Disposable? = null
    /**
     * Null until the first getStatistic call; resetting it to null makes the next call create new
     * LiveData and reload.
     */
    private var statistic: MutableLiveData<Data>? = null

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    private var enableContinueButton: MutableLiveData<Unit>? = null

    private val _timerValueLiveData = MutableLiveData<Long>()
    val timerValueLiveData: LiveData<Long> get() = _timerValueLiveData

    /**
     * loadData runs only when a new LiveData is created, so repeated observers share one request
     * chain.
     */
    fun getStatistic(): LiveData<Data> =
        statistic
            ?: MutableLiveData<Data>().also {
                statistic = it
                loadData()
            }

    /**
     * In immediate mode the value is set synchronously with setValue, so this must be called on
     * the main thread.
     */
    fun enableContinueButton(): MutableLiveData<Unit> =
        enableContinueButton ?: MutableLiveData<Unit>().also {
            enableContinueButton = it

            if (continueButtonEnabledImmediately) {
                enableContinueButton?.value = Unit
            } else {
                // Falls back to a 5 second delay when the feature config gives no duration.
                val duration =
                    middleLayer.repository.featureConfig.slovakianAfterLoginPopupContinueButtonDelayDuration
                        ?: 5L
                SlovakianCountDownTimer(_timerValueLiveData, duration, 1L).start()
            }
        }


    private fun loadData() {
        // setValue here requires the main thread; the completion paths use postValue instead.
        _loadingLiveData.value = true

        // Single accumulator shared by every stage; the stages run one after another, so each one
        // writes only its own fields.
        var statisticData: Data = Data()
        disposable = getLifeTimeStatistic(CASINO)
            .flatMap {
                val data = it.data
                // find takes the first entry of that type; if it is absent, the amount and
                // currency are null and the text becomes "null null".
                val moneyBetsCasino =
                    data.statisticsList.find { it.statisticsType == TOTAL_BET }?.monetaryValue
                val moneyWinsCasino =
                    data.statisticsList.find { it.statisticsType == TOTAL_WIN }?.monetaryValue

                statisticData.totalBetsCasino =
                    "${moneyBetsCasino?.amount} ${moneyBetsCasino?.currencyCode}"

                statisticData.totalWinsCasino =
                    "${moneyWinsCasino?.amount} ${moneyWinsCasino?.currencyCode}"

                // Returning the next Single chains the calls in sequence; an error at any stage
                // skips the remaining calls and goes to the error callback.
                getLifeTimeStatistic(SB)
            }.flatMap {
                val data = it.data
                val moneyBetsSB =
                    data.statisticsList.find { it.statisticsType == TOTAL_BET }?.monetaryValue
                val moneyWinsSB =
                    data.statisticsList.find { it.statisticsType == TOTAL_WIN }?.monetaryValue

                statisticData.totalBetsSB =
                    "${moneyBetsSB?.amount} ${moneyBetsSB?.currencyCode}"

                statisticData.totalWinsSB =
                    "${moneyWinsSB?.amount} ${moneyWinsSB?.currencyCode}"
                getBalanceTransactionAmount(CASINO)
            }.flatMap {
                val betAmount = it.data.totalBet
                val winAmount = it.data.totalWin

                statisticData.monthlyBetsCasino =
                    "${betAmount?.amount} ${betAmount?.currencyCode}"

                statisticData.monthlyWinsCasino =
                    "${winAmount?.amount} ${winAmount?.currencyCode}"

                getBalanceTransactionAmount(SB)
            }.map {
                val betAmount = it.data.totalBet
                val winAmount = it.data.totalWin
                statisticData.monthlyBetsSB =
                    "${betAmount?.amount} ${betAmount?.currencyCode}"

                statisticData.monthlyWinsSB =
                    "${winAmount?.amount} ${winAmount?.currencyCode}"

                return@map statisticData
            }.subscribe({
                statistic?.postValue(it)
                _loadingLiveData.postValue(false)
            }, {
                Logger.e(it)
                _loadingLiveData.postValue(false)
            })
    }

    private fun getLifeTimeStatistic(
        product: String
    ): Single<UMSGW_GetPlayerLifetimeStatisticsResponse> =
        networkManager.apiCall(
            UMSGW_GetPlayerLifetimeStatisticsResponse::class.java,
            UMSGW_GetPlayerLifetimeStatisticsErrorResponse::class.java
        ) {
            // Arguments are positional; only the requested statistic types and the product are
            // given.
            it.getServiceImplementation(IWalletService::class.java).getPlayerLifetimeStatistics(
                null,
                null,
                listOf(TOTAL_WIN, TOTAL_BET),
                null,
                product
            )
        }

    private fun getBalanceTransactionAmount(
        product: String
    ): Single<UMSGW_GetTransactionTotalAmountsResponse> =
        networkManager.apiCall(
            UMSGW_GetTransactionTotalAmountsResponse::class.java,
            UMSGW_GetTransactionTotalAmountsErrorResponse::class.java
        ) {
            // Queries a month-to-date window, from the first hour of the month up to the current
            // hour.
            it.getServiceImplementation(IWalletService::class.java).getTransactionTotalAmounts(
                null,
                null,
                getFirstDateOfCurrentMonth(),
                currentDate(),
                product
            )
        }

    private fun currentDate(): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(Date()).toString()
    }

    /**
     * Only the day and hour are reset; the pattern discards minutes and seconds, so day 15 at
     * 14:37 becomes day 01 at 00:00:00.
     */
    private fun getFirstDateOfCurrentMonth(): String {
        val calendar = Calendar.getInstance()
        calendar.apply {
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
        }

        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(calendar.time)
    }

    /**
     * Disposing stops a pending chain from posting into LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()

        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }

        statistic = null
    }

    /**
     * Also drops enableContinueButton, so the next call creates new LiveData and signals again or
     * starts a new countdown.
     */
    fun clear() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }

        enableContinueButton = null
        statistic = null
    }


    // Posts the remaining seconds every interval, counting down to zero
    class SlovakianCountDownTimer(
        private val tickLiveData: MutableLiveData<Long>,
        startTimeInSeconds: Long,
        private val intervalInSeconds: Long
    ) {
        /**
         * TimerTask runs on the Timer's background thread, which is why ticks use postValue.
         */
        private val timer = Timer()
        private val timeLeftInSeconds = AtomicLong(startTimeInSeconds)

        fun start() {
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        tickLiveData.postValue(timeLeftInSeconds.get())
                        // With a start of 5 and an interval of 1, it posts 5, 4, 3, 2, 1, 0 over
                        // five seconds. After 0 is posted the task cancels, and the counter drops
                        // to -1 without being posted.
                        if (timeLeftInSeconds.get() == 0L) this.cancel()
                        timeLeftInSeconds.decrementAndGet()
                    }
                },
                0,
                TimeUnit.SECONDS.toMillis(intervalInSeconds)
            )
        }
    }
}
