/*
 * Declares the game tile actions a presenter handles, on top of the header presenter contract.
 * GameItemCallbackWithPresenter calls these methods and BasePresenterWithGameItem implements them.
 * The view parameters are nullable so callers can pass none, in which case no launch animation is
 * built.
 */
package com.bralevo.unified.common

import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

/**
 * Contains all callbacks from [IGameItemView.ICallback] to extend presenter functionality
 */
interface PresenterWithGameItem : HeaderContract.Presenter {

    fun downloadGame(gameInfo: LobbyGameInfo)

    fun pauseDownload(gameInfo: LobbyGameInfo)

    fun cancelDownload(gameInfo: LobbyGameInfo)

    fun onFavoriteClicked(gameInfo: LobbyGameInfo, favorite: Boolean)

    /**
     * Overload without a tile. BasePresenterWithGameItem opens game details with a null view.
     */
    fun gameItemClicked(gameInfo: LobbyGameInfo)

    fun gameItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView?)

    fun onGameInfoClicked(gameInfo: LobbyGameInfo, view: IGameItemView?)

    fun onPlayGameClicked(gameInfo: LobbyGameInfo, view: IGameItemView?)

    fun onPlayForRealClicked(gameInfo: LobbyGameInfo, view: IGameItemView?)

    fun onPlayForFunClicked(gameInfo: LobbyGameInfo, view: IGameItemView?)
}
