/*
 * Indexes the parsed game tours by id for lookup.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.game.GameTourModel

class GameTourConfig {

    @SerializedName("tours")
    val tours = mutableListOf<GameTourModel>()

    /**
     * The map is built once, on the first getGameTour() call. Later changes to tours are not
     * indexed, a null id throws, and when an id repeats the last tour with that id wins.
     */
    private val toursMap: Map<String, GameTourModel> by lazy {
        val map = hashMapOf<String, GameTourModel>()
        tours.forEach {
            map[it.id!!] = it
        }
        map
    }

    fun getGameTour(tourId: String): GameTourModel? = toursMap.get(tourId)
}
