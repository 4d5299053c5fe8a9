/*
 * Shows one game's details screen and acts as its navigator for details, login, registration and
 * search. The launch intent supplies the game info, game source, number of opened games and an
 * optional game tour, and onCreate reads them to build GameDetailsFragment. When runGame(params)
 * accepts a game, the activity does not start it; it sets a RESULT_OK intent describing the game
 * and finishes. If more than one game is already open, launches go through a confirmation dialog
 * instead, and onAlertButtonClicked finishes with the game once it is confirmed. Between onStart
 * and onStop the activity watches login events and closes on any state other than LoggedIn.
 */
package com.bralevo.unified.gamedetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.bralevo.game.GameWrapperFactory
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.inappsearch.SearchContract
import com.bralevo.unified.inappsearch.SearchFragment
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LoginFragmentFactory
import com.bralevo.unified.login.None
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import com.bralevo.utils.FeatureHelper
import rx.Subscription
import rx.functions.Action1

class GameDetailsActivity : BaseActivity(), GameDetailsContract.Navigator, BaseLoginContract.Navigator,
    SearchContract.Navigator, AlertButtonListener {

    /**
     * Assigned in onCreate from EXTRA_GAME_INFO; if that extra is missing the activity finishes
     * before this is set.
     */
    private lateinit var lobbyGameInfo: LobbyGameInfo
    private lateinit var gameSource: String
    /**
     * Above 1, every launch request opens the confirmation dialog first. At 0 or 1, for example
     * the default 0, the game is returned to the caller directly.
     */
    private var numberOfOpenedGames: Int = 0

    /**
     * Assigned in onCreate only after the validation check passes; it supplies the common dialogs
     * used for the launch confirmation.
     */
    private var lobby: GamesLobbyInterface? = null
    /**
     * Created in onStart and released in onStop, so login events are only observed while the
     * screen is started.
     */
    private var loginSubscription: Subscription? = null

    // BaseActivity
    override val fragmentContainerId get() = R.id.content_layout
    override val popupFragmentContainerId get() = R.id.popup_content_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When validation is needed, onCreate returns before the layout is set and before any
        // extra is read.
        if (middleLayer.needValidation()) return
        lobby = MultipleGamesPlatform.lobby

        setContentView(R.layout.activity_game_details)
        setTimeStatusBarView(findViewById<TimeStatusBarView>(R.id.time_view))
        // A missing game info finishes the activity and skips the rest of setup.
        lobbyGameInfo = intent.getParcelableExtra(EXTRA_GAME_INFO) ?: run {
            finish(); return
        }
        // The game source extra must be present; a null value throws here.
        gameSource = intent.getStringExtra(GAME_SOURCE)!!
        numberOfOpenedGames = intent.getIntExtra(EXTRA_NUMBER_OF_OPENED_GAMES, 0)

        // Runs only on first creation, so recreation neither resends the analytics event nor adds
        // a second fragment.
        if (savedInstanceState == null) {
            middleLayer.analytics.sendEvent(
                Events.just("game_info_opened")
                    .withPlaceholder("{gameType}", lobbyGameInfo.gameType)
                    .withPlaceholder("{gameName}", lobbyGameInfo.name)
                    .withPlaceholder("{game_name}", lobbyGameInfo.name)
            )
            // The tour extra may be null when no game tour was passed.
            replaceFragment(GameDetailsFragment.newInstance(lobbyGameInfo, intent.getParcelableExtra(EXTRA_GAME_TOUR), gameSource))
        }
    }

    override fun onFingerprintError() = showStandardLogin(None)

    override fun runGame(params: LaunchGameParams) {
        // Uses the game carried in params when present and otherwise looks it up by id; if both
        // are null, apply is skipped and nothing happens.
        val newGame = params.gameInfo ?: middleLayer.gamesRepository.getLobbyGame(params.gameId)
        newGame?.apply {
            // blockingGet waits on the calling thread for the check against the current lobby
            // language.
            val isTranslated = middleLayer.gameLayer.hasTranslation(
                    this,
                    NCGamePlatform.get().lobby.getLanguage(true)
                ).blockingGet()
            val gameEngineVersion =
                middleLayer.repository.gameVersionsConfig.getGameEngineVersion(
                    id, engineType
                )
            // An update is needed only when the config has a version and it differs from the
            // downloaded one. For example, config 5 with downloaded 4 needs an update, while no
            // config version never does.
            val isNeedUpdate = (gameEngineVersion != null) && (gameEngineVersion != GameWrapperFactory.getGameWrapper(this)
                .createDownloadInfo(this).gameVersion)
            // With several games open, the confirmation always uses real mode and passes null
            // analytics instead of the values in params.
            if (numberOfOpenedGames > 1) {
                showLaunchGameConfirmationMessage(gameId = id, analyticsParams = null, isRealMode = true)
            } else {
                // The game is returned to the caller only when it is translated and up to date;
                // otherwise an update is requested and the activity stays open.
                if (isTranslated && !isNeedUpdate) {
                    finishWithNewGame(
                        gameId = id,
                        isRealMode = params.isRealMode,
                        skipBrokenGameCheck = params.skipBrokenGameCheck,
                        skipKRiseCheck = params.skipKriseCheck,
                        analyticsParams = params.analyticsParams,
                    )
                } else {
                    middleLayer.gameLayer.updateGame(this@apply, false)
                }
            }
        }
    }

    override fun runGameForDemo(
        gameInfo: GameInfo,
        options: Bundle?,
        analyticsParams: Map<String, String>?,
    ) {
        // Demo launches skip the translation and version checks and always use demo mode.
        if (numberOfOpenedGames > 1) {
            showLaunchGameConfirmationMessage(gameId = gameInfo.id, null, isRealMode = false)
        } else {
            finishWithNewGame(
                gameId = gameInfo.id, isRealMode = false, skipBrokenGameCheck = false,
                skipKRiseCheck = false,
                analyticsParams = analyticsParams
            )
        }
    }

    /**
     * Stacks a further details screen on top of the current one rather than replacing it.
     */
    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        middleLayer.analytics.sendEvent(
            Events.just("game_info_opened")
                .withPlaceholder("{gameType}", gameInfo.gameType)
                .withPlaceholder("{gameName}", gameInfo.name)
        )
        addFragment(GameDetailsFragment.newInstance(gameInfo, gameSource = gameSource))
    }

    /**
     * All three close requests finish through the shared-element exit transition.
     */
    override fun onReconnectionDialogClose() = supportFinishAfterTransition()

    override fun closeCurrentScreen() = supportFinishAfterTransition()

    override fun enqueueClosingCurrentScreen() = supportFinishAfterTransition()

    /**
     * These navigator callbacks are intentionally no-ops on this screen.
     */
    override fun closeLoginScreen(skipReturnToMainScreen: Boolean) {}

    override fun closeForgotPasswordScreen() {}

    override fun closeChangePasswordScreen() {}

    override fun showLogin() {
        // The fingerprint path needs a connection; when checkConnection() returns false, no dialog
        // is shown.
        if (middleLayer.fingerprintLogin.shouldLoginWithNativeFingerprint()) {
            if (!checkConnection()) return
            FingerprintDialogs.showCommonLoginDialog(None, false, supportFragmentManager)
        } else {
            showStandardLogin(None)
        }
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        val fragment = LoginFragmentFactory.newInstance(
            middleLayer.repository, middleLayer.getUrls,
            afterLoginAction, null
        )
        // A feature flag chooses between the popup container and the main fragment container.
        if (FeatureHelper.isLoginPopup(middleLayer)) addPopupFragment(fragment) else addFragment(fragment)
    }


    override fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?) {}

    override fun showChangePasswordScreen(gameInfo: GameInfo?) {}

    override fun showSuccessfulRegistrationMessage() {}

    override fun showRegistration(gameInfo: GameInfo?) {
        // The registration URL arrives in the callback and is shown as a back-navigable page
        // without a login button, sub-header or search.
        Utils.openRegistrationWithMode(this, middleLayer) { url ->
            addFragment(
                ExternalPageFragment.builderWithBack()
                    .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                    .withUrl(url)
                    .withGameInfo(gameInfo)
                    .noLoginButton()
                    .noSubHeader()
                    .noSearch()
                    .build()
            )
        }
    }

    override fun showSearch() {
        addFragment(SearchFragment.newInstance())
    }


    override fun showMenu() {}

    override fun startMainScreen() {}

    override fun launchApp(checkMaintenancePage: Boolean) {}

    override fun navigateToForceUpdateScreen() = startForceUpdateScreen()

    override fun startGameTour(gameTour: GameTourModel) {
        middleLayer.gameTour.startGameTour(this, gameTour)
    }

    override fun openExternalApp(packageName: String) {}

    override fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle) {}

    override fun handlePromotionClick(promotionItem: PromotionItem) {}

    override fun showMyAccount() {}

    override fun runGame(
        gameInfo: LobbyGameInfo,
        gameActivityOptions: Bundle?,
        analyticsParams: Map<String, String?>?,
        gameTour: GameTourModel?
    ) {
        // Null analytics values are dropped; for example {a=1, b=null} becomes {a=1}.
        val params = HashMap<String, String>()
        analyticsParams?.forEach { (key, value) -> if (value != null) params[key] = value }
        // Unlike runGame(params), this overload launches through middleLayer and does not finish
        // the activity.
        middleLayer.runGame(this, LaunchGameParams(gameInfo.id, gameInfo, options = gameActivityOptions, analyticsParams = params, gameTour = gameTour))
    }

    override fun showSearch(searchText: String) {
        addFragment(SearchFragment.newInstance(searchText))
    }

    override fun showDeposit() {
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    }

    // Other
    override fun goToMainScreen() {
        supportFinishAfterTransition()
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
        replaceFragment(AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras))
    }

    //Update game confirmation
    private fun finishWithNewGame(
        gameId: String?,
        isRealMode: Boolean,
        skipBrokenGameCheck: Boolean,
        skipKRiseCheck: Boolean,
        analyticsParams: Map<String, String>?
    ) {
        // The result intent carries the id, the mode, both skip flags and the analytics as a
        // nested bundle.
        val intent = Intent().apply {
            putExtra("gameID", gameId)
            putExtra("realMode", isRealMode)
            putExtra("SKIP_BROKEN_GAME_CHECK_KEY", skipBrokenGameCheck)
            putExtra("SKIP_KRISE_CHECK_KEY", skipKRiseCheck)
            putExtra("Analytic_params", AndroidUtils.mapToBundle(analyticsParams))
        }
        // The result must be set before finishing so that the caller receives it.
        setResult(android.app.Activity.RESULT_OK, intent)
        supportFinishAfterTransition()
    }

    private fun showLaunchGameConfirmationMessage(
        gameId: String?,
        analyticsParams: Map<String, String>?,
        isRealMode: Boolean
    ) {
        // The same keys, gameID and realMode, are read back in onAlertButtonClicked when the
        // launch is confirmed.
        val bundle = Bundle().apply {
            putString("gameID", gameId)
            putBoolean("realMode", isRealMode)
            putBundle("ANALYTIC_PARAMS", AndroidUtils.mapToBundle(analyticsParams))
        }
        lobby!!.commonDialogs!!.showLaunchGameConfirmationMessage(this@GameDetailsActivity, bundle)
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // The base handler runs first for every dialog button.
        super.onAlertButtonClicked(requestId, buttonType, extras)
        // 29: launch game confirmation dialog, 107: confirming button
        if (requestId == 29 && buttonType == 107) {
            // A confirmed launch never skips the broken-game or KRise checks and sends empty
            // analytics; extras are required here.
            finishWithNewGame(
                extras!!.getString("gameID"), extras.getBoolean("realMode"), false,
                false, emptyMap()
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Any event whose state is not LoggedIn, such as a logout, closes the screen.
        loginSubscription = RxBridge.create(middleLayer.userService.loginEventObservable)
            .subscribe(Action1<LoginEvent> { event ->
                if (event.loginState != LoginState.LoggedIn) {
                    finish()
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing here stops login events from reaching a stopped screen; a new subscription
        // is made on the next onStart.
        loginSubscription!!.unsubscribe()
    }

    companion object {
        /**
         * These keys are public so that callers can reference them.
         */
        const val GAME_SOURCE = "GAME_SOURCE"
        const val EXTRA_NUMBER_OF_OPENED_GAMES = "EXTRA_NUMBER_OF_OPENED_GAMES"

        /**
         * These keys are private and are only written by createStartingIntent.
         */
        private const val EXTRA_GAME_INFO = "game_info"
        private const val EXTRA_GAME_TOUR = "game_tour"

        /**
         * The game info is cast so the Parcelable overload of putExtra is chosen;
         * numberOfOpenedGames defaults to 0, which skips the launch confirmation. A game of a game
         * tour carries the tour, which its play buttons then start.
         */
        fun createStartingIntent(context: Context?, gameInfo: LobbyGameInfo?, numberOfOpenedGames: Int = 0, gameSource: String,
                                 gameTour: GameTourModel? = null): Intent {
            return Intent(context, GameDetailsActivity::class.java)
                .putExtra(EXTRA_GAME_INFO, gameInfo as Parcelable?)
                .putExtra(EXTRA_GAME_TOUR, gameTour)
                .putExtra(EXTRA_NUMBER_OF_OPENED_GAMES, numberOfOpenedGames)
                .putExtra(GAME_SOURCE, gameSource)
        }
    }
}
