package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo

import io.reactivex.Observable

/**
 * The message defaults to a single empty string; a null icon shows none, like NONE. widgetPosition
 * can be reassigned after creation.
 */
data class NotificationData(
    val title: String?,
    val message: Observable<String> = Observable.just(""),
    val icon: Icon? = Icon.NONE,
    val leaderBoardInfo: LeaderboardInfo,
    val displayTimeMillis: Long,
    var widgetPosition: LeaderBoardViewModel.WidgetPosition,
    val startDate: Long? = null,
    val hideWidgetAfterNotification: Boolean = false
)
