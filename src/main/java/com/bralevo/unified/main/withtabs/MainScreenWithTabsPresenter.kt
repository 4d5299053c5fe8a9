/*
 * Presenter for the tabbed main screen that pulls categories from the lobby repository in
 * middleLayer and pushes them to the view. init shows the categories and the home page. onResume
 * shows the categories again, subscribes to user-state changes and then runs the same handler once
 * directly. onPause drops that subscription. Each user-state emission toggles the header search
 * and shows the categories again.
 */
package com.bralevo.unified.main.withtabs

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.Category
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.utils.Logger
import rx.Subscription

class MainScreenWithTabsPresenter(
        view: MainScreenWithTabsContract.View,
        navigator: MainScreenWithTabsContract.Navigator,
        private val middleLayer: MiddleLayer)
    : HeaderPresenter<MainScreenWithTabsContract.View, MainScreenWithTabsContract.Navigator>(view, navigator), MainScreenWithTabsContract.Presenter {

    companion object {
        /**
         * Exposed as a static field so Java code can read the tag without going through the
         * companion.
         */
        @JvmStatic
        val LOG_TAG = "MainScreenWithTabs"
    }

    /**
     * Set in each onResume and released in onPause; stays null until the first resume.
     */
    private var userStateSubscription: Subscription? = null

    /**
     * A getter with no backing field, so each read asks the repository again with argument 1 and
     * later changes appear on the next read.
     */
    private val categories: List<Category>
        get() = middleLayer.lobbyRepository.getCategories(1)

    override fun init() {
        view.showCategories(categories)
        view.showHome()
    }

    override fun onResume() {
        super.onResume()
        view.showCategories(categories)
        // Overwrites the previous reference, so the subscription from an earlier resume must
        // already have been released by onPause.
        userStateSubscription = RxBridge.create(middleLayer.userService.userStateObservable)
                .subscribe({ _ ->
                    handleUserStateChange()
                }) { throwable -> Logger.e(LOG_TAG, "Something went wrong while observing user state: " + throwable.message) }

        // Called once directly so the view matches the current user state without waiting for the
        // first emission.
        handleUserStateChange()
    }

    override fun onPause() {
        super.onPause()
        // The takeIf check skips unsubscribe when the subscription is already closed or was never
        // created.
        userStateSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
    }

    override fun homeClicked() {
        view.showHome()
    }

    override fun categoryClicked(category: Category) {
        view.showCategory(category)
    }

    override fun headerClicked() {
        view.scrollToTop()
    }

    /**
     * Flips search visibility on each call (shown becomes hidden, hidden becomes shown), so two
     * calls in a row leave it as it started.
     */
    private fun handleUserStateChange() {
        if (view.isSearchShownInHeader()) {
            view.hideSearch()
        } else {
            view.showSearch()
        }
        view.showCategories(categories)
    }
}
