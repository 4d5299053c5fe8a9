/*
 * Applies one leaderboard change to the game-scene widgets, and releases the next change only
 * after this one is handled. For a cancelled leaderboard, pending delayed notifications are
 * dropped first. The model then decides whether the widget stack must be reordered. If it must, an
 * UpdateWidget is queued and its ShowNotificationsCallback finishes the work; otherwise fullList
 * is updated directly and notifications are shown once the widgets are redrawn.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.StubLeaderBoardInfo
import com.bralevo.unified.utils.Logger

import io.reactivex.disposables.Disposable

/**
 * Handles one (previous, current) leaderboard pair and must eventually call requestNext, or the
 * sequential subscriber stops pulling items.
 */
internal class LeaderBoardUpdateHandler(internal val model: LeaderBoardViewModel) :
    (Pair<LeaderboardInfo, LeaderboardInfo>, () -> Unit) -> Unit {
    override fun invoke(it: Pair<LeaderboardInfo, LeaderboardInfo>, requestNext: () -> Unit) {

        Logger.d("LEADER_BOARD", "Received detailed leaderBoard notification  ${it.second.displayName}")
        val oldLeaderBoard = it.first
        val leaderBoard = it.second

        // A cancelled leaderboard drops any pending delayed notifications for its id.
        if (leaderBoard.status in listOf(
                LeaderboardInfo.Status.CANCELLED_DUE_TO_NOT_ENOUGH_PARTICIPANTS,
                LeaderboardInfo.Status.CANCELLED_BY_ADMIN
            )
        ) {
            // Only the disposables are disposed; the entry stays in the map, and an id with no
            // entry does nothing.
            model.delayedNotifications[leaderBoard.leaderboardId]?.forEach(Disposable::dispose)
        }

        val reorder = model.requireStackReordering(leaderBoard, oldLeaderBoard)
        Logger.d("LEADER_BOARD", "$reorder")
        // When reordering is needed, the update is queued and requestNext is handed on through the
        // callback instead of being called here.
        if (reorder) {
            // The queued item carries both states, so showNotifications and requestNext run later
            // from ShowNotificationsCallback rather than here.
            model.notificationsQueue.onNext(
                UpdateWidget(
                    leaderBoard,
                    ShowNotificationsCallback(this, leaderBoard, oldLeaderBoard, requestNext)
                )
            )
        } else {
            // replaceOrAdd puts the new state into fullList before the widgets are redrawn from
            // that same list.
            model.replaceOrAdd(model.fullList, leaderBoard)
            // Notifications are shown only after the widgets have updated; a stub previous value
            // counts as no previous value.
            model.updateWidgetsNow(model.fullList) {
                model.showNotifications(
                    leaderBoard,
                    if (oldLeaderBoard is StubLeaderBoardInfo) null else oldLeaderBoard
                )
                // Called last, inside the callback, so the next pair is not handled until this
                // pair's notifications have been shown.
                requestNext()
            }
        }
    }
}
