/*
 * Drives a per-game menu dialog: onViewCreated applies a configured style, starts listening for
 * the game's jackpot, picks the installed or uninstalled layout from the game state and shows the
 * favourite state. Each action tap forwards a MenuAction or a favourite toggle to the shared
 * callback and then dismisses the dialog. The jackpot subscription lives in a
 * CompositeSubscription that onDismiss clears, so onViewCreated is expected before taps and
 * onDismiss after them.
 */
package com.bralevo.unified.dialogs.dropdown

import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

import rx.subscriptions.CompositeSubscription

class DropDownPresenter(
    val view: DropDownContract.View,
    val gameItemView: IGameItemView,
    val middleLayer: IMiddleLayer,
    val gameItemCallback: IGameItemView.ICallback,
    val gameInfo: LobbyGameInfo
) : DropDownContract.Presenter {

    /**
     * clear() unsubscribes the jackpot stream but leaves the container usable, so a later
     * onViewCreated can add a new subscription.
     */
    private val subscription = CompositeSubscription()

    override fun onViewCreated() {
        val stylists = middleLayer.lobbyRepository.commonStyles
        val style = stylists.requireConfigStyle("3_dots_menu")
        view.applyStyle(style)
        subscribeToSlotInfo()

        val gameState = middleLayer.gameLayer.getGameState(gameInfo)
        val userState = middleLayer.userService.userState


        // All three states count as installed, so a game that is checking for or waiting on an
        // update still offers the play options; any other state gets the uninstalled layout.
        if (gameState === GameState.Installed || gameState === GameState.CheckingUpdate || gameState === GameState.WaitingForUpdate) {

            if (userState.isLoggedIn) {
                // Only show demo option when demo mode is enabled
                val showDemoModeOption = middleLayer.lobbyRepository.featureConfig.isDemoModeLoggedInEnabled &&
                        middleLayer.gameLayer.isDemoModeSupported(gameInfo)

                view.switchToInstalledView(showDemoModeOption)

            } else {
                // When logged out, the demo option depends only on whether the game supports demo
                // mode, with no feature flag check.
                view.switchToInstalledView(middleLayer.gameLayer.isDemoModeSupported(gameInfo))
            }

        } else {
            view.switchToUninstalledView()
        }

        view.setFavourite(middleLayer.gameLayer.isFavorite(gameInfo), style)
    }

    override fun onDismiss() {
        subscription.clear()
    }

    override fun onInstallClick() {
        gameItemCallback.onMenuClick(gameInfo, IGameItemView.MenuAction.Download, gameItemView)
        view.dismissDialog()
    }

    override fun onPlayForFunClick() {
        val loginState = middleLayer.userService.currentState
        // Acts only when the login state is neither Loading nor LoggedIn; otherwise the tap does
        // nothing and the dialog stays open.
        if ((LoginState.Loading != loginState) && (LoginState.LoggedIn != loginState)) {
            gameItemCallback.onMenuClick(
                gameInfo,
                IGameItemView.MenuAction.PlayForFun,
                gameItemView
            )
            view.dismissDialog()
        }
    }

    override fun onPlayForRealClick() {
        gameItemCallback.onMenuClick(gameInfo, IGameItemView.MenuAction.PlayForReal, gameItemView)
        view.dismissDialog()
    }

    override fun onFavoritesClick() {
        val isFavorite = middleLayer.gameLayer.isFavorite(gameInfo)
        // Sends the inverse of the current state, so a game that is a favourite gets false and one
        // that is not gets true.
        gameItemCallback.onFavouritesToggle(gameInfo, !isFavorite)
        view.dismissDialog()
    }

    override fun onGameInfoClick() {
        gameItemCallback.onMenuClick(gameInfo, IGameItemView.MenuAction.GameInfo, gameItemView)
        view.dismissDialog()
    }

    override fun onCloseClick() {
        view.dismissDialog()
    }

    private fun subscribeToSlotInfo() {
        subscription.add(
            RxBridge.create(middleLayer.gameLayer.getSimpleGameJackpotObservable(gameInfo))
                .subscribe(view::showGameJackpot) { /* jackpot errors are ignored */ }
        )
        // Lines are shown once from gameInfo, while the jackpot text updates on each emission of
        // the observable.
        view.showGameLines(gameInfo.lines)
    }

}
