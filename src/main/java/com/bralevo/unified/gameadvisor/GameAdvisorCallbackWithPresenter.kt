/*
 * Forwards the advisor list's callbacks to the presenter. Sub-tab clicks call
 * presenter.onSubTabClicked directly. Game tile events such as clicks, favourites, menu actions
 * and download control are delegated to a GameItemCallbackWithPresenter built on the same
 * presenter. The class is open, so subclasses can override single callbacks.
 */
package com.bralevo.unified.gameadvisor

import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

open class GameAdvisorCallbackWithPresenter(private val presenter: GameAdvisorContract.Presenter) : GameAdvisorAdapterCallback {
    /**
     * Built once per instance around the same presenter, so tile events and sub-tab clicks reach
     * one presenter.
     */
    private val itemCallback: GameItemCallbackWithPresenter = GameItemCallbackWithPresenter(this.presenter)

    override fun onSubTabClicked(tabsItem: GameAdvisorModel.TabsItem?, subItem: GameAdvisorModel.Item?) {
        presenter.onSubTabClicked(tabsItem, subItem)
    }

    override fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView) {
        itemCallback.onItemClicked(gameInfo, view)
    }

    override fun onFavouritesToggle(gameInfo: LobbyGameInfo, favorite: Boolean) {
        itemCallback.onFavouritesToggle(gameInfo, favorite)
    }

    /**
     * Selection events are not forwarded, so tile selection has no effect here.
     */
    override fun selectClicked(gameItemView: IGameItemView, gameInfo: LobbyGameInfo, selected: Boolean) {
        // empty implementation
    }

    override fun onMenuClick(gameInfo: LobbyGameInfo, menuAction: IGameItemView.MenuAction, view: IGameItemView) {
        itemCallback.onMenuClick(gameInfo, menuAction, view)
    }

    override fun onCancelDownloadClick(gameInfo: LobbyGameInfo) {
        itemCallback.onCancelDownloadClick(gameInfo)
    }

    override fun onResumeDownloadClick(gameInfo: LobbyGameInfo) {
        itemCallback.onResumeDownloadClick(gameInfo)
    }

    override fun onPauseDownloadClick(gameInfo: LobbyGameInfo) {
        itemCallback.onPauseDownloadClick(gameInfo)
    }
}
