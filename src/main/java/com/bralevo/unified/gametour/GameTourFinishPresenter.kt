/*
 * Holds the finished tour and forwards events to the view: onResume hands the tour to
 * showGameTour, and an OK click asks the view to close.
 */
package com.bralevo.unified.gametour

import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.gametour.GameTourFinishContract.Presenter
import com.bralevo.unified.gametour.GameTourFinishContract.View

class GameTourFinishPresenter(private val view: View, private val gameTour: GameTourModel) : Presenter {

    override fun okButtonClicked() {
        view.close()
    }

    override fun onResume() {
        view.showGameTour(gameTour)
    }
}
