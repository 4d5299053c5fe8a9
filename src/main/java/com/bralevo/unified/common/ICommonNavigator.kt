package com.bralevo.unified.common

import android.os.Bundle
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.webkit.DepositNavigator
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

/**
 * An interface allowing presenter to perform actions on view (U.I.)
 */
interface ICommonNavigator : HeaderContract.Navigator, ExternalPageNavigator, DepositNavigator {

    /**
     * Presenter asks for opening game
     */
    fun runGame(params: LaunchGameParams)

    /**
     * Presenter asks for opening game  in demo mode
     */
    fun runGameForDemo(
        gameInfo: GameInfo,
        options: Bundle?,
        analyticsParams: Map<String, String>?
    )

    /**
     * Show game details
     */
    fun showGameDetails(
        gameInfo: LobbyGameInfo,
        view: IGameItemView? = null,
        gameSource: String
    )

    /**
     * Open url in browser
     */
    fun openUrlInBrowser(url: String)

    /**
     * Opens external app by packageName
     */
    fun openExternalApp(packageName: String)

    /**
     * Handles promotion click
     */
    fun handlePromotionClick(promotionItem: PromotionItem)
}
