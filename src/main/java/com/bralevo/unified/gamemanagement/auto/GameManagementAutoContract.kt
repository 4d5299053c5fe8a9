/*
 * Defines the automatic game removal screen contract: the presenter pushes switch state, period,
 * period label and storage sizes to the view, and the view reports switch toggles and chosen
 * periods back.
 */
package com.bralevo.unified.gamemanagement.auto

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface GameManagementAutoContract {
    interface View : IView {
        fun setAutoRemovalStatus(enabled:Boolean)
        fun setAutoRemovalState(enabled:Boolean, lastValue: Int, text: String)
        fun setSizes(totalSpace : Long, usedSpace : Long, gamesSpace : Long, visualGamesSpace : Long, markedSpace : Long, freeSpace : Long)
        fun animateProgress()
    }

    interface Presenter : HeaderContract.Presenter {
        fun setAutoRemovalStatus(enabled:Boolean)
        fun setAutoRemovalValue(days: Int)
    }

    interface Navigator : ICommonNavigator
}
