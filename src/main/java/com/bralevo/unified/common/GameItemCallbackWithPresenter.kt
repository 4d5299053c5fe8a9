/*
 * Adapts the callbacks of a game tile view to a PresenterWithGameItem by forwarding each event to
 * the matching presenter method. A click on the item goes to gameItemClicked along with the tile,
 * so the presenter can animate from it. Resume download reuses downloadGame, which in
 * BasePresenterWithGameItem only acts in the Non or Paused states.
 */
package com.bralevo.unified.common

import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

/**
 * Passes game item view callbacks to appropriate presenter
 */
open class GameItemCallbackWithPresenter(private val presenter: PresenterWithGameItem)
    : IGameItemView.ICallback {

    override fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView) {
        presenter.gameItemClicked(gameInfo, view)
    }

    override fun onFavouritesToggle(gameInfo: LobbyGameInfo, favorite: Boolean) {
        presenter.onFavoriteClicked(gameInfo, favorite)
    }

    override fun onMenuClick(
        gameInfo: LobbyGameInfo,
        menuAction: IGameItemView.MenuAction,
        view: IGameItemView
    ) {
        // Each menu action maps to a single presenter call. Download uses the same downloadGame as
        // resume, and menu actions not listed here are ignored.
        when (menuAction) {
            IGameItemView.MenuAction.GameInfo -> {
                presenter.onGameInfoClicked(gameInfo, view)
            }

            IGameItemView.MenuAction.Play -> {
                presenter.onPlayGameClicked(gameInfo, view)
            }

            IGameItemView.MenuAction.Download -> {
                presenter.downloadGame(gameInfo)
            }

            IGameItemView.MenuAction.PlayForFun -> presenter.onPlayForFunClicked(gameInfo, view)

            IGameItemView.MenuAction.PlayForReal -> presenter.onPlayForRealClicked(gameInfo, view)

            else -> {/**other actions, do nothing*/
            }
        }
    }

    override fun onCancelDownloadClick(gameInfo: LobbyGameInfo) {
        presenter.cancelDownload(gameInfo)
    }

    override fun onResumeDownloadClick(gameInfo: LobbyGameInfo) {
        presenter.downloadGame(gameInfo)
    }

    override fun onPauseDownloadClick(gameInfo: LobbyGameInfo) {
        presenter.pauseDownload(gameInfo)
    }

    /**
     * Selection is not forwarded; this override does nothing.
     */
    override fun selectClicked(gameItemView: IGameItemView, gameInfo: LobbyGameInfo, selected: Boolean) {}
}
