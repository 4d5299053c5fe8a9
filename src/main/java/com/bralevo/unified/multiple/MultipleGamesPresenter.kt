/*
 * Manages a screen that holds up to three game layouts: one big slot and two small slots, left and
 * right. The model stores each slot's integer layout index and per-layout state. User actions and
 * lifecycle callbacks go through the two openGame overloads and closeGame. These update the layout
 * state, notify lobby.multipleGamesManager, and then tell the view to open, close, minimize or
 * maximize. Swapping big and small only exchanges the index values in the model, so a game stays
 * in its layout while its role changes. On first resume, a pending-game check opens the first
 * game, and the login-timer subscriptions started in onStart or onLoggedIn are cancelled in
 * onStop.
 */
package com.bralevo.unified.multiple

import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.KriseGames
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

import rx.Subscription

class MultipleGamesPresenter(
        internal val view: MultipleGamesContract.View,
        internal val model: MultipleGamesContract.Model,
        internal val lobby: GamesLobbyInterface)
    : MultipleGamesContract.Presenter {

    /**
     * Lets onResume run checkPendingGames only once for this presenter instance.
     */
    var isFirstStart = true
    /**
     * Set by askPendingKRiseGames and opened by showPendingFeature(true). While it is null, that
     * path opens nothing.
     */
    internal var pendingKRiseGame: LobbyGameInfo? = null
    /**
     * Kept in a field so onStop can unsubscribe it.
     */
    private var userStateSubscription: Subscription? = null

    private var serverTimeLoginOffset: Subscription? = null

    /**
     * Counts every entry in layoutStates that is open, so the result ranges from 0 to the number
     * of layouts the model tracks.
     */
    override fun getNumberOfOpenedGames(): Int = model.layoutStates.values.count { it.isOpened }

    override fun getAvailableGames(): List<LobbyGameInfo> = lobby.multipleGamesManager.availableGames

    override fun onCreate() {
        lobby.multipleGamesManager.onMultipleGamesActivityStarted()
        view.hideGamesWheel()
    }

    private fun askBrokenGames() {
        view.setLoadingView(true)
        // If the filtered result is a BrokenGames whose list does not contain the pending game id,
        // a dialog is shown and the loading view stays on until processBrokenGameLater or
        // resumeBrokenGame clears it. For example, pending "a" with broken ["b"] shows the dialog,
        // while broken ["a"] opens "a" directly.
        lobby.userGameService.getBrokenGames(true)
                .map { lobby.userGameService.getFilteredBrokenGames(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (it is BrokenGames && !it.games.contains(model.pendingGame?.id)) {
                        view.showBrokenGamesDialog(it)
                    } else {
                        openGame(model.pendingGame, model.isRealMode)
                        view.setLoadingView(false)
                    }
                })
    }

    private fun askPendingKRiseGames() {
        view.setLoadingView(true)
        lobby.krisePendingGames()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A KriseGames result stores the resolved lobby info for showPendingFeature.
                    // Any other result opens the model's pending game.
                    if (it is KriseGames) {
                        pendingKRiseGame = lobby.getLobbyGameInfo(it.game)
                        view.showKRisePendingDialog()
                    } else {
                        openGame(model.pendingGame, model.isRealMode)
                        view.setLoadingView(false)
                    }
                }
    }

    override fun onStart() {
        startUpdateLoginTimer()
    }

    private fun startUpdateLoginTimer() {
        if (view.canShowLoginTimer(model.isRealMode)) {
            // RxJava distinct with a key selector passes only the first item for each key. This
            // subscription therefore reacts at most once to logged-in and once to logged-out.
            userStateSubscription = lobby.userStateObservable
                    .distinct { it.isLoggedIn }
                    .subscribe {
                        // The timer offset is fetched only when the user is logged in and the
                        // screen is in real mode. Every other case hides the regulation panel.
                        if (it.isLoggedIn && model.isRealMode) {
                            fetchServerTimeLoginOffset()
                        } else {
                            view.hideRegulationPanel()
                        }
                    }
        }
    }

    override fun showPendingFeature(show: Boolean) {
        when (show) {
            // The pending KRise game is opened only if one was resolved. Otherwise the model's
            // pending game is opened.
            true -> pendingKRiseGame?.let { openGame(it, model.isRealMode) }
            false -> openGame(model.pendingGame, model.isRealMode)
        }
    }

    override fun fetchServerTimeLoginOffset() {
        // On error only a log line is written, so the view's login timer stays unset.
        serverTimeLoginOffset = lobby.serverTimeLoginOffset.subscribe({ loginTimerOffset ->
            view.setLoginTimer(loginTimerOffset)
        }, {
            Logger.d("Login time should not be empty")
        })
    }


    override fun onResume() {
        if (isFirstStart) {
            isFirstStart = false
            checkPendingGames()
        }
    }

    override fun onPause() {}

    override fun onStop() {
        // Both subscriptions are cancelled here, and onStart restarts the login timer
        // subscription.
        userStateSubscription?.unsubscribe()
        serverTimeLoginOffset?.unsubscribe()
    }

    override fun checkPendingGames() {
        // The broken-game check runs only in real mode and only when the model does not ask to
        // skip it. Fun mode opens the pending game at once.
        if (model.isRealMode && !model.isSkipBrokenGameCheck) {
            askBrokenGames()
        } else {
            openGame(model.pendingGame, model.isRealMode)
        }
    }

    override fun processBrokenGameLater() {
        openGame(model.pendingGame, model.isRealMode)
        view.setLoadingView(false)
    }

    override fun resumeBrokenGame(gameId: String, switchingFromFunToReal: Boolean) {
        // When switching to real mode, an installed game is relaunched through view.switchGame
        // with realMode(true) and the popup source tag. A game that is not installed goes to its
        // info screen. Without a switch, the game opens in the current mode, and the loading view
        // is cleared on both branches.
        if (switchingFromFunToReal) {
            if (lobby.isGameInstalled(gameId, LaunchGameParams(gameId))) {
                val params = LaunchGameParams(gameId).analyticParams(mapOf("{game_source}" to "broken_game_pop_up"))
                        .realMode(true)
                view.switchGame(params)
            } else {
                view.openGameInfo(gameId, "broken_game_pop_up")
            }
        } else {
            if (lobby.isGameInstalled(gameId, LaunchGameParams(gameId))) {
                openGame(lobby.getLobbyGameInfo(gameId), model.isRealMode)
                view.setLoadingView(false)
            } else {
                view.setLoadingView(false)
                view.openGameInfo(gameId, "broken_game_pop_up")
            }
        }
    }

    override fun onGameItemClicked(gameInfo: LobbyGameInfo) {
        val info = LobbyGameInfo(gameInfo)
        // The engine type is set on the new LobbyGameInfo instance before slot selection in
        // openGame.
        info.engineType = 3
        openGame(info, model.isRealMode)
    }

    override fun onRightSmallGameClicked() {
        switchBigAndRight()
    }

    override fun onLeftSmallGameClicked() {
        switchBigAndLeft()
    }

    override fun onRightSmallGameCloseClicked() {
        closeGame(model.rightSmallLayout)
    }

    override fun onLeftSmallGameCloseClicked() {
        closeGame(model.leftSmallLayout)
    }

    override fun onFinishGame(layout: Int) {
        closeGame(layout)
    }

    override fun onAutoPlayStarted() {
        // updateGamesWheelVisibility reads this flag, so it has to be set before that call.
        model.bigLayoutState.isAutoPlayInProgress = true
        if (isMultiGameEnabled()) {
            updateGamesWheelVisibility()
        }
    }

    override fun onAutoPlayStopped() {
        model.bigLayoutState.isAutoPlayInProgress = false
        if (isMultiGameEnabled()) {
            updateGamesWheelVisibility()
        }
    }

    override fun onGameStateChanged(layout: Int, isBusy: Boolean) {
        model.getLayoutState(layout).isGameBusy = isBusy
        // The view is updated only for an open small layout. The big layout gets no state refresh
        // here.
        if (model.isSmallLayout(layout) && model.getLayoutState(layout).isOpened) {
            view.updateGameState(layout, model.getLayoutState(layout))
        }
    }

    override fun onLaunchGameInNewScreen(params: LaunchGameParams) {
        view.launchGameInNewActivity(params)
    }

    override fun onLaunchGameInNewScreenConfirmed(params: LaunchGameParams) {
        view.launchGameInNewActivity(params)
    }

    override fun onReplaceGame(gameInfo: LobbyGameInfo, layout: Int, engineType: Int, isRealMode: Boolean) {
        // An occupied target layout is emptied first through the manager, the view and the state.
        // The new game then opens directly in that layout and bypasses the big/right/left slot
        // order.
        with(model.getLayoutState(layout)) {
            if (isOpened) {
                lobby.multipleGamesManager.onGameClosed(gameId!!)
                view.closeGame(layout)
                clearState()
            }
        }
        val info = LobbyGameInfo(gameInfo)
        info.engineType = engineType
        openGame(layout, info, isRealMode)
    }

    override fun onLoggedIn() {
        model.isRealMode = true
        lobby.setRealMode(true)

        // Captured before any layout is closed, so it can be compared with the number of games to
        // close.
        val numberOfOpenGamesBeforeCheck = getNumberOfOpenedGames()

        val closeLayoutsList = ArrayList<Int>()
        val messageList = ArrayList<String>()
        for ((layout, layoutState) in model.layoutStates) {
            if (layoutState.isOpened) {
                if (!isGameAvailable(layoutState.gameId!!)) {
                    closeLayoutsList.add(layout)
                    messageList.add(layoutState.gameName!!)
                }
            }
        }

        // True when every open game is unavailable. For example, with 2 open and 2 unavailable,
        // the last closeGame finds nothing open and sends the view to the lobby.
        val switchToLobbyMode = numberOfOpenGamesBeforeCheck == closeLayoutsList.size

        if (closeLayoutsList.size > 0) {
            view.showGameUnavailableMessage(messageList, switchToLobbyMode)
        }

        for (layout in closeLayoutsList) {
            closeGame(layout)
        }

        if (!switchToLobbyMode) {
            view.switchGamesToLoginState()
        }

        view.showLoginTimerView()
        startUpdateLoginTimer()
    }

    override fun switchFromFunToReal() {
        // A successful geo check is handled by BrokenGamesCheckAction with this presenter, and
        // errors go to GeoComplyCheckErrorLogger.
        lobby.makeGeoComplyCheck()
                .subscribe(
                        BrokenGamesCheckAction(this),
                        GeoComplyCheckErrorLogger)
    }

    private fun isGameAvailable(gameId: String): Boolean {
        // A game counts as available only when the lobby resolves non-null info for its id.
        return lobby.getLobbyGameInfo(gameId) != null
    }

    /**
     * The right slot needs only to be free. The left slot also needs isThirdGameEnabled.
     */
    private fun canOpenOneMoreGame(): Boolean = canOpenSecondGame() || canOpenThirdGame()

    private fun canOpenSecondGame(): Boolean = !model.rightSmallLayoutState.isOpened

    private fun canOpenThirdGame(): Boolean = model.isThirdGameEnabled && !model.leftSmallLayoutState.isOpened

    /**
     * Slots are tried in the order big, right, left. A game placed in a small slot is swapped into
     * the big slot at once, so the new game is shown maximized. When no slot is free, nothing
     * opens. In real mode the whole choice waits for the geo check's result.
     */
    private fun openGame(gameInfo: LobbyGameInfo?, isRealMode: Boolean) {
        if (isRealMode) {
            lobby.makeGeoComplyCheck().subscribe {
                if (gameInfo != null) {
                    if (!model.bigLayoutState.isOpened) {
                        openGame(model.bigLayout, gameInfo, isRealMode)
                    } else if (!model.rightSmallLayoutState.isOpened) {
                        openGame(model.rightSmallLayout, gameInfo, isRealMode)
                        switchBigAndRight()
                    } else if (!model.leftSmallLayoutState.isOpened && model.isThirdGameEnabled) {
                        openGame(model.leftSmallLayout, gameInfo, isRealMode)
                        switchBigAndLeft()
                    }
                }
            }
        } else {
            if (gameInfo != null) {
                if (!model.bigLayoutState.isOpened) {
                    openGame(model.bigLayout, gameInfo, isRealMode)
                } else if (!model.rightSmallLayoutState.isOpened) {
                    openGame(model.rightSmallLayout, gameInfo, isRealMode)
                    switchBigAndRight()
                } else if (!model.leftSmallLayoutState.isOpened && model.isThirdGameEnabled) {
                    openGame(model.leftSmallLayout, gameInfo, isRealMode)
                    switchBigAndLeft()
                }
            }
        }
    }

    /**
     * Example: with big=0 and right=1, the view minimizes 0 to the right and maximizes 1, and the
     * model becomes big=1 and right=0. The old big state is captured before the index swap, so the
     * view receives the state of the game now in the small slot.
     */
    private fun switchBigAndRight() {
        val oldBigLayoutIndex = model.bigLayout
        val oldBigLayoutState = model.bigLayoutState

        view.minimizeGameToRight(oldBigLayoutIndex)
        view.maximizeGame(model.rightSmallLayout)

        model.bigLayout = model.rightSmallLayout
        model.rightSmallLayout = oldBigLayoutIndex

        view.updateGameState(oldBigLayoutIndex, oldBigLayoutState)
    }

    private fun switchBigAndLeft() {
        val oldBigLayoutIndex = model.bigLayout
        val oldBigLayoutState = model.bigLayoutState

        view.minimizeGameToLeft(oldBigLayoutIndex)
        view.maximizeGame(model.leftSmallLayout)

        model.bigLayout = model.leftSmallLayout
        model.leftSmallLayout = oldBigLayoutIndex

        view.updateGameState(oldBigLayoutIndex, oldBigLayoutState)
    }

    /**
     * The state is filled before checkNotTwoNativeGamesOpened so the new layout is included in the
     * count. If the check throws, the view is never asked to open the game.
     */
    private fun openGame(layout: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        lobby.multipleGamesManager.onGameOpened(gameInfo.id)
        view.setAvailableMultipleGames(getAvailableGames())

        val layoutState = model.getLayoutState(layout)
        layoutState.isOpened = true
        layoutState.gameId = gameInfo.id
        layoutState.externalGameId = gameInfo.externalGameId
        layoutState.gameName = gameInfo.name
        layoutState.engine = gameInfo.engineType

        checkNotTwoNativeGamesOpened()

        view.openGame(layout, gameInfo, isRealMode)
        updateGamesWheelVisibility()
        updateQuickSwitchVisibility()
    }

    private fun closeGame(layout: Int) {
        // The id is read before clearState wipes it.
        val gameId = model.getLayoutState(layout).gameId;
        model.getLayoutState(layout).clearState()
        // When the last game closes, the screen returns to the lobby and skips the manager and
        // view close calls below.
        if (!isAnyGameOpened()) {
            view.goToLobby()
            return
        }

        // An empty layout makes gameId!! throw, which is caught here, and the remaining steps
        // still run.
        try {
            lobby.multipleGamesManager.onGameClosed(gameId!!)
        } catch (e: Exception) {
            e.printStackTrace();
        }

        view.setAvailableMultipleGames(getAvailableGames())

        view.closeGame(layout)

        // When the big game closes, the left small game is promoted first and the right one only
        // if the left is empty.
        val isBig = layout == model.bigLayout
        if (isBig && model.leftSmallLayoutState.isOpened) {
            switchBigAndLeft()
        } else if (isBig && model.rightSmallLayoutState.isOpened) {
            switchBigAndRight()
        }

        updateGamesWheelVisibility()
        updateQuickSwitchVisibility()
    }

    private fun updateGamesWheelVisibility() {
        // The wheel is shown only when all three hold: the big game supports multi-game, a slot is
        // free, and autoplay is running in the big layout.
        if (isMultiGameEnabledForCurrentGame() && canOpenOneMoreGame() && model.bigLayoutState.isAutoPlayInProgress) {
            view.showGamesWheel()
        } else {
            view.hideGamesWheel()
        }
    }

    private fun isMultiGameEnabledForCurrentGame(): Boolean {
        // With no game in the big layout, the manager is asked about an empty id.
        return lobby.multipleGamesManager.isMultiGameSupported(model.bigLayoutState.gameId ?: "")
    }

    private fun updateQuickSwitchVisibility() {
        // Quick switch is enabled only when zero or one game is open.
        view.setQuickSwitchEnabled(getNumberOfOpenedGames() <= 1)
    }

    private fun isAnyGameOpened() = getNumberOfOpenedGames() > 0

    private fun isMultiGameEnabled() = model.isRealMode

    private fun checkNotTwoNativeGamesOpened() {
        // Example: open layouts with engines 2 and 2 throw an exception, while 2 and 3 pass.
        val numberOfOpenNAtiveGames = model.layoutStates.values.count { it.isOpened && it.engine == 2 }
        if (numberOfOpenNAtiveGames > 1) throw IllegalStateException("""Two Native games can't be opened simultaneously""")
    }
}
