package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo

/**
 * The two leaderboards shown over the game scene: the top-most widget and the one stacked behind it.
 */
data class DisplayWidgets(val topMost: LeaderboardInfo?, val second: LeaderboardInfo?)
