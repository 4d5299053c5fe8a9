/*
 * Wires the lobby's game features together behind GameLayer: downloading, updating, removing and
 * launching games, plus favorites, jackpots, recently played and suggested games. The constructor
 * builds the download and update helpers around three shared PublishSubjects, which carry state
 * changes, download errors and finished downloads out to subscribers. init(middleLayer, lobby)
 * must run before any launch, because launchGame uses the lateinit lobby. Download and update
 * requests check connectivity, the wifi-only setting, the game limit and free space, and report
 * failures as exceptions pushed onto the error subject rather than thrown. launchGame resolves and
 * filters the game, sends it to update or to the info screen when needed, throttles launches,
 * sends analytics and then hands off to the wrapper from GameWrapperFactory.
 */
package com.bralevo.game

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bralevo.casino.gateway.game.messages.GameLimitsResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.game.download.GameDownloadHelper
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GamePackageManager
import com.bralevo.game.download.GamePreDownloadManager
import com.bralevo.game.download.GameState
import com.bralevo.game.download.GameUpdateHelper
import com.bralevo.game.multiplegames.MultipleGamesManagerImpl
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.NGMLauncher
import com.bralevo.middle.GamesInterface
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.favorites.FavoritesImpl
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.jackpot.JackpotManagerImpl
import com.bralevo.middle.model.Category
import com.bralevo.middle.network.Network
import com.bralevo.middle.recentlyplayed.RecentlyPlayedImpl
import com.bralevo.middle.search.SearchImpl
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.suggestedgames.SuggestedGamesImpl
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events.just
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.AppPreferences
import com.bralevo.unified.multiple.MultipleGamesPlatform

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * multiDomain, okHttpClient, settings and userGameService are not kept as properties; they are
 * only passed into the collaborators built during construction.
 */
class GameLayerImpl(private val context: Context,
                    private val network: Network,
                    internal val userService: UserService,
                    internal val repository: Repository,
                    internal val gamesRepository: GamesRepository,
                    private val reconnectionManager: ReconnectionManager,
                    multiDomain: MultiDomain,
                    private val analytics: Analytics,
                    okHttpClient: OkHttpClient,
                    private val contentFilter: ContentFilter,
                    settings: Settings,
                    userGameService: UserGameService) : GameLayer {

    /**
     * Assigned only in init; startGame or switchGame before init fails with
     * UninitializedPropertyAccessException once launchGame reaches lobby.
     */
    private lateinit var lobby: Lobby

    /**
     * Becomes true only as the last step of init, after platforms, subscriptions and helpers are
     * started; nothing in this class sets it back to false.
     */
    override var isInitialized = false

    override val gameManagement: GameManagementImpl = GameManagementImpl(context, this, gamesRepository, settings)

    override val search: SearchImpl = SearchImpl(gamesRepository)

    override val recentlyPlayed: RecentlyPlayedImpl = RecentlyPlayedImpl(gamesRepository)

    /**
     * Used only by getLobbyGames, to merge suggestions into the recently played category.
     */
    private val suggestedGames: SuggestedGamesImpl = SuggestedGamesImpl(gamesRepository, repository)

    override val gameSwitcher: GameSwitcherImpl = GameSwitcherImpl(repository, gamesRepository, this, recentlyPlayed)

    private val jackpotManager: JackpotManagerImpl = JackpotManagerImpl(network, userService, repository, gamesRepository, multiDomain, context, okHttpClient)

    private val favoritesImpl: FavoritesImpl = FavoritesImpl(network, userService, gamesRepository, analytics)

    override val multipleGamesManager: MultipleGamesManagerImpl = MultipleGamesManagerImpl(context, gamesRepository, recentlyPlayed, userGameService)

    /**
     * Being PublishSubjects, these replay nothing: a subscriber sees only events emitted after it
     * subscribes, and anything emitted while nobody listens is lost.
     */
    private val gamesStateSubject = PublishSubject.create<GameLayer.StateChangedEvent>()
    private val gameErrorsSubject = PublishSubject.create<Throwable>()
    private val gameDownloadedSubject = PublishSubject.create<LobbyGameInfo>()

    private val gameDownloadHelper: GameDownloadHelper
    private val gameUpdateHelper: GameUpdateHelper

    private val gamePreDownloadManager: GamePreDownloadManager

    /**
     * GameDownloadInfoProvider is initialised before any helper is built; gameDownloadHelper must
     * exist before gameUpdateHelper, which receives it, and both share one GamePackageManager and
     * the DownloadManager instance.
     */
    init {
        GameDownloadInfoProvider.init(context)

        val gamePackageManager = GamePackageManager(context)
        val downloadManager = DownloadManager.get()
        gameDownloadHelper = GameDownloadHelper(context, gamesRepository, downloadManager, gamePackageManager, gamesStateSubject, gameErrorsSubject, gameDownloadedSubject, okHttpClient)
        gameUpdateHelper = GameUpdateHelper(context, repository, gamesRepository, downloadManager, gamePackageManager, recentlyPlayed, gamesStateSubject, gameDownloadHelper)

        gamePreDownloadManager = GamePreDownloadManager(context, gamePackageManager, gamesRepository)
    }

    override fun init(middleLayer: MiddleLayer, lobby: Lobby) {
        // Clears provider state left from a previous init before the new lobby and platforms are
        // set up.
        GameDownloadInfoProvider.reset()

        this.lobby = lobby

        initPlatforms(middleLayer, lobby)

        subscribe()

        // On every connect and resubscribe event, subscribe() runs again, restarting the jackpot
        // manager and registering the game-limits handler again; neither subscription is disposed
        // here.
        network.connectEventObservable
                .subscribe {
                    subscribe()
                }
        network.reSubscribeEventObservable
                .subscribe {
                    subscribe()
                }

        // Download and update helpers start only after the platforms are initialised and the
        // network handlers are registered.
        gameDownloadHelper.onStart()
        gameUpdateHelper.onStart()

        // Subscribed only for the side effect of loading the list; the emitted value is discarded.
        recentlyPlayed.getAllRecentlyPlayed().subscribe()

        // Connection changes are passed to IgnoreConnectionStateConsumer; the subscription is never disposed
        // here.
        reconnectionManager.observeConnection().subscribe(IgnoreConnectionStateConsumer)

        isInitialized = true
    }

    /**
     * The start time is recorded under the "game_launch_success" key before the launch attempt,
     * and the params are marked as a normal start, not a switch.
     */
    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        analytics.saveEventStartTime("game_launch_success", System.currentTimeMillis())
        launchGame(activity, launchGameParams.gameSwitch(false))
    }

    /**
     * Marking the params as a switch bypasses the launch throttle and routes to onGameSwitch;
     * reSubscribe runs after launchGame returns, even when the launch stopped early.
     */
    override fun switchGame(activity: Activity, launchGameParams: LaunchGameParams) {
        launchGame(activity, launchGameParams.gameSwitch(true))

        network.reSubscribe()
    }

    /**
     * The category id is compared ignoring case, so "Recently_Played" also gets the merged
     * recently-played-plus-suggestions list instead of a repository lookup.
     */
    override fun getLobbyGames(category: Category): List<LobbyGameInfo> {
        return if (category.id.equals("recently_played", ignoreCase = true)) {
            suggestedGames.getMergedGamesList(recentlyPlayed.getRecentlyPlayedList())
        } else {
            gamesRepository.getLobbyGames(category)
        }
    }

    override fun getCategory(id: String?): Category? = gamesRepository.getCategory(id)

    /**
     * Single.defer builds each value when subscribed, not when this method is called, so a later
     * subscription sees the current gameInfo fields.
     */
    override fun getGameLines(gameInfo: GameInfo): Single<Int> = Single.defer(GameLinesCallable(gameInfo))

    override fun getGameBetsPerLine(gameInfo: GameInfo): Single<LongArray> = Single.defer(GameBetsPerLineCallable(this, gameInfo))

    /**
     * Fails with NoSuchFieldException when the game has no formattedBetPerLine.
     */
    override fun getFormattedBetsPerLine(gameInfo: GameInfo): Single<String> = Single.defer { getFormattedDemoBetsPerLine(gameInfo) }

    override fun getGameSize(gameInfo: GameInfo): Single<Long> = gameDownloadHelper.getGameSize(gameInfo)

    /**
     * Returns the size last stored by saveGameSize for this game id.
     */
    override fun getDownloadedGameSize(gameInfo: GameInfo): Single<Long> = Single.defer {
        Single.just(AppPreferences.instance(context).getGameSize(gameInfo.id))
    }

    override fun hasTranslation(language: String): Single<Boolean> = gameUpdateHelper.hasTranslation(language)

    override fun updateGames(@GameEngine.Type engine: Int) = gameUpdateHelper.updateGames(engine)

    override fun updateGames(engine: Int, gamesToUpdate: List<GameInfo>) = gameUpdateHelper.updateGames(engine, gamesToUpdate)

    /**
     * The size is fetched and stored before the connectivity and wifi checks, so it is saved even
     * when the update is then rejected with an error.
     */
    override fun updateGame(gameInfo: GameInfo, skipWifiCheck: Boolean) {
        saveGameSize(gameInfo)

        if (!AndroidUtils.hasConnection(context)) {
            publishNoInternetError(gameInfo)
        } else if (!skipWifiCheck && !gameManagement.checkWifiOnly()) {
            publishWifiError(gameInfo)
        } else {
            val gameState = getGameState(gameInfo)
            // Active or pending downloads are cancelled first, so the delete below works on a game
            // that is not being written to.
            when (gameState) {
                GameState.Downloading,
                GameState.Paused,
                GameState.CheckingUpdate,
                GameState.WaitingForUpdate -> {
                    cancelDownload(gameInfo)
                }
                else -> {
                }
            }
            // The fresh download starts only after deletion completes. It goes through
            // downloadGame with the same skipWifiCheck value as this call.
            gameDownloadHelper.deleteGame(gameInfo, object : GameUpdateHelper.CompletableAction {
                override fun onCompleted() {
                    downloadGame(gameInfo, skipWifiCheck)
                }
            })
        }
    }

    /**
     * Checks run in order: connection, then wifi-only (unless skipped), then either a paused game
     * (resume) or a passing game-limit check; anything else publishes a game-limit error.
     */
    override fun downloadGame(gameInfo: GameInfo, skipWifiCheck: Boolean) {
        if (!AndroidUtils.hasConnection(context)) {
            publishNoInternetError(gameInfo)
        } else if (!skipWifiCheck && !gameManagement.checkWifiOnly()) {
            publishWifiError(gameInfo)
        } else if (getGameState(gameInfo) == GameState.Paused || gameManagement.checkGameLimit()) {
            // Size-fetch errors only go to DownloadGameErrorLogger; nothing is published on the
            // error subject for them.
            getGameSize(gameInfo).subscribe({ size ->
                // keeps 100 MB of free space in reserve on top of the game size
                if (gameManagement.getFreeSpace() > size + 104857600L) {
                    GameWrapperFactory.getGameWrapper(gameInfo).prepareForDownloading(gameInfo, emptyList())
                    // This fetches the game size a second time and stores it for
                    // getDownloadedGameSize.
                    saveGameSize(gameInfo)
                    gameDownloadHelper.startDownload(gameInfo)
                } else {
                    publishSpaceLimitError()
                }
            }, DownloadGameErrorLogger)
        } else {
            publishGameLimitError(gameInfo)
        }
    }

    /**
     * Size is fetched and stored asynchronously; errors are handed to SaveGameSizeErrorLogger rather than
     * thrown.
     */
    private fun saveGameSize(gameInfo: GameInfo) {
        getGameSize(gameInfo)
                .subscribe({ size ->  AppPreferences.instance(context).putGameSize(gameInfo.id, size)},
                        SaveGameSizeErrorLogger)
    }

    /**
     * This and the other publish helpers push onto gameErrorsSubject, which callers read through
     * gameDownloadErrorsObservable.
     */
    private fun publishSpaceLimitError() {
        gameErrorsSubject.onNext(GameLayer.NotEnoughSpaceException())
    }

    /**
     * The single-argument form never skips the wifi check, so the wifi-only setting applies.
     */
    override fun downloadGame(gameInfo: GameInfo) = downloadGame(gameInfo, false)

    private fun publishNoInternetError(gameInfo: GameInfo) {
        gameErrorsSubject.onNext(GameLayer.NoInternetException(gameInfo))
    }

    private fun publishGameLimitError(gameInfo: GameInfo) {
        gameErrorsSubject.onNext(GameLayer.GameLimitReachedException(gameInfo))
    }

    private fun publishWifiError(gameInfo: GameInfo) {
        gameErrorsSubject.onNext(GameLayer.OnlyWifiException(gameInfo))
    }

    override fun pauseDownload(gameInfo: GameInfo) {
        gameDownloadHelper.pauseDownload(gameInfo, false)
    }

    override fun cancelDownload(gameInfo: GameInfo) {
        gameDownloadHelper.cancelDownload(gameInfo)
    }

    /**
     * The active download is cancelled first; deleteGame gets no completion callback, so recently
     * played records are removed without waiting for the deletion to finish.
     */
    override fun removeGame(gameInfo: GameInfo) {
        val gameState = getGameState(gameInfo)
        when (gameState) {
            GameState.Downloading,
            GameState.Paused,
            GameState.CheckingUpdate,
            GameState.WaitingForUpdate -> {
                cancelDownload(gameInfo)
            }
            else -> {
            }
        }

        gameDownloadHelper.deleteGame(gameInfo, null)
        recentlyPlayed.removeRecords(gameInfo)
    }

    /**
     * Each read returns whatever favoritesImpl.getFavorites() builds; no stream is cached in this
     * class.
     */
    override val favorites: Observable<List<LobbyGameInfo>> get() = favoritesImpl.getFavorites()

    override fun isFavorite(gameInfo: GameInfo) = favoritesImpl.isFavorite(gameInfo)

    override fun addFavorite(gameInfo: GameInfo) = favoritesImpl.addFavorite(gameInfo)

    override fun removeFavorite(gameInfo: GameInfo) = favoritesImpl.removeFavorite(gameInfo)

    /**
     * All three must hold: demo mode enabled in feature config, fun mode not disabled for the
     * game, and wrapper support; the logged-in variant below differs only in the feature flag it
     * reads.
     */
    override fun isDemoModeSupported(gameInfo: GameInfo): Boolean {
        return repository.featureConfig.isDemoModeEnabled &&
                !gameInfo.isFunModeDisabled &&
                GameWrapperFactory.getGameWrapper(gameInfo).isDemoModeSupported()
    }

    override fun isDemoModeLoggedInSupported(gameInfo: GameInfo): Boolean {

        return repository.featureConfig.isDemoModeLoggedInEnabled &&
                !gameInfo.isFunModeDisabled &&
                GameWrapperFactory.getGameWrapper(gameInfo).isDemoModeSupported()
    }

    override fun isQuickSwitchSupported(gameInfo: GameInfo): Boolean = GameWrapperFactory.getGameWrapper(gameInfo).isQuickSwitchSupported()

    /**
     * Builds fresh download info on every call; download, update, removal and launch decisions all
     * read state through here.
     */
    override fun getGameState(gameInfo: GameInfo): GameState = GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).state

    override val gameStateObservable: Observable<GameLayer.StateChangedEvent> get() {
        // Favorites changes are mapped into state events and merged with download state; sample(16
        // ms) emits only the latest item in each window, so two changes within the same 16 ms
        // deliver just the later one, on the main thread.
        return Observable.merge(gamesStateSubject, favoritesImpl.getFavorites().map(StateChangedEventFunction))
                .sample(16L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    override val gameDownloadErrorsObservable: Observable<Throwable> get() = gameErrorsSubject

    override fun getGameDownloadProgressObservable(gameInfo: GameInfo): Observable<GameLayer.ProgressEvent> {
        return gameDownloadHelper.getGameDownloadProgressObservable(gameInfo)
    }

    override val gameDownloadedObservable: Observable<LobbyGameInfo> get() = gameDownloadedSubject

    /**
     * Progress comes from freshly built download info, not from the progress observable.
     */
    override fun getGameDownloadingProgress(gameInfo: GameInfo): Int = GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).progress

    override fun getSimpleGameJackpotObservable(gameInfo: GameInfo): Observable<String> {
        return jackpotManager.getSimpleGameJackpotObservable(gameInfo)
    }

    /**
     * One GamesInterface instance is shared by both game platforms.
     */
    private fun initPlatforms(middleLayer: MiddleLayer, lobby: Lobby) {
        val gamesInterface = GamesInterface(context, middleLayer, lobby)

        NCGamePlatform.init(context, gamesInterface, NGMLauncher.get())
        MultipleGamesPlatform.init(gamesInterface)
    }

    override fun removeUnnecessaryGames() {
        // Example: the repository knows games {a, b} and a wrapper reports downloaded {a, c}; only
        // c is removed, through removeGame with a GameInfo built from its id and the wrapper's
        // engine type.
        if (!repository.featureConfig.isLeaveDownloadedGames) {
            val gamesIds = HashSet<String>()
            gamesRepository.getGames(true).forEach { info ->
                gamesIds.add(info.id)
            }

            GameWrapperFactory.getALL().forEach { gameWrapper ->
                gameWrapper.getObserveDownloadedGames().subscribe { downloadedIds ->
                    for (id in downloadedIds) {
                        if (!gamesIds.contains(id)) {
                            removeGame(GameInfo.create(id, gameWrapper.getEngineType()))
                        }
                    }
                }
            }
        }
    }

    override fun downloadGamesFromPreviousBuilds() {
        val gamesToDownload = ArrayList<GameInfo>()
        // removeGamesFromPreviousBuilds runs before the feature flag is checked, so with copying
        // disabled the ids are still collected from every wrapper reporting leftovers and are
        // simply not downloaded.
        GameWrapperFactory.getALL().forEach { gameWrapper ->
            if (gameWrapper.hasGamesFromPreviousBuilds()) {
                val gameIds = gameWrapper.removeGamesFromPreviousBuilds()
                gameIds.forEach { gameId ->
                    val game = gamesRepository.getGame(gameId)
                    // Ids unknown to the repository are skipped.
                    if (null != game) {
                        gamesToDownload.add(game)
                    }
                }
            }
        }

        if (!repository.featureConfig.isCopyGamesFromPreviousBuilds) {
            return
        }

        // Each game goes through downloadGame with the wifi check enforced, so each can fail
        // separately on connection, wifi, limit or space.
        gamesToDownload.forEach { game ->
            downloadGame(game)
        }
    }

    override fun unpackPreDownloadedGames(): Completable {
        return gamePreDownloadManager.unpackPreDownloadedGames()
    }

    /**
     * The cast throws ClassCastException if the lobby game is not also a GameInfo.
     */
    override fun getGameInstallationDate(game: LobbyGameInfo) =
            GameWrapperFactory.getGameWrapper(game as GameInfo).createDownloadInfo(game).installationDate

    /**
     * Example: coinSizes [1, 2, 5] becomes longArrayOf(1, 2, 5) and is saved for the event's game
     * group; nothing is saved when coinSizes or gameGroup is null.
     */
    private val gameLimitsHandler: IEventHandler<GameLimitsResponse> = object : IEventHandler<GameLimitsResponse> {
        override fun onEvent(event: GameLimitsResponse) {
            val data = event.data
            val gameGroup = data.gameGroup
            val coinSizes = data.coinSizes
            if (coinSizes != null) {
                val betsPerLine = LongArray(coinSizes.size)
                for (i in betsPerLine.indices) {
                    betsPerLine[i] = coinSizes[i].toLong()
                }

                if (gameGroup != null) {
                    gamesRepository.saveBetsPerLine(gameGroup, betsPerLine).subscribe()
                }
            }
        }
    }

    /**
     * Runs from init and again on each connect or resubscribe event, so jackpots and game-limit
     * handling resume after reconnection.
     */
    private fun subscribe() {
        jackpotManager.onStart()

        network.networkManager.registerEventHandler(gameLimitsHandler, GameLimitsResponse::class.java)
    }

    /**
     * Launch throttle flag: false for 3 seconds after each launch that gets past the install
     * check; only game switches ignore it.
     */
    internal var allowedGameLaunch = true

    private fun launchGame(activity: Activity, params: LaunchGameParams) {
        // The resolved info is written back into params; if params has none and the lobby lookup
        // also fails, NullPointerException is thrown.
        params.gameInfo = params.gameInfo ?: gamesRepository.getLobbyGame(params.gameId, params.htmlGameLaunch) ?: throw NullPointerException("gameInfo == null")

        val filteredGame = contentFilter.filter(params.gameInfo!!)
        // A game removed by the content filter is never launched; the user sees the unavailable
        // message instead.
        if (filteredGame == null) {
            lobby.commonDialogs.builder().message(I18N.get("LOBBY_GAME_INFO_GAME_UNAVAILABLE")).show(activity)
            return
        }
        val gameInfo = params.gameInfo as GameInfo?
        val gameState = getGameState(gameInfo!!)
        // Games waiting on an update check are sent to updateGame instead of being launched.
        if (gameState == GameState.CheckingUpdate || gameState == GameState.WaitingForUpdate) {
            updateGame(gameInfo, false)
        } else {
            val engine = params.gameInfo!!.engineType
            val gameVersion = repository.gameVersionsConfig.getGameEngineVersion(params.gameInfo!!.id, engine)

            if (params.gameInfo!!.engineType == GameEngine.NGM_GAME_TYPE && gameState === GameState.Installed) {
                // blockingGet makes the launch wait on the calling thread until the translation
                // check emits.
                val hasTranslation = hasTranslation(gameInfo, NCGamePlatform.get().lobby.getLanguage(true)).blockingGet()

                // An installed game whose stored version differs from the configured engine
                // version, or that lacks the current language, is updated rather than launched.
                if (gameVersion != GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).gameVersion || !hasTranslation) {
                    updateGame(gameInfo, false)
                    return
                }
            }

            // Defaults to "unknown"; the same value goes to the info screen and to the analytics
            // placeholders.
            val gameSource = params.analyticsParams["{game_source}"] ?: "unknown"
            if (gameState != GameState.Installed) {
                lobby.openGameInfo(activity, params.gameInfo!!.id, gameSource = gameSource)
                return
            }

            // Example: a start at t=0 posts a reset for t=3s; a startGame at t=1s is dropped,
            // while a switch at t=1s proceeds and posts another reset, but the earlier one still
            // re-enables launches at t=3s.
            if (!allowedGameLaunch && !params.isGameSwitch) {
                Log.e("GameLayerImpl", "Game launch has been prevented due to launch timeout")
                return
            }

            // blocks further launches for 3 seconds unless it is a game switch
            allowedGameLaunch = false
            // Posting to the main looper makes the reset run on the main thread, whatever thread
            // launched the game.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ allowedGameLaunch = true }, 3000)

            // Only launches that reach this point update the last-played date and the switcher;
            // earlier returns leave both unchanged.
            recentlyPlayed.saveLastPlayedDate(gameInfo, Date())

            if (params.isGameSwitch) {
                gameSwitcher.onGameSwitch(gameInfo)
            } else {
                gameSwitcher.onGameStart(gameInfo)
            }

            // The lobby game is looked up again for its type and name; requireNotNull throws
            // IllegalArgumentException if it is missing.
            val game = requireNotNull(gamesRepository.getLobbyGame(gameInfo.id, params.htmlGameLaunch))
            val gameType = game.gameType

            val gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo)

            // Missing keys give an empty string; present values are cast to String.
            val source = if (params.analyticsParams.containsKey("{source}")) params.analyticsParams["{source}"] as String else ""
            val quickSwitchDirection = if (params.analyticsParams.containsKey("{quickSwitchDirection}")) params.analyticsParams["{quickSwitchDirection}"] as String else ""
            // listOfNotNull drops the null for an unrecognised gameSource; a real-mode
            // "promo_banner" launch sends three events (play-for-real, promotion, game_start),
            // while an unknown source sends two.
            val analyticsEvents = listOfNotNull(
                    just(if (params.isRealMode) "game_start_play_for_real" else "game_start_play_for_fun"),
                    when (gameSource) {
                        "promo_banner" -> just("game_start_promotion")
                                .withPlaceholder("{promotion_name}", if (params.analyticsParams.containsKey("{promotion_name}")) params.analyticsParams.getValue("{promotion_name}") else "")
                        "bonus_msg" -> just("game_start_bonus")
                        "push_msg" -> just("game_start_push")
                        else -> null
                    },
                    just("game_start")
            )

            analyticsEvents.forEach { event ->
                analytics.sendEvent(event.withCommonLaunchGamePlaceholders(
                        gameId = gameInfo.id,
                        gameType = gameType,
                        gameTypeNew = gameType,
                        category = gameWrapper.getGameType(),
                        source = source,
                        gameSource = gameSource,
                        quickSwitchDirection = quickSwitchDirection,
                        gameName = game.name
                ))
            }

            // The wrapper receives the params with the multiple-games flag and brand name taken
            // from licensee settings.
            gameWrapper.startGame(
                    activity,
                    params.multipleGamesEnabled(repository.configs.licenseeSettings.isEnableMultipleGames)
                            .brandName(repository.configs.licenseeSettings.brandName)
            )
        }
    }

    /**
     * Every launch event gets the same placeholders: gameType fills two keys, "{game_type}" takes
     * the wrapper's category, and the name fills both "{gameName}" and "{game_name}"; the receiver
     * itself is returned.
     */
    private fun AnalyticsEvent.withCommonLaunchGamePlaceholders(gameId: String,
                                                                gameType: String,
                                                                gameTypeNew: String,
                                                                category: String,
                                                                source: String,
                                                                gameSource: String,
                                                                quickSwitchDirection: String,
                                                                gameName: String): AnalyticsEvent {
        withPlaceholder("{gameId}", gameId)
                .withPlaceholder("{gameType}", gameType)
                .withPlaceholder("{game_type_new}", gameTypeNew)
                .withPlaceholder("{game_type}", category)
                .withPlaceholder("{source}", source)
                .withPlaceholder("{game_source}", gameSource)
                .withPlaceholder("{quickSwitchDirection}", quickSwitchDirection)
                .withPlaceholder("{gameName}", gameName)
                .withPlaceholder("{game_name}", gameName)
        return this
    }

    override fun hasTranslation(gameInfo: GameInfo, language: String): Single<Boolean> {
        return gameUpdateHelper.hasTranslation(gameInfo, language)
    }

    /**
     * The String?.equals extension treats two nulls as equal, so with no current game and a null
     * gameCode this returns true.
     */
    override fun isGameInForeground(gameCode: String?): Boolean {
        val gameInfo = gameSwitcher.currentGameInfo
        return gameInfo?.id.equals(gameCode)
    }

    /**
     * A null betPerLine yields a Single that fails with NoSuchFieldException instead of returning
     * an empty array.
     */
    internal fun getDemoBetsPerLine(gameInfo: GameInfo): Single<LongArray> {
        val betPerLine = gameInfo.betPerLine
        return if (betPerLine != null) Single.just(betPerLine.toLongArray()) else Single.error(NoSuchFieldException())
    }

    private fun getFormattedDemoBetsPerLine(gameInfo: GameInfo): Single<String> {
        val formattedBetPerLine = gameInfo.formattedBetPerLine
        return if (formattedBetPerLine != null) Single.just(formattedBetPerLine) else Single.error(NoSuchFieldException())
    }
}
