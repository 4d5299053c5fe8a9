/*
 * Maintains the leaderboard widgets shown over a game scene. It keeps the full list of leaderboard
 * summaries and picks the two highest-ranked entries allowed on the game scene. It publishes each
 * before/after pair through LiveData so the view can animate the change. Widget updates and
 * notifications share one queue, consumed on the main thread, and the handler calls requestNext
 * only after the view reports it is done, so actions run one at a time. Notifications that have a
 * start date wait in timers until they are due. Every subscription and timer is disposed in
 * onCleared.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboards.LeaderboardHelper
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.leaderboard.dialog.LeaderBoardDialog
import com.bralevo.unified.leaderboard.formatTime
import com.bralevo.unified.leaderboard.gamescenewidget.notifications.notifications
import com.bralevo.unified.leaderboard.isAllowedForDialog
import com.bralevo.unified.leaderboard.isAllowedForGameScene
import com.bralevo.unified.utils.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class LeaderBoardViewModel(application: Application, val gameCode: String) :
    AndroidViewModel(application) {
    val middleLayer: MiddleLayer = (application as LobbyApplication).middleLayer

    private var disposables = CompositeDisposable()
    private val leaderBoardHelper: LeaderboardHelper = middleLayer.leaderboardHelper
    val leaderBoardsLiveData = MutableLiveData<WidgetsData>()
    /**
     * The observer must invoke the paired callback once the notification is finished. That
     * callback is what advances the queue, so a callback that is never invoked stalls every later
     * notification and update.
     */
    val notificationLiveData = MutableLiveData<Pair<NotificationData, () -> Unit>>()
    /**
     * Becomes true only when more than one leaderboard passes isAllowedForDialog. It is recomputed
     * on every updateWidgetsNow and gates the dialog in onClick.
     */
    private var canShowDialog = false
    /**
     * Until this is set, summary emissions only refresh the widgets; gameLoaded() shows the
     * top-most notifications itself.
     */
    var gameLoaded = false

    /**
     * We need to queue notifications
     */

    internal val notificationsQueue = PublishSubject.create<NotificationAction>()
    /**
     * Replaced on each summary emission and edited in place by queued UpdateWidget actions and by
     * notifications that hide their widget.
     */
    internal var fullList: MutableList<LeaderboardInfo> = mutableListOf()
    /**
     * Timer disposables of postponed notifications, grouped by leaderboardId, so they can be
     * disposed when the view model is cleared.
     */
    internal val delayedNotifications = mutableMapOf<Long?, MutableList<Disposable>>()

    /**
     * The pair published last. It becomes the "previous" side of the next update and is the
     * reference for getDisplayPosition.
     */
    private var displayedWidgets = DisplayWidgets(null, null)

    enum class WidgetPosition {
        TOP_MOST, SECOND, THIRD
    }

    init {
        disposables.add(notificationsQueue.toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(SequentialDisposableSubscriber { action, requestNext ->
                if (action is ShowNotification) {
                    val notificationData = action.notificationData
                    // The position is resolved when the action leaves the queue rather than when
                    // it was created, because earlier actions may have reordered the widgets.
                    notificationData.widgetPosition =
                        getDisplayPosition(notificationData.leaderBoardInfo)
                    notificationLiveData.value = Pair(notificationData) {
                        if (notificationData.hideWidgetAfterNotification) {
                            // Drops every entry with this id, then requests the next action only
                            // after the widget transition callback fires.
                            fullList.removeAll { it.leaderboardId == notificationData.leaderBoardInfo.leaderboardId }
                            updateWidgetsNow(fullList) { requestNext() }
                        } else {
                            requestNext()
                        }
                    }
                } else if (action is UpdateWidget) {
                    // Replaces the entry in place, then waits for the widget animation before
                    // logging, notifying the caller and requesting the next action.
                    replaceOrAdd(fullList, action.leaderBoardInfo)
                    updateWidgetsNow(fullList) {
                        Logger.d("LEADER_BOARD", "widgetes updated")
                        action.updatedCallback()
                        requestNext()
                    }
                }
            })
        )
        disposables.add(
            leaderBoardHelper.leaderBoardSummary(gameCode)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                    fullList = list.toMutableList()
                    // Uses the default no-op callback because this update does not go through the
                    // queue.
                    updateWidgetsNow(list)
                    if (gameLoaded) {
                        leaderBoardHelper.topMostLeaderBoardInfo?.let { info ->
                            showNotifications(info)
                        }
                    }
                })

        disposables.add(
            leaderBoardHelper.leaderBoardNotification(gameCode)
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SequentialDisposableSubscriber(LeaderBoardUpdateHandler(this)))
        )

    }

    internal fun replaceOrAdd(
        list: MutableList<LeaderboardInfo>,
        updatedLeaderBoardInfo: LeaderboardInfo
    ) {
        // Keeps the original slot. For example, with [A, B, C] and an updated B, index is 1, B is
        // removed and B' is inserted at 1, giving [A, B', C]. An unknown id is appended at the
        // end. removeAll also clears any duplicate entries with the same id.
        val index = list.indexOfFirst { it.leaderboardId == updatedLeaderBoardInfo.leaderboardId }
        list.removeAll { it.leaderboardId == updatedLeaderBoardInfo.leaderboardId }
        if (index != -1) {
            list.add(index, updatedLeaderBoardInfo)
        } else {
            list.add(updatedLeaderBoardInfo)
        }
    }

    internal fun updateWidgetsNow(
        list: List<LeaderboardInfo>,
        animationEndedCallback: () -> Unit = NoOpWidgetsUpdatedCallback
    ) {
        canShowDialog = list.filter { it.isAllowedForDialog() }.size > 1
        // The list is sorted ascending and then reversed, so the highest-ranked entry comes first.
        val allowedList = list.filter { it.isAllowedForGameScene() }.sortedWith(comparator).reversed()
        val previous = displayedWidgets
        // coerceAtMost keeps the range within the list size. One allowed entry gives a pair with
        // second = null, and none gives both slots null.
        val top2 = allowedList.subList(0, allowedList.size.coerceAtMost(2))
        displayedWidgets =
            DisplayWidgets(
                top2.firstOrNull(),
                top2.getOrNull(1)
            )
        // Shared with the helper; gameLoaded() and summary emissions read it to decide which
        // notifications to show.
        leaderBoardHelper.topMostLeaderBoardInfo = displayedWidgets.topMost
        val data = WidgetsData(
            previous,
            displayedWidgets, animationEndedCallback
        )
        Logger.d(
            "LEADER_BOARD",
            "previous:$previous, new:$displayedWidgets, transition - ${data.defineTopMostWidgetTransition()}"
        )
        leaderBoardsLiveData.value = data
    }

    /**
     * On a tie from compareTo, the entry whose id equals leaderBoardPrimaryId is ranked higher (1
     * when it is o1, -1 when it is o2). After reversal it therefore takes the top-most slot.
     */
    private val comparator =
        kotlin.Comparator<LeaderboardInfo> { o1, o2 ->
            var compare = o1.compareTo(o2)
            if (compare == 0) {
                if (leaderBoardHelper.leaderBoardPrimaryId == o1.leaderboardId.toString()) {
                    compare = 1
                }
                if (leaderBoardHelper.leaderBoardPrimaryId == o2.leaderboardId.toString()) {
                    compare = -1
                }
            }
            compare
        }


    fun onClick(childFragmentManager: FragmentManager) {
        if (canShowDialog) {
            LeaderBoardDialog(6)
                .show(childFragmentManager, "EXPANDED_MENU")
        }
        // Sent on every click, whether or not the dialog opens.
        GameAnalytics.get().tracker.sendEvent(
            Events.just("lb_widget_menu_click").withPlaceholder(
                "{gameId}",
                gameCode
            )
        )
    }

    fun onNotificationClicked(navigator: FragmentActivity?, leaderBoardInfo: LeaderboardInfo) {
        // The details page opens only when the activity implements ExternalPageNavigator. The
        // subscription is kept in disposables so it ends with the view model.
        if (navigator is ExternalPageNavigator) {
            val disposable =
                leaderBoardHelper.leaderboardsDetailsViewPage
                    .map(LeaderboardIdUrlFunction(leaderBoardInfo))
                    .subscribe(OpenDetailsPageConsumer(navigator))
            disposables.add(disposable)
        }
        GameAnalytics.get().tracker.sendEvent(
            Events.just("lb_notification_click")
                .withPlaceholder("{lb_id}", leaderBoardInfo.leaderboardId.toString())
                .withPlaceholder("{lb_status}", leaderBoardInfo.status.name)
                .withPlaceholder("{gameId}", gameCode)

        )
    }

    /**
     * Applies info to a copy of fullList and ranks the copy exactly as updateWidgetsNow would,
     * without touching fullList or displayedWidgets. It returns true when the top-most transition
     * would not be NONE, when there is no previous state, or when info is no longer allowed on the
     * game scene.
     */
    internal fun requireStackReordering(
        info: LeaderboardInfo,
        previousState: LeaderboardInfo?
    ): Boolean {
        val updatedList = fullList.toMutableList()
        replaceOrAdd(updatedList, info)
        val allowedList =
            updatedList.filter { it.isAllowedForGameScene() }.sortedWith(comparator).reversed()
        val previous = displayedWidgets
        val top2 = allowedList.subList(0, allowedList.size.coerceAtMost(2))
        val new = DisplayWidgets(top2.firstOrNull(), top2.getOrNull(1))
        return WidgetsData(
            previous,
            new,
            NoOpReorderingCheckCallback
        ).defineTopMostWidgetTransition() != WidgetsData.StackTransition.NONE || previousState == null ||
                !info.isAllowedForGameScene()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // Timers live outside the composite, so each list is disposed separately.
        delayedNotifications.values.forEach { disposables -> disposables.forEach { it.dispose() } }
    }

    fun gameLoaded() {
        // The notifications for the current top-most are shown before the flag is set; once it is
        // set, summary emissions show their own.
        leaderBoardHelper.topMostLeaderBoardInfo?.let { info ->
            showNotifications(info)
        }
        gameLoaded = true
    }

    internal fun showNotifications(
        info: LeaderboardInfo,
        previousState: LeaderboardInfo? = null
    ) {
        // Each NotificationData produced for this leaderboard, at its current position, goes
        // through show, which either queues it now or schedules it.
        info.notifications(
            getDisplayPosition(info), previousState, gameCode
        ).forEach {
            show(it)
        }
    }

    private fun show(notification: NotificationData) {
        // A null startDate queues the notification at once. Otherwise the delay is startDate minus
        // now; for example, a startDate 5000 ms ahead gives a 5000 ms timer.
        if (notification.startDate == null) {
            Logger.d("LEADER_BOARD", "Queued notification: ${notification.title} ${notification.message.blockingFirst()}")
            notificationsQueue.onNext(ShowNotification(notification))
        } else {
            val timeToPostpone = notification.startDate!! - System.currentTimeMillis()
            Logger.d(
                "LEADER_BOARD",
                "Postponed notification : ${formatTime(timeToPostpone)},  '${notification.title} ${notification.message.blockingFirst()}' postponed for"
            )
            val disposable = Observable.timer(timeToPostpone, TimeUnit.MILLISECONDS)
                .subscribe {
                    Logger.d("LEADER_BOARD", "notification ${notification.title} queued")
                    // The timer fires on an RxJava scheduler, but the queue is observed on the
                    // main thread, so handling still happens there.
                    notificationsQueue.onNext(ShowNotification(notification))
                }
            // Creates the list for this id only when none exists, so later timers for the same
            // leaderboard add to the same list.
            delayedNotifications[notification.leaderBoardInfo.leaderboardId]
                ?: delayedNotifications.put(
                    notification.leaderBoardInfo.leaderboardId,
                    mutableListOf()
                )
            delayedNotifications[notification.leaderBoardInfo.leaderboardId]?.add(disposable)
        }

    }

    /**
     * Returns TOP_MOST when no widget is shown or the id matches the top-most, and SECOND when it
     * matches the second. Any other id gets SECOND if that slot is empty, otherwise THIRD.
     */
    internal fun getDisplayPosition(leaderBoardInfo: LeaderboardInfo): WidgetPosition {
        if (displayedWidgets.topMost == null) return WidgetPosition.TOP_MOST
        return when (leaderBoardInfo.leaderboardId) {
            displayedWidgets.topMost?.leaderboardId -> WidgetPosition.TOP_MOST
            displayedWidgets.second?.leaderboardId -> WidgetPosition.SECOND
            else -> if (displayedWidgets.second == null) {
                WidgetPosition.SECOND
            } else {
                WidgetPosition.THIRD
            }
        }
    }

    /**
     * Pairs each entry with the slot getDisplayPosition gives it against the widgets currently
     * displayed.
     */
    private fun toPairs(list: List<LeaderboardInfo>): List<Pair<WidgetPosition, LeaderboardInfo>> =
        list.map { getDisplayPosition(it) to it }
}
