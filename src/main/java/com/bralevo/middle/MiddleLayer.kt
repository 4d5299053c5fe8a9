/*
 * Builds the app's middle-layer services and runs the startup configuration sequence. The
 * constructor creates every service in dependency order around one shared OkHttpClient, a
 * Repository backed by SharedPreferences, and the Lobby. loadInitialConfigs builds a long
 * Completable chain and caches it so it runs once: installer, domains, configs, IMS connection,
 * location, services, country check, predefined URLs and config cache write. Each call then adds
 * steps that run every time: JSON processing, error handling, marking the layer initialized, and
 * the maintenance and update checks. invalidate and reloadConfig clear the cached chain and the
 * initialized flag, so the next load runs the whole sequence again.
 */
package com.bralevo.middle

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import android.preference.PreferenceManager

import com.bralevo.game.GameLayer
import com.bralevo.game.GameLayerImpl
import com.bralevo.game.GameManagement
import com.bralevo.game.GamePreferencesImpl
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.gameplatform.dynamicload.ModuleResource
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.analytics.AnalyticsImpl
import com.bralevo.middle.analytics.statistics.Statistics
import com.bralevo.middle.analytics.statistics.StatisticsImpl
import com.bralevo.middle.chat.Chat
import com.bralevo.middle.chat.ChatImpl
import com.bralevo.middle.configmanager.CacheFilesLoaderImpl
import com.bralevo.middle.configmanager.ConfigJsonParser
import com.bralevo.middle.configmanager.ConfigManager
import com.bralevo.middle.configmanager.FileCache
import com.bralevo.middle.configmanager.FileCacheImpl
import com.bralevo.middle.configmanager.FileLoaderImpl
import com.bralevo.middle.configmanager.FilesLoader
import com.bralevo.middle.configmanager.FilesLoaderCachingInterceptor
import com.bralevo.middle.configmanager.JsonAdapter
import com.bralevo.middle.configmanager.JsonReferencesProcessorImpl
import com.bralevo.middle.configmanager.OnlineFilesLoaderImpl
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.cookie.CookiesImpl
import com.bralevo.middle.data.LobbyRepositoryImpl
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.SharedPreferencesDataSource
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.data.content.ContentFilterImpl
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.data.games.GamesRepositoryImpl
import com.bralevo.middle.deeplink.DeepLinkNavigator
import com.bralevo.middle.deviceprint.DevicePrint
import com.bralevo.middle.deviceprint.DevicePrintImpl
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.features.popupmessages.PopUpMessagesManagerImpl
import com.bralevo.middle.features.ratemyapp.RateMyAppController
import com.bralevo.middle.features.toastermessage.ToasterMessageManagerImpl
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintLoginImpl
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.middle.fingerprint.FingerprintManagerImpl
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.frontend.multidomain.MultiDomainImpl
import com.bralevo.middle.gameadvisor.GameAdvisorManager
import com.bralevo.middle.gameadvisor.GameAdvisorManagerImpl
import com.bralevo.middle.gametour.GameTourIml
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.geturls.GetUrlsImpl
import com.bralevo.middle.geturls.UrlIdParameterStore
import com.bralevo.middle.geturls.UrlIdParameterStoreImpl
import com.bralevo.middle.globalsearch.SystemSearchManager
import com.bralevo.middle.ingamelobby.InGameLobby
import com.bralevo.middle.ingamelobby.InGameLobbyImpl
import com.bralevo.middle.language.LanguageManager
import com.bralevo.middle.language.LanguageManagerIml
import com.bralevo.middle.leaderboards.LeaderboardHelper
import com.bralevo.middle.liveagent.LiveAgentChatHelper
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.location.LocationHelper
import com.bralevo.middle.location.LocationService
import com.bralevo.middle.maintenance.Maintenance
import com.bralevo.middle.maintenance.MaintenanceImpl
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.middle.model.config.InstallerConfig
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.middle.moreapps.MoreAppsModelImpl
import com.bralevo.middle.network.Network
import com.bralevo.middle.network.NetworkImpl
import com.bralevo.middle.notifications.INotificationManager
import com.bralevo.middle.notifications.LocalNotificationManagerImpl
import com.bralevo.middle.permissions.PermissionManager
import com.bralevo.middle.permissions.PermissionManagerImpl
import com.bralevo.middle.promotions.Promotions
import com.bralevo.middle.promotions.PromotionsImpl
import com.bralevo.middle.push.Push
import com.bralevo.middle.push.PushImpl
import com.bralevo.middle.realitycheck.RealityCheck
import com.bralevo.middle.realitycheck.RealityCheckImpl
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.reconnection.DefaultReconnectionManager
import com.bralevo.middle.regulation.LobbyRegulationManager
import com.bralevo.middle.regulation.RegulationManagerImpl
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.settings.SettingsImpl
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.update.UpdateManager
import com.bralevo.middle.update.UpdateManagerImpl
import com.bralevo.middle.urltemplate.UrlTemplate
import com.bralevo.middle.urltemplate.UrlTemplateImpl
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.userservice.UserServiceImpl
import com.bralevo.middle.userservice.game.UserGameServiceImpl
import com.bralevo.middle.waitingmessages.WaitingMessagesManagerImpl
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.middle.windowsession.WindowSessionServiceImpl
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.dialogs.Suspendable
import com.bralevo.unified.commons.dialogs.SuspendableImpl
import com.bralevo.unified.commons.game.GameTour
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.JsonMergerImpl

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

import java.util.concurrent.atomic.AtomicReference

import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Constructed only through create in the companion object, so every instance gets the Application
 * and Lobby that all the services below are built from.
 */
class MiddleLayer private constructor(
        internal val context: Application,
        override val lobby: Lobby
) : IMiddleLayer {
    /**
     * Unset until prepareDeepLinkNavigator is called; reading it earlier throws
     * UninitializedPropertyAccessException, and only this class can assign it.
     */
    lateinit var deepLinkNavigator: DeepLinkNavigator
        private set
    /**
     * Holds the cached startup chain built in loadInitialConfigs; null means the next call builds
     * a fresh chain. invalidate and reloadConfig set it back to null so the full sequence runs
     * again.
     */
    private var initialConfigLoadCompletable: Completable? = null
    /**
     * Set true only by the initialize step near the end of a successful loadInitialConfigs;
     * needValidation returns its negation, and invalidate and reloadConfig clear it.
     */
    private var isInitialized = false
    /**
     * Assigned in init after userService is created; the logout callback passed to UserServiceImpl
     * reads this property only when onBeforeLogout runs, not at construction.
     */
    override lateinit var waitingMessagesManager: WaitingMessagesManager

    /**
     * Emits an empty string after reloadConfig or reloadExternalJson completes; the value carries
     * no data, only the signal.
     */
    private val configChangedSubject = PublishSubject.create<String>()
    /**
     * Carries app-level events, such as the loginForGame request that runGame emits for a
     * real-mode launch without a logged-in user.
     */
    private val appEventSubject = PublishSubject.create<IMiddleLayer.AppEvent>()
    internal var isFirstEntrance = true
    /**
     * Gate for runGame: cleared on each accepted launch and restored three seconds later, so
     * repeated launch calls inside that window do nothing.
     */
    private var allowedGameLaunch = true

    /**
     * Exposed as plain Observables, so subscribers can listen but cannot emit.
     */
    override val configChangedObservable: Observable<String> = configChangedSubject
    override val appEventObservable: Observable<IMiddleLayer.AppEvent> = appEventSubject

    /**
     * SuspendableImpl is an object, so every MiddleLayer shares the same instance; it is handed to
     * the popup and toaster managers.
     */
    override val suspendable: Suspendable = SuspendableImpl

    /**
     * Single HTTP client shared by the online file loader, download items, the game layer, chat
     * and the live agent helper.
     */
    val okHttpClient: OkHttpClient
    override val permissionManager: PermissionManager
    override val repository: Repository
    internal val fileCache: FileCache
    internal val cachingInterceptor: FilesLoaderCachingInterceptor
    override val settings: Settings
    override val analytics: Analytics
    override val statistics: Statistics
    override val languageManager: LanguageManager
    override val network: Network
    val locationService: LocationService
    override val umsService: UmsService
    override val regulationManager: LobbyRegulationManager
    override val moreAppsModel: MoreAppsModel
    internal val systemSearchManager: SystemSearchManager
    override val push: Push
    override val urlTemplate: UrlTemplate
    override val multiDomain: MultiDomain
    override val urlIdParameterStore: UrlIdParameterStore
    override val getUrls: GetUrls
    override val cookies: Cookies
    /**
     * onlineFilesLoader fetches over the network with cachingInterceptor attached,
     * offlineFilesLoader reads fileCache, and fileLoader is built from both.
     */
    private val onlineFilesLoader: FilesLoader
    private val offlineFilesLoader: FilesLoader
    val fileLoader: FilesLoader
    override val updateManager: UpdateManager
    val gamePreferences: GamePreferences
    val userGameService: UserGameService
    override val fingerprintManager: FingerprintManager
    override val fingerprintLogin: FingerprintLogin
    override val devicePrint: DevicePrint
    override val userService: UserService
    override val windowSessionManager: WindowSessionManager
    override val contentFilter: ContentFilter
    override val gamesRepository: GamesRepository
    override val gameAdvisorManager: GameAdvisorManager
    override val lobbyRepository: LobbyRepository
    override val reconnectionManager: BaseReconnectionManager
    override val gameLayer: GameLayer
    val popupMessagesManager: PopUpMessagesManagerImpl
    override val toasterMessagesManager: ToasterMessageManagerImpl
    override val promotions: Promotions
    override val inGameLobby: InGameLobby
    internal val configManager: ConfigManager
    private val jsonAdapter: JsonAdapter
    override val maintenance: Maintenance
    override val rateMyAppController: RateMyAppController
    override val realityCheck: RealityCheck
    private val errorManager: DynamicErrorManager
    override val chat: Chat
    override val gameTour: GameTour
    override val localNotificationsManager: INotificationManager
    val leaderboardHelper: LeaderboardHelper
    override val geoComplyHelper: GeoComplyHelper

    /**
     * Delegates on every read, so it always returns the gameManagement of the gameLayer created in
     * init.
     */
    override val gameManagement: GameManagement
        get() = gameLayer.gameManagement

    /**
     * Order matters here: each service is created only after the services it takes as arguments.
     * Several constructors receive this before init finishes, while later properties are still
     * unassigned.
     */
    init {
        ModuleResource.init(context)

        // BASIC level logs request and response lines, without headers or bodies, under this
        // class's tag through Logger.d.
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Logger.d(LOG_TAG, message)
            }
        }).apply { level = HttpLoggingInterceptor.Level.BASIC }
        // Connect and read timeouts are both 10 seconds; a slower server fails the request with a
        // timeout.
        okHttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .readTimeout(10, TimeUnit.SECONDS)
                .hostnameVerifier(object : HostnameVerifier {
                    // hosts listed in trusted_host_names are also checked with the standard hostname check
                    override fun verify(hostName: String, session: SSLSession): Boolean {
                        // The trusted host list is read from resources on every verification, not
                        // once.
                        val trustedHostNames = context.resources.getStringArray(R.array.trusted_host_names)
                        for (trustedHostName in trustedHostNames) {
                            if (trustedHostName == hostName) {
                                return OkHostnameVerifier.INSTANCE.verify(hostName, session)
                            }
                        }

                        return OkHostnameVerifier.INSTANCE.verify(hostName, session)
                    }
                })
                .build()

        // Realm is set up before any service is built, so a service that opens the default Realm
        // while being constructed finds this configuration already in place.
        initRealm()

        // Download items get the shared client, so downloads use the same timeouts and logging as
        // the rest of the layer.
        DownloadItemProvider.get().setOkHttpClient(okHttpClient)
        DownloadManager.init(context)
        permissionManager = PermissionManagerImpl(context)

        // One parser instance is shared by the repository's preference source, ConfigManager and
        // JsonAdapter.
        val parser = ConfigJsonParser()
        // Repository data lives in the app's default SharedPreferences and is decoded with the
        // shared parser.
        repository = Repository(SharedPreferencesDataSource(PreferenceManager.getDefaultSharedPreferences(context), parser))

        // Both file loaders below are given this cache, named by CONFIG_CACHE_NAME.
        fileCache = FileCacheImpl(context, CONFIG_CACHE_NAME)
        cachingInterceptor = FilesLoaderCachingInterceptor()

        // Settings, analytics, statistics and language manager form a chain: each takes the one
        // created before it. Analytics also receives this.
        settings = SettingsImpl(context, repository)
        analytics = AnalyticsImpl(context, settings, this)
        statistics = StatisticsImpl(settings, analytics)
        languageManager = LanguageManagerIml(settings)

        // Network depends on languageManager and analytics, so it must come after them.
        network = NetworkImpl(repository, languageManager, context, analytics)
        locationService = LocationHelper(context, network)
        umsService = UmsService(network, repository, settings)
        regulationManager = RegulationManagerImpl(context, locationService, repository)
        moreAppsModel = MoreAppsModelImpl(repository)
        systemSearchManager = SystemSearchManager(context)
        push = PushImpl(lobby)
        urlTemplate = UrlTemplateImpl(context, this)
        multiDomain = MultiDomainImpl(context, repository, analytics)
        urlIdParameterStore = UrlIdParameterStoreImpl(repository)
        getUrls = GetUrlsImpl(network,
                umsService,
                repository,
                urlTemplate,
                multiDomain,
                urlIdParameterStore,
                MultiProcessPrefsDB(context),
                settings)

        cookies = CookiesImpl(context, repository, settings, getUrls)
        // jsonAdapter receives this online loader directly, while startup JSON processing goes
        // through the combined fileLoader.
        onlineFilesLoader = OnlineFilesLoaderImpl(fileCache, cookies, okHttpClient).apply { addInterceptor(cachingInterceptor) }
        offlineFilesLoader = CacheFilesLoaderImpl(fileCache)
        fileLoader = FileLoaderImpl(onlineFilesLoader, offlineFilesLoader)

        // Created before userService, which takes updateManager as an argument.
        updateManager = UpdateManagerImpl(context, this, lobby)
        gamePreferences = GamePreferencesImpl(context)
        userGameService = UserGameServiceImpl(this, gamePreferences)
        fingerprintManager = FingerprintManagerImpl.getInstance(context, settings)
        fingerprintLogin = FingerprintLoginImpl(settings, repository, cookies, fingerprintManager)
        devicePrint = DevicePrintImpl(context)
        // The anonymous callback refers to waitingMessagesManager, which is not yet assigned at
        // this point. It is safe only because the property is read when onBeforeLogout runs, after
        // init has finished.
        userService = UserServiceImpl(context,
                network,
                umsService,
                cookies,
                multiDomain,
                repository,
                settings,
                analytics,
                statistics,
                getUrls,
                updateManager,
                regulationManager,
                userGameService,
                object : WaitingMessagesManager.OnBeforeLogoutCallback {
                    override fun onBeforeLogout() {
                        waitingMessagesManager.onBeforeLogout()
                    }
                },
                fingerprintLogin,
                this)

        windowSessionManager = WindowSessionManager(WindowSessionServiceImpl(network, userService, repository), umsService, lobby)

        // Assigned right after userService, which it needs; this is the instance the logout
        // callback above forwards to.
        waitingMessagesManager = WaitingMessagesManagerImpl(network, umsService, userService, lobby)

        contentFilter = ContentFilterImpl(userService, repository)
        gamesRepository = GamesRepositoryImpl(repository, contentFilter, multiDomain)
        gameAdvisorManager = GameAdvisorManagerImpl(repository, gamesRepository, umsService)
        lobbyRepository = LobbyRepositoryImpl(repository, gamesRepository)
        reconnectionManager = DefaultReconnectionManager(context, lobby, network, userService, repository, this)
        // Built after reconnectionManager and contentFilter, which it takes as arguments. The
        // popup, toaster, tour and JSON components below all receive it.
        gameLayer = GameLayerImpl(context, network, userService, repository, gamesRepository, reconnectionManager, multiDomain, analytics, okHttpClient, contentFilter, settings, userGameService)
        popupMessagesManager = PopUpMessagesManagerImpl(network, lobby.commonDialogs, userService, gamesRepository, gameLayer, suspendable, repository)
        toasterMessagesManager = ToasterMessageManagerImpl(network, lobby.commonDialogs, userService, gamesRepository, gameLayer, suspendable, repository)
        promotions = PromotionsImpl(contentFilter, repository, gamesRepository, settings, getUrls, context)
        inGameLobby = InGameLobbyImpl(repository, gamesRepository)
        configManager = ConfigManager(repository, gamesRepository, languageManager, multiDomain, context, parser, JsonMergerImpl(), JsonReferencesProcessorImpl())
        jsonAdapter = JsonAdapter(context, getUrls, onlineFilesLoader, repository, gamesRepository, GameDownloadInfoProvider, gameLayer, parser)
        maintenance = MaintenanceImpl(getUrls, repository, languageManager, context)
        // Hands the lobby repository to the Lobby, which was created before this layer existed.
        lobby.injectRepository(lobbyRepository)
        rateMyAppController = RateMyAppController(lobby.commonDialogs, context, repository)
        realityCheck = RealityCheckImpl(this, lobby)
        errorManager = DynamicErrorManager(context, repository, lobby)
        chat = ChatImpl(context, repository, getUrls, userService, okHttpClient)
        gameTour = GameTourIml(gameLayer, lobbyRepository, userService)
        localNotificationsManager = LocalNotificationManagerImpl(context, repository)
        leaderboardHelper = LeaderboardHelper(this)
        // The casts succeed because locationService and network were created as LocationHelper and
        // NetworkImpl above.
        geoComplyHelper = GeoComplyHelper(userService, repository, lobby.commonDialogs, locationService as LocationHelper, network as NetworkImpl)
    }

    /**
     * Built on first access rather than during construction.
     */
    override val liveAgentChatHelper: LiveAgentChatHelper by lazy {
        LiveAgentChatHelper(repository, okHttpClient, getUrls)
    }

    fun prepareDeepLinkNavigator(navigator: DeepLinkNavigator) {
        deepLinkNavigator = navigator
    }

    /**
     * Invalidates only when a locale change would show. Configs, the regulation config, the
     * language manager's repository and I18N must all be ready. The localized ISO code must also
     * differ, ignoring case, from I18N's current locale. Example: "de" against "DE" counts as
     * equal and nothing happens; "de" against "en" logs out and clears the cached startup chain.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        val regulationConfig = if (repository.isConfigInitialized) repository.regulationConfig else null
        if (regulationConfig != null && languageManager.hasRepository() && I18N.get().isInitialized) {
            val languageConfig = languageManager.getLocalizedLanguage(context)
            if (!languageConfig.isoCode.equals(I18N.get().currentLocale, ignoreCase = true)) {
                invalidate()
            }
        }
    }

    /**
     * Registers DBMigration with schema version 3; Realm runs the migration when the stored schema
     * is older than this version.
     */
    private fun initRealm() {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
                .schemaVersion(DB_SCHEMA_VERSION.toLong())
                .migration(DBMigration())
                .build())
    }

    /**
     * Returns at once while allowedGameLaunch is false. Otherwise the cases are, in order: real
     * mode without login emits loginForGame instead of launching; a present game tour starts the
     * tour; real mode shows the GeoComply dialog and starts the game after it; fun mode starts the
     * game directly.
     */
    override fun runGame(activity: Activity, gameInfoParams: LaunchGameParams) {
        if (allowedGameLaunch) {
            allowedGameLaunch = false
            // ignore further launch requests for 3 seconds
            Handler().postDelayed({ allowedGameLaunch = true }, 3000)
            if (gameInfoParams.isRealMode && !repository.userInfo.isLoggedIn()) {
                appEventSubject.onNext(IMiddleLayer.AppEvent.loginForGame(gameInfoParams.gameInfo, gameInfoParams.analyticsParams, gameInfoParams.gameTour))
            } else if (gameInfoParams.gameTour != null) {
                gameTour.startGameTour(activity, gameInfoParams.gameTour!!)
            } else {
                if(gameInfoParams.isRealMode) {
                    // The game starts only when the Completable from showDialogIfNeeded completes.
                    geoComplyHelper.showDialogIfNeeded().subscribe(Action { gameLayer.startGame(activity, gameInfoParams) })
                } else {
                    gameLayer.startGame(activity, gameInfoParams)
                }
            }
        }
    }

    override fun needValidation(): Boolean {
        return !isInitialized
    }

    /**
     * Starts a logout without waiting for it and drops the cached startup chain, so the next
     * loadInitialConfigs rebuilds everything from the first step.
     */
    override fun invalidate() {
        userService.logout().subscribe()
        isInitialized = false
        initialConfigLoadCompletable = null
    }

    /**
     * Reloads external JSON, which does nothing unless the feature config enables it, then logs
     * out of FreshChat.
     */
    override fun onLogout() {
        reloadExternalJson()
        FreshChatWrapper.logout()
    }

    /**
     * Also restores isFirstEntrance, so the next entrance after exit is treated as the first one.
     */
    fun invalidateOnExit() {
        invalidate()
        isFirstEntrance = true
    }

    /**
     * Each call creates a fresh AtomicReference shared by its start, completion and error
     * callbacks. What the start callback stores is seen only by that wrapper's other two
     * callbacks.
     */
    fun <T> log(obs: Observable<T>, message: String): Observable<T> {
        val started = AtomicReference<Long?>()
        return obs.doOnSubscribe(ObservableStartLogger(message, started))
                .doOnComplete(ObservableCompletionAction(message, started))
                .doOnError(ObservableErrorLogger(message, started))
    }

    /**
     * Same pattern for Single, with the success callback in place of completion.
     */
    fun <T> log(obs: Single<T>, message: String): Single<T> {
        val started = AtomicReference<Long?>()
        return obs.doOnSubscribe(SingleStartLogger(started, message))
                .doOnSuccess(SingleSuccessLogger(message, started))
                .doOnError(SingleErrorLogger(message, started))
    }

    /**
     * Same pattern for Completable.
     */
    fun log(obs: Completable, message: String): Completable {
        val started = AtomicReference<Long?>()
        return obs.doOnSubscribe(CompletableStartLogger(started, message))
                .doOnComplete(CompletableCompletionAction(message, started))
                .doOnError(CompletableErrorLogger(message, started))
    }

    /**
     * The first part is built once and stored with cache(), so repeated or concurrent callers
     * share one run and its result, failure included, until invalidate or reloadConfig clears it.
     * loadPhpUrl and envUrl affect only the call that builds the cache; later calls with other
     * values reuse the cached outcome. The part after it runs again on every call.
     */
    override fun loadInitialConfigs(checkMaintenancePage: Boolean, loadPhpUrl: String?, envUrl: String?): Completable {
        if (initialConfigLoadCompletable == null) {
            // startWith makes initializeInstaller run before multiDomain.initializeByCdn, and the
            // pair subscribes on the io scheduler.
            initialConfigLoadCompletable = multiDomain.initializeByCdn().startWith(log(initializeInstaller(), "initializeInstaller")).subscribeOn(Schedulers.io())
                    .andThen(log(Completable.defer(LoadConfigsCallable(this, loadPhpUrl, envUrl)), "loadConfigs"))
                    .andThen(log(Completable.defer(ApplyInstallerCallable(this)), "apply installer configuration"))
                    .onErrorResumeNext(ConfigLoadErrorFunction)
                    .andThen(log(Completable.defer(CheckOgwInitializationCallable(this)).doOnComplete {
                        // refresh domains in the background, errors are ignored
                        multiDomain.updateDomains().onErrorComplete().subscribe()
                    }, "updateDomains"))
                    .andThen(log(Completable.defer {
                        // Connects to the licensee environment's port and address after the
                        // address passes through multiDomain.processUrl.
                        // ImsConnectionErrorFunction handles connection errors, and the next steps
                        // run on the main thread.
                        network.connect(context, repository.licenseeEnvironmentConfig.port, multiDomain.processUrl(repository.licenseeEnvironmentConfig.address), repository.licenseeEnvironmentConfig.isSslEnabled)
                    }, "connect to IMS")
                            .onErrorResumeNext(ImsConnectionErrorFunction)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                    .andThen(log(Completable.defer {
                        // Runs on the main thread because of the observeOn above, and subscribes
                        // the window session service before location is determined.
                        windowSessionManager.subscribeWindowSessionService()
                        // With the location check off, this step completes without touching the
                        // location service.
                        if (isLocationCheckEnabled) {
                            locationService.initialize()
                        } else {
                            Completable.complete()
                        }
                    }, "define location"))
                    .andThen(log(Completable.defer(InitServicesCallable(this)), "init analytics, updateManager, gameLayer, toastermanager, popupManager").observeOn(AndroidSchedulers.mainThread()))
                    .andThen(log(Completable.defer(InitPushCallable(this)), "init Push"))
                    .andThen(log(Completable.defer(InitDevicePrintCallable(this)), "init devicePrint"))
                    .observeOn(Schedulers.io())
                    .andThen(log(Single.defer<LobbyRegulationManager.Success> {
                        // With the location check off, a new Success is returned without
                        // contacting the regulation manager. Otherwise singleOrError fails the
                        // chain unless validateCounty emits exactly one item.
                        if (isLocationCheckEnabled) {
                            regulationManager.validateCounty()
                                    .observeOn(Schedulers.io()).singleOrError()
                        } else {
                            Single.just(LobbyRegulationManager.Success())
                        }
                    }, "validate country"))
                    .flatMapCompletable {
                        // The Success value itself is ignored; it only allows predefined URLs to
                        // load.
                        log(getUrls.loadPredefinedUrls(), "loadPredefinedUrls")
                    }
                    .andThen(Completable.defer(WriteConfigCacheCallable(this)))
                    .doOnError(PrintStackTraceConsumer)
                    .cache()
        }
        // The !! relies on the branch above having assigned the field when it was null. From here
        // on, each call adds its own image cache check and JSON processing. On the main thread it
        // then handles errors, marks the layer initialized, runs the optional maintenance check
        // and checks for updates.
        return initialConfigLoadCompletable!!
                .andThen(log(updateManager.checkImagesCache(), "updateManager.checkImagesCache()"))
                .andThen(log(Completable.defer { jsonAdapter.processJson(fileLoader) }, "jsonAdapter.processJson"))
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(log(errorManager.handleErrors(), "errorManager.handleErrors"))
                .andThen(initialize())
                .andThen(log(Completable.defer { if (checkMaintenancePage) maintenance.checkIsMaintenanceHappening() else Completable.complete() }, "maintenance check"))
                .andThen(log(Completable.defer { updateManager.checkUpdates().subscribeOn(Schedulers.io()) }, "checkUpdates"))
    }

    /**
     * True whenever the licensee enables the check; otherwise falls back to the
     * is_google_play_build flag. Example: check disabled in config on a Play build gives true;
     * disabled and not a Play build gives false. It reads repository.configs, so configs must
     * already be loaded.
     */
    private val isLocationCheckEnabled: Boolean
        get() = if (!repository.configs.licenseeSettings.isLocationCheckEnabled) {
            context.resources.getBoolean(R.bool.is_google_play_build)
        } else true

    /**
     * Deferred so the flag flips only when the chain reaches this step, after error handling and
     * before the maintenance check; any earlier failure leaves it false.
     */
    private fun initialize(): Completable {
        return Completable.defer {
            isInitialized = true
            Completable.complete()
        }
    }

    /**
     * Clears the cache first so loadInitialConfigs builds a new chain with these URLs. The
     * maintenance check always runs, and configChangedObservable is signalled only on success.
     */
    override fun reloadConfig(loadPhpUrl: String?, envUrl: String?): Completable {
        initialConfigLoadCompletable = null
        isInitialized = false
        return loadInitialConfigs(true, loadPhpUrl, envUrl).doOnComplete { configChangedSubject.onNext("") }
    }

    /**
     * Does nothing unless external config is enabled. Otherwise it processes the JSON, handles
     * errors on the main thread and then signals configChangedSubject. Failures go to
     * ReloadExternalJsonErrorLogger and emit nothing.
     */
    override fun reloadExternalJson() {
        if (!repository.featureConfig.isExternalConfigEnabled) return
        reloadExternalJsonCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(errorManager.handleErrors())
                .subscribe(Action { configChangedSubject.onNext("") }, ReloadExternalJsonErrorLogger)
    }

    /**
     * Deferred so processJson runs on each subscription rather than when this method is called;
     * unlike reloadExternalJson, it skips the feature check and error handling.
     */
    override fun reloadExternalJsonCompletable(): Completable {
        return Completable.defer { jsonAdapter.processJson(fileLoader) }
    }

    /**
     * Runs on subscription. With no stored installer config it tries to initialize one from
     * external storage; otherwise it broadcasts the existing installers.
     */
    fun initializeInstaller(): Completable {
        return Completable.fromAction {
            if (repository.getInstallerConfig() == null) {
                Logger.d("Installer: ", "Installer config does not exits - initializing from storage")
                InstallerConfig.tryToInitFromExternalStorage(context, repository)
            } else {
                InstallerConfig.broadcastInstallers(context)
                Logger.d("Installer: ", "Installer config received from intent, sending broadcast to other installers")
            }
        }
    }

    companion object {
        private val INITIALIZATION_FLOW = "Initialization"
        private const val CONFIG_CACHE_NAME = "config"
        /**
         * Passed to Realm as a long in initRealm; raising it triggers DBMigration for databases
         * stored at a lower version.
         */
        private const val DB_SCHEMA_VERSION = 3
        /**
         * Tag used by the HTTP logging interceptor for every request it logs.
         */
        private val LOG_TAG = MiddleLayer::class.java.simpleName

        /**
         * The only way to construct a MiddleLayer; each call builds a new instance with its own
         * full set of services.
         */
        fun create(context: Application, lobby: Lobby): MiddleLayer {
            return MiddleLayer(context, lobby)
        }
    }
}// create object only by this method
