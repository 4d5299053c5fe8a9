/*
 * Handles leaderboard summary notifications one at a time. For each one it pairs the cached state
 * of that leaderboard with freshly requested details. It then publishes the whole cached list on
 * leaderboardsSubject and the previous/next pair on leaderBoardStateChangedSubject. Backpressure
 * sets the pace: each item is requested only after the one before it has finished, whether that
 * one succeeded or failed.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.leaderboards.common.types.notification.LeaderboardSummaryNotificationInfo
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.StubLeaderBoardInfo
import com.bralevo.unified.utils.Logger
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subscribers.DisposableSubscriber

class LeaderboardNotificationSubscriber(private val helper: LeaderboardHelper) : DisposableSubscriber<LeaderboardSummaryNotificationInfo>() {

    /**
     * Requests a single item. The next one is requested only after this one's details arrive, so
     * notifications are handled one at a time.
     */
    override fun onStart() {
        request(1)
    }

    /**
     * If the list holds duplicate ids, firstOrNull takes the first match as the previous state.
     */
    override fun onNext(info: LeaderboardSummaryNotificationInfo) {
        // Pair the previously known state (or a stub) with the freshly requested details
        val prev = helper.leaderboardDetailsList.firstOrNull { it.leaderboardId == info.leaderboardId } ?: StubLeaderBoardInfo()
        // The previous state is read before the details request is subscribed. A stub stands in
        // when no cached entry has this id.
        val disposable = Single.zip(Single.just(prev), helper.requestDetails(info), BiFunction<LeaderboardInfo, LeaderboardInfo, Pair<LeaderboardInfo, LeaderboardInfo>> { previous, next ->
                    previous to next
                }).doOnError(Consumer { Logger.e(it) })
                .subscribe(
                        Consumer {
                            // The list object itself is emitted, so later edits to it are visible
                            // to anyone who holds it.
                            helper.leaderboardsSubject.onNext(helper.leaderboardDetailsList)
                            helper.leaderBoardStateChangedSubject.onNext(it)
                            // This runs only on success. An error from the details request is
                            // logged and the next notification is still requested.
                            request(1)
                        },
                        Consumer<Throwable> { request(1) }
                )
        // Kept in the helper's disposables so pending requests can be disposed together.
        helper.disposables.add(disposable)
    }

    /**
     * After onError the stream delivers nothing more, so leaderboard updates stop with only this
     * log line to show it.
     */
    override fun onError(t: Throwable?) {
        Logger.e(t)
    }

    override fun onComplete() {
    }
}
