/*
 * Follows the user's login state and republishes the matching provider's jackpot list into one
 * shared subject. For each game, it maps that subject's latest list to the game's jackpot amount
 * as formatted money. A provider is chosen and subscribed only on a login event or a call to
 * onStart, so subscribers get no amounts before one of those. Each switch drops the previous
 * provider's stream, so at most one provider feeds the subject at a time.
 */
package com.bralevo.middle.jackpot

import android.content.Context
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.utils.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.EnumMap
import okhttp3.OkHttpClient

/**
 * Implements ability to retrieve jackpots data.
 */
class JackpotManagerImpl(network: Network,
                         private val userService: UserService,
                         repository: Repository,
                         gamesRepository: GamesRepository,
                         multiDomain: MultiDomain,
                         context: Context,
                         okHttpClient: OkHttpClient) : JackpotManager {

    /**
     * Replays the most recent list to each new subscriber and stays the same object across
     * provider switches.
     */
    private val jackpotUpdateSubject = BehaviorSubject.create<List<JackpotManager.JackpotInfo>>()

    /**
     * Only LoggedIn and LoggedOut get a provider, so events for any other state never cause a
     * switch.
     */
    private val providers: MutableMap<LoginState, JackpotProvider> = EnumMap(LoginState::class.java)
    private var currentLoginState: LoginState? = null
    private var subscription: Disposable? = null

    init {
        providers[LoginState.LoggedIn] = ExternalJackpotProvider(repository, gamesRepository, multiDomain, context, okHttpClient)
        providers[LoginState.LoggedOut] = ExternalJackpotProvider(repository, gamesRepository, multiDomain, context, okHttpClient)

        userService.loginEventObservable.subscribe { event ->
            if (providers.keys.contains(event.loginState)) {
                updateProvider(event.loginState)
            }
        }
    }

    private fun updateProvider(loginState: LoginState) {
        // Drops the previous provider's stream before subscribing to the next one.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        val jackpotProvider = providers[loginState]
        // The provider's onStart runs only when the state actually changes; a repeated state just
        // resubscribes.
        if (currentLoginState == null || currentLoginState != loginState) {
            currentLoginState = loginState
            jackpotProvider?.onStart(loginState)
        }
        // combineLatest emits only after both streams have emitted. It then re-sends the latest
        // jackpot list whenever either the list or the user state changes, and the user state
        // value itself is thrown away.
        subscription = Observable.combineLatest(providers[loginState]!!
                .getJackpotObservable()
                .doOnError { throwable -> Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable)) },
                userService.userStateObservable,
                BiFunction<List<JackpotManager.JackpotInfo>, UserState, List<JackpotManager.JackpotInfo>> { jackpotsInfo, _ -> jackpotsInfo }
        ).subscribe({ jackpotUpdateSubject.onNext(it) }
        ) { throwable ->
            // Only this provider's stream ends; the shared subject stays open, so the next
            // provider switch feeds the jackpot displays again.
            Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
        }
    }

    /**
     * Amounts are recomputed only when the subject emits. Non-positive results, including the -1
     * "no match", are filtered out, and repeats are dropped. Under backpressure only the latest
     * value is kept, and delivery happens on the main thread.
     */
    override fun getSimpleGameJackpotObservable(gameInfo: GameInfo): Observable<String> {
        return jackpotUpdateSubject
                .map({ jackpotInfoList ->
                    val jackpotInfo = findJackpotInfo(gameInfo, jackpotInfoList)
                    if (jackpotInfo != null) {
                        // A non-zero previousJackpotAmount takes priority over the current maximum
                        // as the starting point.
                        val initialAmount = if (jackpotInfo.previousJackpotAmount != 0L) jackpotInfo.previousJackpotAmount.toDouble() else jackpotInfo.jackpotAmount.toDouble()
                        val newAmount = JackpotManager.JackpotInfo.calculateFakeJackpotIncrease(initialAmount, jackpotInfo.step, jackpotInfo.timeStamp).toLong()
                        // The result is capped at the real maximum. Example: start 1000, step 2, 5
                        // s elapsed gives 1010, but if jackpotAmount is 1008 the output is 1008.
                        if (newAmount > jackpotInfo.jackpotAmount) jackpotInfo.jackpotAmount else newAmount
                    } else {
                        -1L
                    }
                })
                .filter { amount -> amount > 0 }
                .distinctUntilChanged()
                .map { jackpotAmount -> userService.formatMoney(jackpotAmount) }
                .toFlowable(BackpressureStrategy.LATEST)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onStart() {
        // Picks the provider from the current user state instead of waiting for a login event.
        updateProvider(if (userService.userState.isLoggedIn) LoginState.LoggedIn else LoginState.LoggedOut)
    }

    private fun acceptJackpot(jackpotId: String?, jackpotServerId: String): Boolean {
        // Rejects a null or blank game id, and any server id that does not begin with the game id.
        if (jackpotId == null || jackpotId.isBlank() || !jackpotServerId.startsWith(jackpotId)) {
            return false
        }
        // When the server id is longer, the character after the prefix must be '-', '_' or a
        // digit. Example: "abc" accepts "abc_1" and "abc7" but rejects "abcd"; an exact match is
        // accepted.
        if (jackpotServerId.compareTo(jackpotId) > 0) {
            val nextChar = jackpotServerId.substring(jackpotId.length)[0]
            return nextChar == '-' || nextChar == '_' || nextChar.isDigit()
        }
        return true
    }

    private fun findJackpotInfo(gameInfo: GameInfo, jackpots: List<JackpotManager.JackpotInfo>): JackpotManager.JackpotInfo? {
        if (jackpots.isEmpty()) {
            return null
        }

        // Keeps the accepted jackpot holding the single largest value across all of them. Since
        // values must exceed 0, the result is null if none is positive.
        var maxValue: Long = 0
        var gameJackpot: JackpotManager.JackpotInfo? = null

        val jackpotsIds = gameInfo.jackpotIds
        for (jackpot in jackpots) {
            // Takes the first game id that prefixes the server id; with no match or no ids it
            // falls back to an empty id, which acceptJackpot rejects as blank.
            val clientAgId = jackpotsIds?.firstOrNull { serverId -> jackpot.jackpotId.startsWith(serverId) } ?: ""
            if (acceptJackpot(clientAgId, jackpot.jackpotId)) {
                for (i in 0 until jackpot.values.size()) {
                    val value = jackpot.values.valueAt(i)
                    if (value > maxValue) {
                        maxValue = value
                        gameJackpot = jackpot
                    }
                }
            }
        }
        return gameJackpot
    }

    /**
     * Used to provide jackpot data.
     */
    interface JackpotProvider {

        /**
         * Starts provider to retrieve data.
         */
        fun onStart(loginState: LoginState)

        /**
         * Returns object which may be used by subscribers to track jackpot info changes.
         */
        fun getJackpotObservable(): Observable<List<JackpotManager.JackpotInfo>>

    }

}
