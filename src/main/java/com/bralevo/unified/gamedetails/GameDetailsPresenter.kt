/*
 * Drives a game details screen. onResume opens Rx subscriptions to user state, game state,
 * download progress, the content filter and game list changes. Through them it pushes jackpot,
 * line count, bets-per-line text, availability and the install or download view state to the view,
 * and onPause tears them all down. checkVisualState remembers the last login flag and game state,
 * so repeated emissions redraw only when one of them changes or a redraw is forced. The
 * subscription holders are created in onResume and dereferenced with !! elsewhere, so onPause and
 * the subscribe helpers rely on onResume having run first.
 */
package com.bralevo.unified.gamedetails

import android.text.TextUtils
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.game.download.GameState
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.main.gamelist.GameListInteractor
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.text.DecimalFormat
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * A null or blank gameSource falls back to "Game Info" before it reaches the base presenter.
 */
class GameDetailsPresenter(
    view: GameDetailsContract.View,
    navigator: GameDetailsContract.Navigator?,
    middleLayer: MiddleLayer,
    private val gameInfo: LobbyGameInfo,
    private val gameTour: GameTourModel?,
    gameSource: String?
) : BasePresenterWithGameItem<GameDetailsContract.View, GameDetailsContract.Navigator>(
    view,
    navigator,
    middleLayer,
    if (gameSource == null || gameSource.isBlank()) "Game Info" else gameSource
), GameDetailsContract.Presenter {

    private val repository: Repository = middleLayer.repository
    private val userService: UserService = middleLayer.userService

    /**
     * Both start as null, so the first checkVisualState call always differs from them and always
     * redraws.
     */
    private var lastLoggedIn: Boolean? = null
    private var lastGameState: GameState? = null

    /**
     * Two groups: detailsSubscriptions holds jackpot, lines and bets-per-line feeds, and
     * stateSubscriptions holds user and game state feeds; both are rebuilt on each resume.
     */
    private var detailsSubscriptions: CompositeSubscription? = null
    private var stateSubscriptions: CompositeSubscription? = null
    private var gameProgressSubscription: Subscription? = null
    private var gameInfoSubscription: Subscription? = null
    private var gamesChangeSubscription: Disposable? = null

    override fun onResume() {
        // A fresh composite is needed on every resume because an RxJava 1 CompositeSubscription
        // that was unsubscribed in onPause immediately unsubscribes anything added to it later.
        detailsSubscriptions = CompositeSubscription()

        subscribeToSlotInfo()

        stateSubscriptions = CompositeSubscription()
        stateSubscriptions!!.add(RxBridge.create(userService.userStateObservable)
            .subscribe { userState ->
                checkVisualState(userState.isLoggedIn, gameLayer.getGameState(gameInfo))
                // For slot games every user state emission adds another bets-per-line
                // subscription, so the text is requested again after each login change.
                if (Utils.isSlotGame(gameInfo)) {
                    subscribeToBetsPerLine()
                }
            })
        stateSubscriptions!!.add(RxBridge.create(gameLayer.gameStateObservable!!)
            .subscribe { update() })

        // Forcing makes the view redraw even when login and state match the values remembered from
        // before a pause, and it starts the progress feed.
        update(true)

        // If the filter fails, the game is shown as unavailable; if it succeeds, availability is
        // decided by the games repository.
        gameInfoSubscription = RxBridge.create(middleLayer.contentFilter.filterItem(gameInfo))
            .subscribe({ checkIsGameAvailable() },
                { view.setGameIsAvailable(false) })

        gamesChangeSubscription = GameListInteractor.gamesContentSubject
            .subscribe { checkIsGameAvailable() }
    }

    private fun checkIsGameAvailable() {
        // The game counts as available only while the games repository still returns an entry for
        // its id.
        val gameIsAvailable = middleLayer.gamesRepository.getGame(gameInfo.id) != null
        view.setGameIsAvailable(gameIsAvailable)
    }

    override fun onPause() {
        detailsSubscriptions!!.unsubscribe()
        stateSubscriptions!!.unsubscribe()
        unsubsribeFromGameProgress()
        gameInfoSubscription?.unsubscribe()

        if (gamesChangeSubscription == null || !gamesChangeSubscription!!.isDisposed()) {
            gamesChangeSubscription!!.dispose()
        }
    }

    override fun headerClicked() {
        view.scrollContentUp()
    }

    /**
     * When a tour model exists it takes precedence over the base play-for-fun behaviour.
     */
    override fun onPlayForFunClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        if (gameTour != null) {
            navigator!!.startGameTour(gameTour)
        } else {
            super.onPlayForFunClicked(gameInfo, view)
        }
    }

    override fun onPlayForRealClicked(gameInfo: LobbyGameInfo, view: IGameItemView?) {
        if (gameTour != null) {
            // The game is launched with the tour only after the geo check completable finishes; an
            // error is logged and nothing is launched.
            middleLayer.geoComplyHelper.showDialogIfNeeded()
                .subscribe(Action { navigator!!.runGame(gameInfo, createGameActivityOptions(view), analyticsParams, gameTour) },
                    Consumer { ignoreErrorAction(it) })
        } else {
            super.onPlayForRealClicked(gameInfo, view)
        }
    }

    /**
     * @param force make ui update with the current values of variables
     */
    private fun update(force: Boolean = false) {
        // Reads the current user state synchronously instead of waiting for the next emission.
        val userState = userService.userState
        checkVisualState(userState.isLoggedIn, gameLayer.getGameState(gameInfo), force)
        subscribeToGameProgress()
    }

    /**
     * Finds the smallest and largest bet in one pass; for [10, 50, 20] min is 10 and max is 50, so
     * a range is shown.
     */
    private fun showBetPerLine(betsPerLine: LongArray) {
        var min = java.lang.Long.MAX_VALUE
        var max = java.lang.Long.MIN_VALUE

        for (bet in betsPerLine) {
            if (bet < min) {
                min = bet
            }
            if (bet > max) {
                max = bet
            }
        }
        val currencyId = repository.userInfo.balanceInfo.currencyId
        val symbol = repository.currencyConfig.getCurrencySign(currencyId)
        val format = repository.currencyConfig.getCurrencyFormat(currencyId)
        val symbolPrefix = format.isSymbolPrefix
        val symbolSeparatedWithSpace = format.isSymbolSeparatedWithSpace

        // An empty array leaves both sentinels untouched, so nothing is shown.
        if (min < java.lang.Long.MAX_VALUE && max > java.lang.Long.MIN_VALUE) {

            var betsPerLineWithCurrency = userService.formatMoney(min)
            if (min != max) {
                betsPerLineWithCurrency += '-'.toString() + userService.formatMoney(max)
            }
            // Every symbol and space is stripped so the symbol appears once for the whole range.
            // If formatMoney gave "$0.10" and "$0.50", this yields "0.10-0.50", and a prefix
            // format without space then gives "$0.10-0.50".
            betsPerLineWithCurrency = betsPerLineWithCurrency.replace(symbol, "").replace(" ", "")
            betsPerLineWithCurrency = if (symbolPrefix) {
                symbol + (if (symbolSeparatedWithSpace) " " else "") + betsPerLineWithCurrency
            } else {
                betsPerLineWithCurrency + (if (symbolSeparatedWithSpace) " " else "") + symbol
            }

            view.showGameBetPerLine(betsPerLineWithCurrency)
        }
    }

    private fun checkVisualState(isUserLoggedIn: Boolean, state: GameState, force: Boolean = false) {
        // Nothing changes on screen unless the login flag or game state differs from the last
        // call, or force is set.
        if ((isUserLoggedIn != lastLoggedIn || lastGameState != state) || force) {
            lastLoggedIn = isUserLoggedIn
            lastGameState = state
            when (state) {
                GameState.Downloading, GameState.Updating -> {
                    // Shows the current percentage at once; later values arrive through
                    // subscribeToGameProgress.
                    val progress = middleLayer.gameLayer.getGameDownloadingProgress(gameInfo)
                    view.showProgress(progress)
                }
                // Installed-like states pick the logged-in or logged-out view, each with its own
                // demo-mode support query.
                GameState.Installed, GameState.CheckingUpdate, GameState.WaitingForUpdate -> if (isUserLoggedIn) {
                    val isDemoModeSupported = gameLayer.isDemoModeLoggedInSupported(gameInfo)
                    view.switchToInstalledLoggedInView(isDemoModeSupported)
                } else {
                    val isDemoModeSupported = gameLayer.isDemoModeSupported(gameInfo)
                    view.switchToInstalledLoggedOutView(isDemoModeSupported)
                }
                GameState.Failed -> {
                    view.showDownloadingError()
                    view.switchToIdleView()
                }
                GameState.Deleting -> view.switchToDeletingView()
                // Downloaded is treated like installing, since the package is present but not yet
                // installed.
                GameState.Downloaded, GameState.Installing, GameState.InstallingUpdate -> view.switchToInstallingView()
                else -> view.switchToIdleView()
            }
        }
    }

    private fun subscribeToSlotInfo() {

        // Unlike the lines and bets feeds, the jackpot feed sets no schedulers, so it is delivered
        // on whatever thread the source emits.
        detailsSubscriptions!!.add(RxBridge.create<String>(gameLayer.getSimpleGameJackpotObservable(gameInfo))
            .subscribe({ jackpot -> view.showGameJackpot(jackpot) },
                { ignoreErrorAction(it) }))

        val gameLinesSubscription = RxBridge.create(gameLayer.getGameLines(gameInfo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lines ->
                if (lines != null && lines != 0) {
                    view.showGameLines(lines!!.toString())
                }
            }, { ignoreErrorAction(it) })
        detailsSubscriptions!!.add(gameLinesSubscription)
        subscribeToBetsPerLine()
    }

    private fun subscribeToBetsPerLine() {
        // A feature flag chooses between ready-formatted text from the game layer and raw amounts
        // formatted locally by showBetPerLine.
        detailsSubscriptions!!.add(if (repository.featureConfig.isConfigGameDetailsEnabled)
            getFormattedGameBetsGamePerLineFromConfig()
        else
            getGameBetsPerLine())
    }

    private fun getFormattedGameBetsGamePerLineFromConfig(): Subscription {
        return RxBridge.create(gameLayer.getFormattedBetsPerLine(gameInfo))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ jackpot ->
                if (!TextUtils.isEmpty(jackpot)) {
                    view.showGameBetPerLine(jackpot)
                }
            }, { ignoreErrorAction(it) })
    }

    private fun getGameBetsPerLine(): Subscription {
        return RxBridge.create(gameLayer.getGameBetsPerLine(gameInfo))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bets -> showBetPerLine(bets) }, { ignoreErrorAction(it) })
    }

    private fun subscribeToGameProgress() {
        // update runs on every game state emission, so this guard keeps at most one live progress
        // subscription.
        if (gameProgressSubscription == null || gameProgressSubscription!!.isUnsubscribed()) {
            gameProgressSubscription = RxBridge.create(middleLayer.gameLayer.getGameDownloadProgressObservable(gameInfo))
                .subscribe({ progressEvent -> view.showProgress(progressEvent.percentageProgress) },
                    { it.printStackTrace() })
        }
    }

    private fun unsubsribeFromGameProgress() {
        // Only an active subscription is unsubscribed; the field is kept, so the next
        // subscribeToGameProgress sees it as unsubscribed and creates a new one.
        if (gameProgressSubscription != null && !gameProgressSubscription!!.isUnsubscribed()) {
            gameProgressSubscription!!.unsubscribe()
        }
    }

    /**
     * Shared error handler that logs an enhanced stack trace and swallows the error, so a failing
     * feed leaves the view unchanged.
     */
    private val ignoreErrorAction = { throwable: Throwable ->
        Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
    }

    companion object {
        private val BET_PER_LINE_FORMATTER = DecimalFormat("#0.00")
    }

}
