/*
 * Feeds the view from a subclass's games stream while the screen is resumed. onResume subscribes
 * and onPause unsubscribes, so each resume starts a new subscription. Each emitted list goes to
 * showNoGamesView when it is empty and to showGames otherwise.
 */
package com.bralevo.unified.games

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import io.reactivex.Observable
import rx.Subscription
import rx.functions.Action1

abstract class GamesWithExplanationPresenter(view: GamesWithExplanationContract.View,
                                             navigator: GamesWithExplanationContract.Navigator?,
                                             middleLayer: MiddleLayer,
                                             source: String) : BasePresenterWithGameItem<GamesWithExplanationContract.View, GamesWithExplanationContract.Navigator>(view, navigator, middleLayer, source), GamesWithExplanationContract.Presenter {

    /**
     * Set in onResume and released in onPause; onPause force-unwraps it, so it expects onResume to
     * have run first.
     */
    private var gamesSubscription: Subscription? = null

    abstract fun gamesSource(): Observable<List<LobbyGameInfo>>

    override fun onResume() {
        super.onResume()
        // Wraps the RxJava 2 Observable so that it can be subscribed with an RxJava 1 Action1,
        // giving an rx Subscription.
        gamesSubscription = RxBridge.create(gamesSource())
                .subscribe(Action1 { games -> showGames(games) })
    }

    override fun onPause() {
        super.onPause()
        gamesSubscription!!.unsubscribe()
    }

    override fun headerClicked() {
        // Scrolls the list and the explanation back to the top.
        view.scrollContentUp()
    }

    private fun showGames(games: List<LobbyGameInfo>) {
        if (games.size == 0) {
            view.showNoGamesView()
        } else {
            view.showGames(games)
        }
    }
}
