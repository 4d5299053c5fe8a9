/*
 * onViewCreated registers the presenter as the view's items-state provider, styles and draws the
 * menu, shows the footer and may start the login timer. onStart adds the update and login
 * subscriptions and onStop clears them all, so updates redraw the menu only between start and
 * stop. Every result is observed on the Android main thread, and the state getters read the model
 * anew on each call.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Fills the in-game menu from the model, redraws it when the game or the login state changes it,
 * and hands each clicked item to the game's menu listener; toggle items (sound, hand, server time)
 * go as switches with their new state.
 */
internal class GameMenuPresenter(private val view: GameMenuContract.View,
                                 private val model: GameMenuModel) : GameMenuContract.Presenter, GameMenuContract.ItemsStateProvider {

    /**
     * clear in onStop unsubscribes everything but leaves the container usable for the next
     * onStart.
     */
    private val subscriptions = CompositeSubscription()

    override fun onViewCreated() {
        // Registered before showMenu so the rows drawn next can already ask this presenter for
        // their states.
        view.setMenuItemsStateProvider(this)
        view.applyMenuStyle(model.topMenuStyle, model.middleMenuStyle, model.noticeLabelStyle, model.noticeLabelBackgroundStyle)
        showMenu()
        if (model.gameMenuFooterEnabled()) {
            view.showFooter(model.footerStyle)
        }
        // The timer shares the container, so the first onStop ends it and no later onStart brings
        // it back.
        if (model.canShowLoginTimer()) {
            subscriptions.add(model.serverTimeLoginOffset
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view.showLoginTimer(it) }, { it.printStackTrace() }))
        }
    }

    override fun onStart() {
        subscriptions.add(model.updateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showMenu() })
        subscriptions.add(model.loginEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showMenu() }, { it.printStackTrace() }))
    }

    override fun onStop() {
        subscriptions.clear()
    }

    private fun showMenu() {
        view.showTopMenu(model.topMenuItems)
        view.showMiddleMenu(model.middleMenuItems)
        view.adjustAppearance()
    }

    fun onMenuItemClicked(item: MenuItemWrapperStyle?) {
        // A null item, an item without an action or a model without a listener makes the click do
        // nothing.
        val action = item?.getMenuAction() ?: return
        val listener = model.listener ?: return
        // Most actions need no action data; only a switch goes with its item's data.
        val data = item.getMenuItemWrapperActionData()
        // A missing id or name becomes an empty string; the name is localized through I18N before
        // sending.
        val id = item.id.orEmpty()
        val name = I18N.get(item.name.orEmpty())
        when (action) {
            // A switch sends the opposite of the current state, e.g. sound on sends false; with no
            // action data the listener is not called at all.
            Action.Sounds -> listener.onItemSwitch(action, id, name, data ?: return, !isSoundEnabled)
            Action.LeftRightHand -> listener.onItemSwitch(action, id, name, data ?: return, !isLeftHandMode)
            Action.ServerTime -> listener.onItemSwitch(action, id, name, data ?: return, !isServerTimeEnabled)
            else -> listener.onItemClick(action, id, name, data)
        }
    }

    override val isSoundEnabled: Boolean
        get() = model.isSoundEnabled()

    override val isLeftHandMode: Boolean
        get() = model.isLeftHandMode()

    override val isServerTimeEnabled: Boolean
        get() = model.isServerTimeEnabled

    override val goldenChipsCount: Int
        get() = model.goldenChipsCount

    override val freeSpinsCount: Int
        get() = model.freeSpinCount

    override val leaderboardsAvailable: List<LeaderboardInfo>
        get() = model.leaderboardsAvailable

    override fun hasMoneyToBring(): Boolean = model.hasMoneyToBring()
}
