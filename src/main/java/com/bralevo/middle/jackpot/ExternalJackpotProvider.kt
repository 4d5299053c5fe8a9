/*
 * Polls two jackpot sources, merges their lists and republishes the merged list once per second
 * with each jackpot's tick count advanced, so observers can animate amounts between polls. onStart
 * builds the pipeline from getJackpots, which joins the external poller and the Skywind poller
 * with combineLatest and switches to a fresh one-second ticker on every new combined result. Each
 * poller keeps its last result in a volatile field, and when a poll yields nothing it substitutes
 * a zeroed copy of that result. It then calls recalculateStepValue to set each jackpot's starting
 * amount and per-tick step. All emissions reach observers through one subject exposed by
 * getJackpotObservable.
 */
package com.bralevo.middle.jackpot

import android.content.Context
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.jackpot.JackpotManager.JackpotInfo
import com.bralevo.middle.jackpot.JackpotManager.Jackpots
import com.bralevo.middle.jackpot.JackpotManagerImpl.JackpotProvider
import com.bralevo.middle.jackpot.network.JackpotRequest
import com.bralevo.middle.jackpot.network.request.ExternalJackpotRequest
import com.bralevo.middle.jackpot.network.request.SkywindJackpotRequest
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import okhttp3.OkHttpClient
import org.xmlpull.v1.XmlPullParserException
import rx.subjects.PublishSubject

/**
 * Subscriptions and intervals live across onStart calls; initialized flips only once, so later
 * calls reuse serverInterval instead of starting over from the default.
 */
class ExternalJackpotProvider(
    private val repository: Repository,
    private val gamesRepository: GamesRepository,
    private val multiDomain: MultiDomain,
    private val context: Context,
    private val okHttpClient: OkHttpClient
) : JackpotProvider {

    /**
     * Shared sink for both the initial and the later polling subscriptions; it is never completed,
     * so observers keep receiving lists across restarts.
     */
    private val subject: PublishSubject<List<JackpotInfo>> = PublishSubject.create()
    private var initialized = false

    private var executeIntervalDisposable: Disposable? = null
    private var initialIntervalDisposable: Disposable? = null

    /**
     * Written and read inside the pollers' map steps on background threads; the last result lets
     * an empty poll be replaced and lets the next step continue from the amount already shown.
     */
    @Volatile
    internal var previousExternalJackpots: Jackpots = Jackpots.empty()
    @Volatile
    internal var previousSkywindJackpot: Jackpots = Jackpots.empty()

    //save current login state for correct request execution for currency
    private var currentLoginState: LoginState = LoginState.LoggedOut
    /**
     * Starts at the default period and is replaced by the executeInterval of the first combined
     * result that reports one.
     */
    private var serverInterval: Long = INTERVAL_EXTERNAL_JACKPOT_SECONDS

    override fun onStart(loginState: LoginState) {
        currentLoginState = loginState
        if (!initialized) {
            initialized = true
            initialIntervalDisposable?.dispose()
            executeIntervalDisposable?.dispose()
            previousExternalJackpots = Jackpots.empty()
            previousSkywindJackpot = Jackpots.empty()
            // The first pipeline polls at the default period; once a result carries a server
            // interval, this subscription is disposed and fetchJackpots starts one at that
            // interval.
            initialIntervalDisposable = getJackpots(serverInterval)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Consumer<Jackpots> {
                        override fun accept(jackpots: Jackpots) {
                            subject.onNext(jackpots.list)
                            if (jackpots.hasExecuteInterval) {
                                initialIntervalDisposable?.dispose()
                                serverInterval = jackpots.executeInterval
                                fetchJackpots(serverInterval)
                            }
                        }
                    })
        } else {
            // The Skywind poller reads the currency only when it is subscribed, so rebuilding the
            // pipeline is what makes a changed login state take effect for both sources.
            initialIntervalDisposable?.dispose()
            fetchJackpots(serverInterval)
        }
    }

    private fun fetchJackpots(externalJackpotInterval: Long) {
        // Disposing first keeps a single repeating subscription writing to the subject and to the
        // previous-jackpot fields.
        executeIntervalDisposable?.dispose()
        executeIntervalDisposable = getJackpots(externalJackpotInterval)
                .subscribe(object : Consumer<Jackpots> {
                    override fun accept(jackpots: Jackpots) {
                        subject.onNext(jackpots.list)
                    }
                })
    }

    override fun getJackpotObservable(): Observable<List<JackpotInfo>> {
        // Bridges the RxJava 1 subject into the RxJava 2 type that the provider interface returns.
        return RxBridge.create(subject.asObservable())
    }

    /**
     * combineLatest emits only after both sources have emitted once; the merged list puts external
     * jackpots before Skywind ones and takes its interval from the external result alone.
     */
    private fun getJackpots(externalJackpotInterval: Long): Observable<Jackpots> {
        return Observable.combineLatest(
                getExternalJackpotObservable(externalJackpotInterval)
                        .subscribeOn(Schedulers.io()),
                getSkywindJackpotObservable()
                        .subscribeOn(Schedulers.io()),
                BiFunction { externalJacks: Jackpots, skywindJacks: Jackpots ->
                    Jackpots(
                            listOf(externalJacks.list, skywindJacks.list).flatten(),
                            externalJacks.executeInterval
                    )
                })
                .switchMap { result: Jackpots ->
                    return@switchMap Observable.interval(INTERVAL_JACKPOT_TICK_SECONDS, INTERVAL_JACKPOT_TICK_SECONDS, TimeUnit.SECONDS)
                            .map {
                                // Mutates the same JackpotInfo objects on every tick, so tickCount
                                // counts seconds since the result arrived; recalculateStepValue
                                // later reads it through previousJackpot.
                                result.list.forEach { it.increaseTickCount() }
                                result
                            }
                }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun getJackpots(request: JackpotRequest): Jackpots {
        return request.execute()
    }

    private fun getExternalJackpotObservable(externalJackpotInterval: Long): Observable<Jackpots> {
        // Zero initial delay sends the first request immediately, then repeats every
        // externalJackpotInterval seconds.
        return Observable.interval(0, externalJackpotInterval, TimeUnit.SECONDS)
                .map(object : Function<Long, Jackpots> {
                    override fun apply(it: Long): Jackpots {
                        val url = multiDomain.processUrl(repository.licenseeEnvironmentConfig.jackpotUrl)
                        // Chosen on every poll, so a login state stored by onStart affects the
                        // very next external request.
                        val currencyCode: String = if (currentLoginState == LoginState.LoggedOut) {
                            repository.configs.licenseeSettings.getDefaultCurrencyCode()
                        } else {
                            repository.userInfo.balanceInfo.currencyId
                        }
                        return try {
                            getJackpots(ExternalJackpotRequest(gamesRepository, repository, okHttpClient, currencyCode, url))
                        } catch (e: Exception) {
                            Logger.e(e)
                            Jackpots.empty()
                        }

                    }
                })
                .map(object : Function<Jackpots, Jackpots> {
                    override fun apply(jackpots: Jackpots): Jackpots {

                        var result: Jackpots = jackpots

                        //if list is empty, take the previous jackpots list and reset jackpotAmount.
                        if (jackpots.list.isEmpty()) {
                            // For example, if the previous result held jackpots A and B, an empty
                            // poll yields copies of A and B with the same id, values and seed, and
                            // 0.0 and zeros in the remaining fields.
                            result = Jackpots(previousExternalJackpots.list.map {
                                JackpotInfo(
                                        it.jackpotId,
                                        it.values,
                                        it.seedAmount,
                                        0.0,
                                        0L,
                                        0L
                                )
                            }, previousExternalJackpots.executeInterval)
                        }

                        result.list.forEach { currentJackpot ->
                            val previousJackpot = previousExternalJackpots.list.firstOrNull { currentJackpot.jackpotId == it.jackpotId }
                            // Matched by jackpotId, so a jackpot new in this poll gets a null
                            // previous and starts from 99% of its amount.
                            recalculateStepValue(result.executeInterval, currentJackpot, previousJackpot)
                        }

                        previousExternalJackpots = result
                        return result
                    }
                })
    }

    private fun getSkywindJackpotObservable(): Observable<Jackpots> {
        return Observable
                .fromCallable {
                    val currencyCode: String = if (currentLoginState == LoginState.LoggedOut) {
                        repository.configs.licenseeSettings.getDefaultCurrencyCode()
                    } else {
                        repository.userInfo.balanceInfo.currencyId
                    }
                    return@fromCallable SkywindJackpotRequest(gamesRepository, repository, okHttpClient, currencyCode)
                }
                .flatMap { skywindJackpotRequest ->
                    if (!skywindJackpotRequest.isExternalUrlAccessible) {
                        // Emits a single empty list and completes; combineLatest keeps pairing
                        // every external result with it.
                        Observable.just(Jackpots.empty())
                    } else {
                        Observable.interval(0, INTERVAL_SKYWIND_JACKPOT_SECONDS, TimeUnit.SECONDS)
                                .map {
                                    return@map try {
                                        getJackpots(skywindJackpotRequest)
                                    } catch (e: Exception) {
                                        Logger.e(e)
                                        Jackpots.empty()
                                    }
                                }
                                .map { jackpots: Jackpots ->
                                    var result: Jackpots = jackpots

                                    //if list is empty, take the previous jackpots list and reset jackpotAmount.
                                    if (jackpots.list.isEmpty()) {
                                        result = Jackpots(previousSkywindJackpot.list.map {
                                            JackpotInfo(
                                                    it.jackpotId,
                                                    it.values,
                                                    it.seedAmount,
                                                    0.0,
                                                    0L,
                                                    0L
                                            )
                                        }, previousSkywindJackpot.executeInterval)
                                    }

                                    result.list.forEach { currentJackpot ->
                                        val previousJackpot = previousSkywindJackpot.list.firstOrNull { currentJackpot.jackpotId == it.jackpotId }
                                        // The interval passed here comes from the raw response
                                        // rather than from result.
                                        recalculateStepValue(jackpots.executeInterval, currentJackpot, previousJackpot)
                                    }

                                    previousSkywindJackpot = result
                                    return@map result
                                }
                    }
                }
    }

    /**
     * Computes the starting amount and the per-second step used to animate the jackpot towards its current amount.
     */
    internal fun recalculateStepValue(executeInterval: Long, currentJackpot: JackpotInfo, previousJackpot: JackpotInfo?) {
        // Seconds allowed for the animation: the interval plus sixty, since 60000 ms are added
        // before dividing by 1000. With a 30-second interval this is 90.
        val maxAllowedTickCount: Double = (TimeUnit.SECONDS.toMillis(executeInterval) + 60000).toDouble() / TimeUnit.SECONDS.toMillis(1)
        // With no step set yet, the start is clamped so it never passes the new amount.
        if (currentJackpot.step == 0.0) {
            // Show previous jackpot + step * tickCount which will be stopped with offset ~ 1%.
            val previousJackpotFirstValue: Long =
                    if (previousJackpot != null) min((previousJackpot.previousJackpotAmount + previousJackpot.step * previousJackpot.tickCount).toLong(), currentJackpot.jackpotAmount)
                    else 0L

            // Example: amount 10000 with no previous gives start max(9900, 0) = 9900 and step 100
            // / 90 ≈ 1.11. If the previous jackpot had reached 9950, the start is 9950 and the
            // step is 50 / 90 ≈ 0.56.
            currentJackpot.previousJackpotAmount = max((currentJackpot.jackpotAmount * 0.99).toLong(), previousJackpotFirstValue)
            currentJackpot.step = (currentJackpot.jackpotAmount - currentJackpot.previousJackpotAmount) / maxAllowedTickCount
        } else {
            val previousJackpotCurrentValue: Long = if (previousJackpot != null) (previousJackpot.previousJackpotAmount + previousJackpot.step * previousJackpot.tickCount).toLong() else 0L
            // Here the previous displayed value is not capped at the new amount, unlike the branch
            // above.
            val minAllowedOf99Percent = max(
                    (currentJackpot.jackpotAmount * 0.99).toLong(),
                    previousJackpotCurrentValue
            )
            // Example: amount 10000, previous shown 9800 and seed 5000 give start 9900. With seed
            // 12000 the start becomes 12000 instead.
            if (minAllowedOf99Percent > (currentJackpot.seedAmount?.toLong() ?: 0L)) {
                currentJackpot.previousJackpotAmount = minAllowedOf99Percent
            } else {
                currentJackpot.previousJackpotAmount = currentJackpot.seedAmount?.toLong() ?: 0L
            }
            // The step can only shrink or stay the same, so the animation never speeds up between
            // polls.
            currentJackpot.step = Math.min(currentJackpot.step, ((currentJackpot.jackpotAmount - currentJackpot.previousJackpotAmount) / maxAllowedTickCount))
        }
    }

    companion object {
        /**
         * Period of the ticker that advances tickCount and re-emits the last combined list.
         */
        private const val INTERVAL_JACKPOT_TICK_SECONDS = 1L
        /**
         * Polling period used until the server reports its own executeInterval.
         */
        private const val INTERVAL_EXTERNAL_JACKPOT_SECONDS = 30L
        private const val INTERVAL_SKYWIND_JACKPOT_SECONDS = 30L
    }
}
