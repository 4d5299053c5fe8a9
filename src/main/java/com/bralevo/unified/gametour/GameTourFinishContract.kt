/*
 * Declares the view and presenter pair for the finished-tour screen, which GameTourFinishActivity
 * and GameTourFinishPresenter implement.
 */
package com.bralevo.unified.gametour

import com.bralevo.unified.commons.game.GameTourModel

class GameTourFinishContract {
    interface View {
        fun showGameTour(gameTourModel: GameTourModel)
        fun close()
    }

    interface Presenter {
        fun onResume()
        fun okButtonClicked()
    }
}
