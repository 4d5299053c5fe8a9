/*
 * Holds bet and win figures as mutable strings, total and monthly, split between SB and casino.
 */
package com.bralevo.unified.dialogs.slovakia

data class Data(
    var totalBetsSB: String="",
    var totalWinsSB: String="",
    var totalBetsCasino: String="",
    var totalWinsCasino: String="",
    var monthlyBetsSB: String="",
    var monthlyWinsSB: String="",
    var monthlyBetsCasino: String="",
    var monthlyWinsCasino: String=""
)
