/*
 * Presents one lobby category. While the screen is resumed, it subscribes to the user-state
 * stream. When the first state arrives, or when login status flips, it reloads the category's
 * games from the game layer, toggles the header search and records the new state. If the category
 * can no longer be found, it asks the navigator to close the screen. The subscription opened in
 * onResume is released in onPause, so those two calls must stay paired.
 */
package com.bralevo.unified.category

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.Category
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import rx.Subscription

class CategoryPresenter(
    view: CategoryContract.View,
    navigator: CategoryContract.Navigator?,
    middleLayer: MiddleLayer,
    private val categoryId: String,
    games: List<LobbyGameInfo>?
) : BasePresenterWithGameItem<CategoryContract.View, CategoryContract.Navigator>(view, navigator,
    middleLayer, "Game Category"), CategoryContract.Presenter {
    private val userService: UserService = middleLayer.userService

    private var userStateSubscription: Subscription? = null
    private var mUserState: UserState? = null
    /**
     * Last list passed to showGames. It starts as the constructor argument and is replaced only
     * when a changed list is shown.
     */
    private var games: List<LobbyGameInfo>?

    init {
        this.games = games
    }

    override fun onResume() {
        super.onResume()
        // Emissions with unchanged login status are ignored. mUserState is assigned only after
        // both updates, so on the first emission updateCategoryContent still sees null and forces
        // a redraw.
        userStateSubscription = RxBridge.create(userService.userStateObservable).subscribe(
            { userState ->
                if (mUserState == null || mUserState!!.isLoggedIn != userState.isLoggedIn) {
                    // on first launch we need to show games (this will be triggered just once)
                    updateCategoryContent(mUserState == null)
                    handleUserStateChange()
                    mUserState = userState
                }
            },
            { throwable -> Logger.e(LOG_TAG, "Something went wrong while observing user state: " + throwable.message) })
    }

    private fun updateCategoryContent(isFirstLaunch: Boolean) {
        val category = middleLayer.gameLayer.getCategory(categoryId)
        if (category != null) {
            val newGames = getGames(category)

            // don't update games if they equals the old ones
            if (!Utils.haveSameElements(newGames, games) || isFirstLaunch) {
                // On the first emission isFirstLaunch forces showGames whatever the comparison
                // says. Later, an identical set of games skips the redraw and keeps the old list.
                view.showGames(newGames)
                games = newGames
            }

            view.setHeaderTitle(category.name)
        } else {
            // A category that the game layer no longer returns closes the screen, and navigator
            // must be non-null for this path.
            navigator!!.enqueueClosingCurrentScreen()
        }
    }

    private fun getGames(category: Category): List<LobbyGameInfo> {
        return middleLayer.gameLayer.getLobbyGames(category)
    }

    override fun onPause() {
        super.onPause()
        // The field keeps the old reference after unsubscribing, and the next onResume overwrites
        // it with a new subscription.
        if (userStateSubscription != null && !userStateSubscription!!.isUnsubscribed) {
            userStateSubscription!!.unsubscribe()
        }
    }

    override fun headerClicked() {
        view.scrollContentUp()
    }

    private fun handleUserStateChange() {
        // Each login-status change flips the current search visibility, so the result depends on
        // the header's state, not on whether the user logged in or out.
        if (view.isSearchShownInHeader()) {
            view.hideSearch()
        } else {
            view.showSearch()
        }
    }

    companion object {
        var LOG_TAG = CategoryPresenter::class.java.simpleName
    }
}
