/*
 * Drives the game advisor screen for one game: on start it either reuses a model restored from
 * saved state or fetches the advisor data. It builds the model on the computation scheduler, then
 * sets up the tabs on the main thread. Tab selection lives in the model's items as isSelected and
 * activeSubItem. The tab callbacks change those fields, then hand the root list back to the view.
 * Those callbacks dereference the model with !!, so they depend on it being set before the view
 * can report tab events.
 */
package com.bralevo.unified.gameadvisor

import android.os.Bundle
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GameAdvisorPresenter(
        view: GameAdvisorContract.View,
        navigator: GameAdvisorContract.Navigator,
        middleLayer: MiddleLayer,
        private val gameId: String,
        savedInstanceState: Bundle?
) : GameAdvisorContract.Presenter(view, navigator, middleLayer) {

    private val lobbyRepository = middleLayer.lobbyRepository
    private val settings = middleLayer.settings
    private val gameAdvisorManager = middleLayer.gameAdvisorManager
    /**
     * Null until restored in init or delivered by the data subscription; once non-null, onStart
     * skips the fetch and builds the view directly.
     */
    private var model: GameAdvisorModel? = null
    private var dataSubscription: Subscription? = null

    init {
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable<GameAdvisorModel>(KEY_MODEL)
        }
    }

    override fun onResume() {
        super.onResume()
        view.checkHideTemporarily(settings.isGameAdvisorTemporaryHidden)
    }

    override fun onStart() {
        super.onStart()
        if (model == null) {
            // The map runs on the computation scheduler, so model building stays off the main
            // thread; only the assignment and initializeView run on the main thread. An error with
            // a null message is shown as an empty string.
            dataSubscription = gameAdvisorManager.getGameAdvisorData(gameId, true)
                    .observeOn(Schedulers.computation())
                    .map { data -> GameAdvisorModel.create(lobbyRepository, gameId, data) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ advisorModel ->
                        model = advisorModel
                        initializeView()
                    }) { error -> error?.let { view.showError(it.message ?: "") } }
        } else {
            initializeView()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here drops a pending result, so if the data had not arrived yet, model stays
        // null and the next onStart requests it again.
        dataSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState?.putParcelable(KEY_MODEL, model)
    }

    override fun onClose() {
        navigator!!.closeCurrentScreen()
    }

    override fun onHideTemporarily(hide: Boolean) {
        settings.isGameAdvisorTemporaryHidden = hide
    }

    override fun onSubTabClicked(tabsItem: GameAdvisorModel.TabsItem?, subItem: GameAdvisorModel.Item?) {
        tabsItem?.isSelected = true
        tabsItem?.activeSubItem = subItem
        view.refreshContent(model!!.rootItemList)
    }

    override fun onTabSelected(position: Int) {
        // Clears every root item first so that only the chosen one is flagged; position must be a
        // valid index into rootItemList or the lookup throws.
        for (item in model!!.rootItemList) {
            item.isSelected = false
        }
        model!!.rootItemList[position].isSelected = true
        view.setCurrentContentItem(position)
    }

    override fun onTabReselected(position: Int) {
        val rootItem = model!!.rootItemList[position]
        // only composite (tabs) items react to reselection
        if (rootItem.itemType != 1) return
        val tabItem = rootItem as GameAdvisorModel.TabsItem
        // Reselection toggles. If a subitem is showing, it is cleared so the page goes back to the
        // subtab list, and it stays flagged as selected. Otherwise the last subitem flagged as
        // selected becomes active again. Example: subitems A and B with only B flagged and none
        // active, so B becomes active; reselecting again clears it.
        tabItem.activeSubItem?.also { activeItem ->
            tabItem.activeSubItem = null
            //reselect in order to restart items subtree from root
            activeItem.isSelected = true
        } ?: run {
            //select last selected subItem
            tabItem.subItemList.forEach { subItem ->
                if (subItem.isSelected) {
                    tabItem.activeSubItem = subItem
                }
            }
        }
        view.refreshContent(model!!.rootItemList)
    }

    override fun onTabUnselected(position: Int) {
        //do nothing
    }

    private fun initializeView() {
        view.hideTabsLayout(true)
        view.setupTabs(model!!.getSimilarGamesItem())
    }


    override fun gameItemClicked(gameInfo: LobbyGameInfo) {
        super.gameItemClicked(gameInfo)
        // Both overloads send the same analytics event after the superclass handling, with the
        // clicked game's id filling the placeholder.
        middleLayer.analytics.sendEvent(
                Events.just("game_start_game_advisor")
                        .withPlaceholder("{gameId}", gameInfo.id))
    }

    override fun gameItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        super.gameItemClicked(gameInfo, view)
        middleLayer.analytics.sendEvent(
                Events.just("game_start_game_advisor")
                        .withPlaceholder("{gameId}", gameInfo.id))
    }

    companion object {
        private val KEY_MODEL = "model"
    }

}
