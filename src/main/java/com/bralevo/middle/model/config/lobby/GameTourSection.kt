/*
 * Gson model in which gameTour stays null when the section has no "game_tour" key, so readers must
 * allow for a missing tour.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.game.GameTourModel

/**
 * The game tour entry of the home page (section id "style:game_tour"): the tour it offers.
 */
class GameTourSection : Section() {
    @SerializedName("game_tour")
    var gameTour: GameTourModel? = null
}
