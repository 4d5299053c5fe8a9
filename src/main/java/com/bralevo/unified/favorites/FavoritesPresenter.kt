/*
 * Presenter for the favorites screen that reuses GamesWithExplanationPresenter and only changes
 * where its games come from.
 */
package com.bralevo.unified.favorites

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.games.GamesWithExplanationContract
import com.bralevo.unified.games.GamesWithExplanationPresenter
import io.reactivex.Observable

class FavoritesPresenter(
    view: GamesWithExplanationContract.View,
    navigator: GamesWithExplanationContract.Navigator?,
    middleLayer: MiddleLayer,
    source: String
) : GamesWithExplanationPresenter(
    view,
    navigator,
    middleLayer,
    source
) {

    /**
     * The base presenter subscribes to this stream, so each emission of the favorites list updates
     * the screen.
     */
    override fun gamesSource(): Observable<List<LobbyGameInfo>> {
        return middleLayer.gameLayer.favorites
    }
}
