/*
 * Declares the leaderboard operations that callers use: a synchronous lookup by game id, reactive
 * streams of updates, notifications and summaries, requests for the primary leaderboard and for
 * one leaderboard's details, feature flags, and page values delivered as Singles. Nothing here
 * fixes an order of calls between init, reset and the requests.
 */
package com.bralevo.middle.leaderboard

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface ILeaderboardHelper {

    companion object {
        val detailsCode: String = "leaderboards_details_view_page"
        val discoveryCode: String = "leaderboards_discovery_page"
    }

    fun getLeaderboardsByGameId(gameId: String): List<LeaderboardInfo>?

    fun getLeaderboardsUpdatesEmitter(gameId: String? = null): Flowable<List<LeaderboardInfo>>

    fun leaderBoardNotification(gameId: String): Observable<Pair<LeaderboardInfo, LeaderboardInfo>>

    fun leaderBoardSummary(gameId: String): Observable<List<LeaderboardInfo>>?

    fun requestPrimaryLeaderBoardId(): Single<String>

    fun sendSetPrimaryWidgetRequest(id: Long)

    fun reset()

    fun init()

    fun makeDetailsRequest(leaderbordId: Long): Single<LeaderboardInfo>

    val isFeatureEnabled: Boolean

    val leaderboardsDiscoveryPage: Single<String>

    val leaderboardsDetailsViewPage: Single<String>

    val leaderBoardHtml5Enabled: Boolean
}
