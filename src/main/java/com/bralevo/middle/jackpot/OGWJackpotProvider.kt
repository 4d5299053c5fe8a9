/*
 * Merges three jackpot sources into one stream of JackpotInfo lists: regular push notifications,
 * redesign push notifications, and a Skywind HTTP request polled every 30 seconds. Regular updates
 * are accumulated per machine in a shared map, which is read and written only under a lock on that
 * map. Redesign and Skywind results are rebuilt from scratch on each emission. Each source starts
 * with an initial value, so the combined stream can emit before any real data arrives.
 */
package com.bralevo.middle.jackpot

import android.content.Context

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesRedesignNotification
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.jackpot.JackpotManager.JackpotInfo
import com.bralevo.middle.jackpot.JackpotManagerImpl.JackpotProvider
import com.bralevo.middle.jackpot.network.request.SkywindJackpotRequest
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.utils.Logger

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class OGWJackpotProvider(
    context: Context?,
    private val network: Network,
    private val repository: Repository,
    private val gamesRepository: GamesRepository?,
    private val okHttpClient: OkHttpClient?
) : JackpotProvider {

    private val contextWeakReference = WeakReference(context)
    /**
     * Keyed by machine id and kept across notifications. Each notification replaces a machine's
     * whole entry, so coin sizes it omits are dropped.
     */
    private val collectedRegularJackpots = hashMapOf<String, JackpotInfo>()
    private val START_VALUE = mutableListOf<JackpotInfo>()

    override fun onStart(loginState: LoginState) {

    }

    /**
     * combineLatest waits until every source has emitted once, and then emits again whenever any
     * source does. Each result lists the regular, then redesign, then Skywind entries.
     */
    override fun getJackpotObservable(): Observable<List<JackpotInfo>> {
        return Observable.combineLatest(
            getRegularJackpotObservable(),
            getRedesignJackpotObservable(),
            getSkywindJackpotObservable(),
            Function3 { externalJackpots: Collection<JackpotInfo>, redesignJackpots: List<JackpotInfo>, skywindJackpots: List<JackpotInfo> ->
                mutableListOf<JackpotInfo>().apply {
                    addAll(externalJackpots)
                    addAll(redesignJackpots)
                    addAll(skywindJackpots)
                }
            }
        )

    }

    private fun getRegularJackpotObservable(): Observable<Collection<JackpotInfo>> {
        // Subscribing and registering happen when the observable is built, not when it is
        // subscribed to. Each call clears the handlers for this notification type before
        // registering new ones.
        network.networkManager.getServiceImplementation(IGameService::class.java).subscribeJackpotUpdates()
        network.networkManager.clearMessageHandlers(JackpotUpdatesNotification::class.java)
        return network.networkManager.registerEventHandler(JackpotUpdatesNotification::class.java)
            .map<Collection<JackpotInfo>> {
                mutableListOf<JackpotInfo>().apply {
                    if (it != null && it.data != null && it.data.jackpotUpdates != null) {
                        for (machineId in it.data.jackpotUpdates.keys) {
                            val jackpotInfo = JackpotInfo(machineId)
                            // The list for a key present in the map is assumed non-null.
                            for (update in it.data.jackpotUpdates[machineId]!!) {
                                if (update != null && update.coinSize != null && update.jackpot != null) {
                                    // The coin size is truncated to Int and used as the key, so a
                                    // later update with the same size overwrites an earlier one.
                                    jackpotInfo.values.put(update.coinSize.toInt(), update.jackpot!!)
                                }
                            }
                            synchronized(collectedRegularJackpots) { collectedRegularJackpots[machineId] = jackpotInfo }
                        }
                    }
                }
                // Returns a snapshot of the accumulated values, so each emission is the
                // accumulated map: a machine missing from this notification keeps its last values.
                synchronized(collectedRegularJackpots) { collectedRegularJackpots.values.toList() }
            }
            .startWith(synchronized(collectedRegularJackpots) { collectedRegularJackpots.values.toList() })
    }

    private fun getRedesignJackpotObservable(): Observable<List<JackpotInfo>> {
        network.networkManager.getServiceImplementation(IGameService::class.java).subscribeJackpotUpdates()
        network.networkManager.clearMessageHandlers(JackpotUpdatesRedesignNotification::class.java)
        return network.networkManager
            .registerEventHandler(JackpotUpdatesRedesignNotification::class.java)
            .map<List<JackpotInfo>> {
                mutableListOf<JackpotInfo>().apply {
                    if (it != null && it.data != null && it.data.jackpotUpdates != null) {
                        val redesignJackpotsMap = mutableMapOf<String, JackpotInfo>()
                        for (jackpotUpdatesRedesign in it.data.jackpotUpdates.values) {
                            if (jackpotUpdatesRedesign.gameCode != null) {
                                val jackpotInfo = redesignJackpotsMap[jackpotUpdatesRedesign.gameCode] ?: JackpotInfo(jackpotUpdatesRedesign.gameCode)
                                // With no usable maxWin, the value is (betMult·maxBet +
                                // seedMult·maxBet + fixedWin)·100, truncated. For example, betMult
                                // 0.5, maxBet 10, seedMult 2 and fixedWin 100 give 500 + 2000 +
                                // 10000 = 12500. Otherwise maxWin 12.345 gives 1234.
                                val jackpotValue: Long = if (jackpotUpdatesRedesign.maxWin == null || jackpotUpdatesRedesign.maxWin == 0.0) {
                                    ((jackpotUpdatesRedesign.betMult * jackpotUpdatesRedesign.maxBet * 100 +
                                            jackpotUpdatesRedesign.seedMult * jackpotUpdatesRedesign.maxBet * 100 +
                                            jackpotUpdatesRedesign.fixedWin * 100)).toLong()
                                } else {
                                    (jackpotUpdatesRedesign.maxWin * 100).toLong()
                                }
                                // The level is truncated to Int and becomes the key for this
                                // value.
                                jackpotInfo.values.put(jackpotUpdatesRedesign.level.toInt(), jackpotValue)
                                this.add(jackpotInfo)
                            }
                        }
                    }
                }
            }
            .startWith(START_VALUE)
    }

    private fun getSkywindJackpotObservable(): Observable<List<JackpotInfo>> {
        // The first tick fires at once and later ticks follow every 30 seconds. Because of
        // subscribeOn(io), the blocking request runs off the subscribing thread.
        return Observable.interval(0, 30, TimeUnit.SECONDS) // New jackpots each 30 seconds
            .map<List<JackpotInfo>> {
                mutableListOf<JackpotInfo>()
                    .apply {
                        // Any exception, including a null gamesRepository or okHttpClient, is only
                        // logged. That tick then emits an empty list, which clears earlier Skywind
                        // values from the combined result.
                        try {
                            // The currency is read again on each tick, so a changed balance
                            // currency is used by the next request.
                            val currencyId = repository.userInfo.balanceInfo.currencyId
                            addAll(SkywindJackpotRequest(gamesRepository!!, repository, okHttpClient!!, currencyId).execute().list)
                        } catch (e: Exception) {
                            Logger.e(e.message)
                        }
                    }
            }
            .startWith(START_VALUE)
            .subscribeOn(Schedulers.io())
    }


}
