/*
 * Tracks the player's leaderboards for the middle layer. On login it reads the primary leaderboard
 * id from a player tag, subscribes to leaderboard summaries and requests details for each summary
 * in turn, then publishes leaderboardDetailsList through two BehaviorSubjects. Any other login
 * state runs reset(), which drops login-scoped subscriptions, timers and the cached list. Every
 * emission of leaderboardsSubject reschedules timers that fire thirty minutes before each
 * leaderboard starts. Changing the primary widget rewrites the same player tag, emits a
 * state-change pair and republishes the list.
 */
package com.bralevo.middle.leaderboards

import android.util.Log

import com.bralevo.core.client.ums.info.PlayerTagData
import com.bralevo.core.client.ums.messages.GetPlayerTagsErrorResponse
import com.bralevo.core.client.ums.messages.GetPlayerTagsResponse
import com.bralevo.core.client.ums.messages.SetPlayerTagsErrorResponse
import com.bralevo.core.client.ums.messages.SetPlayerTagsResponse
import com.bralevo.core.client.ums.proxy.api.IUmsService
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardSummary
import com.bralevo.leaderboards.common.types.notification.LeaderboardSummaryNotificationInfo
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsErrorResponse
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsResponse
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsErrorResponse
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsRequest
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsResponse
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SummaryNotification
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.splitAtChar

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class LeaderboardHelper(internal val middleLayer: IMiddleLayer) : ILeaderboardHelper {
    override fun init() {
        // The steps run strictly in order: summaries are requested only after the tag lookup
        // succeeds, and Completable.concat starts each details request only after the previous one
        // completes. An error at any step ends the chain, so nothing is published and only the
        // error is logged.
        disposables.add(requestPrimaryLeaderBoardId()
            .flatMap { makeSummaryRequest() }
            .flatMapCompletable { summaries ->
                Completable.concat(summaries.map { requestDetails(it) })
            }
            .subscribe({
                // Completable.fromSingle discards each details result, so what is published here
                // is whatever leaderboardDetailsList holds when the last request completes. Both
                // subjects receive the same list instance.
                leaderboardsSubject.onNext(leaderboardDetailsList)
                leaderBoardsSummarySubject.onNext(leaderboardDetailsList)
                Log.d(LeaderboardHelper::class.java.simpleName, "!!!Summary response published!!!")
            }, {
                Log.e(LeaderboardHelper::class.java.simpleName, "Leaderboard init request failed", it)
            }))

        // Registers the summary notification handler now, and again each time the network layer
        // signals that subscriptions must be re-established.
        subscribeOnLeaderBoardNotification()
        disposables.add(middleLayer.network.reSubscribeEventObservable.subscribe {
            subscribeOnLeaderBoardNotification()
        })
    }

    /**
     * Lazy, so the network manager is looked up on first use rather than while the constructor is
     * running.
     */
    private val networkManager: NCNetworkManager by lazy { middleLayer.network.networkManager }

    var topMostLeaderBoardInfo: LeaderboardInfo? = null
    /**
     * Holds login-scoped subscriptions. reset() calls clear(), which disposes them but keeps the
     * container usable for the next init().
     */
    internal var disposables = CompositeDisposable()
    var leaderboardsSubject: BehaviorSubject<List<LeaderboardInfo>> = BehaviorSubject.create()
    var leaderBoardsSummarySubject: BehaviorSubject<List<LeaderboardInfo>> = BehaviorSubject.create()
    /**
     * Consumers filter on the pair's second element. sendSetPrimaryWidgetRequest puts the same
     * instance in both slots.
     */
    internal val leaderBoardStateChangedSubject: PublishSubject<Pair<LeaderboardInfo, LeaderboardInfo>> =
        PublishSubject.create()

    /**
     * Set to an empty string when the tag is missing or is not a leaderboard tag.
     */
    var leaderBoardPrimaryId: String? = null
    internal val leaderboardDetailsList = CopyOnWriteArrayList<LeaderboardInfo>()
    private val TAG_NAME = "pub/casino/client/widgets/primary"
    /**
     * A written tag value for id 42 is "type=leaderboard;leaderboard_id=42". getLeaderboardId
     * splits it on ';' into "type=leaderboard" and "leaderboard_id=42".
     */
    private val ID_VALUE_TEMPLATE = "type=leaderboard;leaderboard_id="

    private fun subscribeOnLeaderBoardNotification() {
        val disposable = notificationSubscription().subscribeWith(LeaderboardNotificationSubscriber(this))
        disposables.add(disposable)
    }

    /**
     * Used only by init(), where the result is not needed and only completion matters for the
     * concat.
     */
    private fun requestDetails(summary: PlayerLeaderboardSummary): Completable {
        return Completable.fromSingle(makeDetailsRequest(summary.leaderboardId))
    }

    internal fun requestDetails(info: LeaderboardSummaryNotificationInfo): Single<LeaderboardInfo> {
        return makeDetailsRequest(info.leaderboardId)
    }


    /**
     * Kept apart from disposables so that rescheduling clears only the timers and leaves the login
     * subscriptions running.
     */
    private var timerDisposables = CompositeDisposable()

    override fun leaderBoardSummary(gameId: String): Observable<List<LeaderboardInfo>> {
        return leaderBoardsSummarySubject.hide().map { it.filter { info -> info.isSuitableForGame(gameId) } }
    }

    override fun getLeaderboardsUpdatesEmitter(gameId: String?): Flowable<List<LeaderboardInfo>> {
        // LATEST keeps only the newest list for a slow subscriber. When gameId is given, the
        // emitted list is ignored and the current leaderboardDetailsList is filtered instead.
        return leaderboardsSubject.toFlowable(BackpressureStrategy.LATEST).map {
            gameId?.let { getLeaderboardsByGameId(it) } ?: it
        }
    }

    private fun scheduleTimedNotifications(list: List<LeaderboardInfo>) {
        val THIRTY_MINUTES_MS = 1800000L
        // Unsubscribe from previous list of notifications.
        timerDisposables.clear()
        list.forEach { leaderboard ->
            val millisTillStart = leaderboard.calculateMillisTillStart()
            // Only leaderboards starting more than thirty minutes from now get a timer; those
            // already started or closer to their start are skipped. For example, a start 45
            // minutes away gives millisTillStart 2,700,000, so the timer fires after 900,000 ms.
            if (millisTillStart > THIRTY_MINUTES_MS) {
                var disposable: Disposable
                // Show notification 30 minutes before leaderboard start
                val leaderBoardName = leaderboard.displayName
                Logger.d(
                    "LEADER_BOARD",
                    "Scheduled leaderBoard's 30minBeforeStart notification for $leaderBoardName ${
                        formatTime(
                            millisTillStart - THIRTY_MINUTES_MS
                        )
                    }"
                )
                disposable = Observable.timer(
                    millisTillStart - THIRTY_MINUTES_MS,
                    TimeUnit.MILLISECONDS
                )
                    .subscribe(
                        ScheduledNotificationConsumer(
                            leaderboard,
                            this,
                            THIRTY_MINUTES_MS.toInt()
                        )
                    )
                timerDisposables.add(disposable)
            }
        }
    }

    /**
     * Parses leaderboardStartTime in the device's default time zone and adds serverTimeOffset to
     * move it onto the local clock. A negative result means the start has passed.
     */
    fun LeaderboardInfo.calculateMillisTillStart(): Long {
        val simpleDateFormat = SimpleDateFormat(serverTimeFormat)
        val leaderboardStartDate = simpleDateFormat.parse(leaderboardStartTime)
        return leaderboardStartDate!!.time + serverTimeOffset - System.currentTimeMillis()
    }

    /**
     * Declared before the init block below, which matters because Kotlin runs property
     * initializers and init blocks in the order they appear.
     */
    val serverTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Hours are dropped. 900,000 ms gives 900 s and 15 min, so the result is "15:00", while
     * 5,400,000 ms (90 minutes) also gives "30:00".
     */
    fun formatTime(milliseconds: Long): String {
        val seconds = milliseconds / 1000
        val minutes = seconds / 60
        return String.format("%02d:%02d", minutes % 60, seconds % 60)
    }

    override fun leaderBoardNotification(gameId: String): Observable<Pair<LeaderboardInfo, LeaderboardInfo>> {
        return leaderBoardStateChangedSubject.hide()
            .filter { it.second.isSuitableForGame(gameId) }
    }

    override fun reset() {
        disposables.clear()
        timerDisposables.clear()

        // Publishing empty lists also runs scheduleTimedNotifications with nothing, which clears
        // the timers again.
        leaderboardsSubject.onNext(listOf())
        leaderBoardsSummarySubject.onNext(listOf())
        leaderboardDetailsList.clear()
    }

    /**
     * Read once on first access, so later changes to the feature config are not seen.
     */
    override val leaderBoardHtml5Enabled: Boolean by lazy {
        middleLayer.repository.featureConfig.isLeaderBoardsHtml5Enabled

    }


    /**
     * Runs once, at construction. Login calls init() and any other state calls reset().
     * distinctUntilChanged keeps repeated events, as judged by SameLoginStatePredicate, from
     * repeating the work.
     */
    init {
        // This subscription is not added to disposables, so reset() cannot cancel it, and login
        // events keep arriving after a logout.
        middleLayer.userService.loginEventObservable
            .distinctUntilChanged(SameLoginStatePredicate)
            .subscribe { loginEvent ->
                if (loginEvent.loginState == LoginState.LoggedIn) {
                    init()
                } else {
                    reset()
                }
            }

        // Reschedule the timed notifications every time the leaderboard details list is updated
        leaderboardsSubject.subscribe {
            // Also kept outside disposables, so the rescheduling survives reset() across sessions.
            scheduleTimedNotifications(it)
        }

    }

    private fun makeSummaryRequest(): Single<List<PlayerLeaderboardSummary>> {
        // The lambda only sends the subscribe request. A send failure is logged, and the response
        // arrives through apiCall and is mapped to summaries. The currency is null when no player
        // info is loaded.
        return networkManager.apiCall<LEADERBOARD_SubscribeSummaryNotificationsResponse, LEADERBOARD_SubscribeSummaryNotificationsErrorResponse>(
            LEADERBOARD_SubscribeSummaryNotificationsResponse::class.java,
            LEADERBOARD_SubscribeSummaryNotificationsErrorResponse::class.java,
            { networkManager ->
                val request = LEADERBOARD_SubscribeSummaryNotificationsRequest()
                request.clientPlatform = middleLayer.network.networkConfiguration.clientPlatform
                request.clientType = middleLayer.network.networkConfiguration.clientType
                request.languageCode = middleLayer.network.networkConfiguration.language
                request.currencyCode =
                    middleLayer.repository.userInfo.playerInfoData?.currency
                networkManager.sendMessage(request).subscribe({}, {
                    Log.e(LeaderboardHelper::class.java.simpleName, "Summary subscription send failed", it)
                })
            }).map(LeaderboardSummariesFunction)
    }

    /**
     * doOnSuccess caches the parsed id, so every subscriber to this Single also updates
     * leaderBoardPrimaryId.
     */
    override fun requestPrimaryLeaderBoardId(): Single<String> {
        return networkManager.apiCall<GetPlayerTagsResponse, GetPlayerTagsErrorResponse>(
            GetPlayerTagsResponse::class.java,
            GetPlayerTagsErrorResponse::class.java,
            { networkManager ->
                val service = networkManager.getServiceImplementation(IUmsService::class.java)
                service.getPlayerTags("fadf", TAG_NAME, 0)
            }).map { response ->
            getLeaderboardId(response)
        }.doOnSuccess {
            leaderBoardPrimaryId = it
        }
    }

    override fun getLeaderboardsByGameId(gameId: String): List<LeaderboardInfo> {
        // Reads the shared list at call time rather than any published snapshot.
        return leaderboardDetailsList.filter { it.isSuitableForGame(gameId) }
    }

    /**
     * A leaderboard matches when the Boolean in the pair's second slot is true or the first slot
     * contains gameId.
     */
    private fun LeaderboardInfo.isSuitableForGame(gameId: String) =
        this.getSuitableGames().second || this.getSuitableGames().first.contains(gameId)

    /**
     * On success the primary id is read back from the tags in the response, not taken from the
     * argument.
     */
    override fun sendSetPrimaryWidgetRequest(id: Long) {
        disposables.add(networkManager.apiCall<SetPlayerTagsResponse, SetPlayerTagsErrorResponse>(
            SetPlayerTagsResponse::class.java,
            SetPlayerTagsErrorResponse::class.java,
            { networkManager ->
                val service = networkManager.getServiceImplementation(IUmsService::class.java)
                val playerTag = PlayerTagData().also {
                    it.name = TAG_NAME
                    it.value = "$ID_VALUE_TEMPLATE$id"
                    it.type = "text"
                }
                service.setPlayerTags(mutableListOf(playerTag), listOf(), "sdfsf", 0)
            })
            .subscribe({ response ->
                leaderBoardPrimaryId = response.getLeaderBoardId()
                // Emits only when the id is already in the cached list; republishing the list then
                // also reschedules the timers.
                val changedLeaderBoard = leaderboardDetailsList.find { it.leaderboardId == id }
                changedLeaderBoard?.run {
                    leaderBoardStateChangedSubject.onNext(Pair(this, this))
                }
                leaderboardsSubject.onNext(leaderboardDetailsList)
            }, {
                Log.e(LeaderboardHelper::class.java.simpleName, "Set primary widget request failed", it)
            }))
    }

    override fun makeDetailsRequest(leaderbordId: Long): Single<LeaderboardInfo> {
        Logger.d("LEADER_BOARD", leaderbordId.toString())
        // Details errors pass to LeaderboardDetailsErrorLogger and still propagate to the caller.
        return networkManager.apiCall<LEADERBOARD_DetailsResponse, LEADERBOARD_DetailsErrorResponse>(
            LEADERBOARD_DetailsResponse::class.java,
            LEADERBOARD_DetailsErrorResponse::class.java,
            LeaderboardDetailsRequestCall(leaderbordId)
        ).map(CacheLeaderboardDetailsFunction(this, leaderbordId)).doOnError(LeaderboardDetailsErrorLogger)
    }

    /**
     * Looks up the first tag named TAG_NAME and splits its value on ';'.
     */
    private fun getLeaderboardId(response: GetPlayerTagsResponse): String {
        val leaderboardTag =
            response.data.tags.firstOrNull { it.name == TAG_NAME }?.value?.split(";")
        return getLeaderboardId(leaderboardTag)
    }

    private fun SetPlayerTagsResponse.getLeaderBoardId(): String {
        val leaderboardTag =
            data.tags.firstOrNull { it.name == TAG_NAME }?.value?.split(";")
        return getLeaderboardId(leaderboardTag)
    }

    private fun getLeaderboardId(tagValues: List<String>?): String {
        // Requires an exact "type=leaderboard" segment, otherwise the result is empty. The id is
        // the second element of splitAtChar('=') applied to the segment starting with
        // "leaderboard_id".
        return if (tagValues?.contains("type=leaderboard") == true) {
            tagValues?.firstOrNull { it.startsWith("leaderboard_id") }.splitAtChar('=').second
        } else {
            ""
        }
    }

    private fun notificationSubscription(): Flowable<LeaderboardSummaryNotificationInfo> {
        // BUFFER keeps every notification until the subscriber handles it.
        return networkManager.registerEventHandler(
            LEADERBOARD_SummaryNotification::class.java
        ).map(SummaryNotificationInfoFunction)
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Each access builds a new Single, so the URL is fetched again on every access.
     */
    override val leaderboardsDiscoveryPage: Single<String> get() {
        return middleLayer.getUrls.getUrl(ILeaderboardHelper.discoveryCode)
    }

    override val leaderboardsDetailsViewPage: Single<String> get() {
        return middleLayer.getUrls.getUrl(ILeaderboardHelper.detailsCode)
    }

    /**
     * Read on each access, unlike leaderBoardHtml5Enabled, which is cached.
     */
    override val isFeatureEnabled: Boolean get() {
        return middleLayer.repository.featureConfig.isLeaderboardsEnabled
    }
}
