/*
 * Drives a leaderboard countdown with Android's CountDownTimer. After start(), the framework calls
 * onTick every countDownInterval milliseconds with the time left, and calls onFinish once
 * millisInFuture has passed; both write into the same widget's text. Nothing here starts the
 * timer, so its owner must call start() and cancel().
 */
package com.bralevo.unified.leaderboard

import android.os.CountDownTimer

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel

// Shows the remaining time on the widget on every tick.
class StartCountDownTimer internal constructor(
    private val calculateMillisTillStart: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    private val widget: LeaderBoardWidget,
    private val info: LeaderboardInfo,
    private val imagePath: String,
    private val widgetPosition: LeaderBoardViewModel.WidgetPosition
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Every tick shows the time left in millisUntilFinished; the other constructor values are kept
     * but not used here.
     */
    override fun onTick(millisUntilFinished: Long) {
        widget.text = formatTime(millisUntilFinished)
    }

    override fun onFinish() {
        // Ends on a zero reading, since the last tick may come before the countdown reaches zero.
        widget.text = "00:00"
    }
}
