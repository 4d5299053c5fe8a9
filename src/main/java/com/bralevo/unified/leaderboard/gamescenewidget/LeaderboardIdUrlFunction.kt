/*
 * RxJava mapping that fills a leaderboard's id into a URL template.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo

import io.reactivex.functions.Function

/**
 * Replaces every "[leaderboardId]" placeholder, ignoring case, with this leaderboard's id.
 */
internal class LeaderboardIdUrlFunction(private val leaderBoardInfo: LeaderboardInfo) :
    Function<String, String> {
    /**
     * A null id becomes the text "null"; for example, "a/[LEADERBOARDID]" with id 7 gives "a/7".
     */
    override fun apply(it: String): String =
        it.replace("[leaderboardId]", leaderBoardInfo.leaderboardId.toString(), true)
}
