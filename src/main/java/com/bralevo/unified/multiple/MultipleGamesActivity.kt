/*
 * Hosts up to three game fragments on one screen: one is shown full-size, and the others are shown
 * as small bordered tiles docked at the bottom left or bottom right. The activity also routes
 * lobby, dialog and reconnection callbacks to these games. onCreate checks the platform, builds
 * three LayoutWrapper slots keyed 1 to 3, and hands the launch extras to a model and a presenter.
 * The presenter then drives the layout through the MultipleGamesContract.View methods (openGame,
 * maximizeGame, minimizeGameToLeft/Right, closeGame), while the model reports which slot id is
 * big, left small or right small. Fragments are found by the tag stored in each slot, and many
 * events are fanned out to every visible game fragment through small Action1 objects.
 */
package com.bralevo.unified.multiple

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.bralevo.gameplatform.LobbyAnalyticWrapper
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.NativeGameFragment
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.context.IGameBusyInterface
import com.bralevo.gameplatform.nativeui.GameUiFragment
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager
import com.bralevo.gameplatform.regulations.RegulationsRules
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.dialogs.AlertUrlListener
import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.commons.webkit.DepositNavigator
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.html.game.HtmlGameFragment
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.utils.Logger

import java.util.HashMap
import java.util.Locale

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.subjects.BehaviorSubject

/**
 * Serves as the single callback target for game fragments, the presenter, alert dialogs, the
 * reconnection manager and the bonus listener. Most of its implementations either delegate to the
 * presenter or the lobby, or act on the fragment in the big slot.
 */
class MultipleGamesActivity : AppCompatActivity(), GameWrapper, GameContract.Navigator, MultipleGamesContract.View,
        AlertButtonListener, AlertCheckBoxListener, AlertUrlListener, IMSEngagementMessagesListener,
        GameLauncher, ReconnectionManager.ReconnectionListener, ExternalPageNavigator,
        DepositNavigator, IWindowSessionManager.BonusListener, GameContextProvider {
    /**
     * Read from the launch intent and passed to every game fragment created in createGameFragment.
     */
    private var brandName: String? = null
    /**
     * Loaded once in onCreate. It is set as the border of small tiles and cleared again when a
     * slot becomes big.
     */
    private var smallGameBackground: Drawable? = null
    /**
     * The slot last made full-size by prepareBigLayout or last filled by showGameFragment.
     * getActiveGameFragment falls back to slot 1 while this is null.
     */
    private var bigLayout: LayoutWrapper? = null
    /**
     * Keys 1, 2 and 3 are the slot ids that the model and presenter pass in as layoutId.
     * getLayoutWrapper throws for any other key.
     */
    private val layoutWrappers: MutableMap<Int, LayoutWrapper> = HashMap()
    private var reconnectionManager: NgmReconnectionManager? = null
    /**
     * Set by openGame and never cleared here. onReconnected uses it to choose between restarting
     * the screen and notifying the open games.
     */
    private var isAnyGameOpened = false
    /**
     * Created by the lobby inside the regulation panel during onCreate. Every later use assumes
     * onCreate got past the platform check.
     */
    private lateinit var loginTimerPanelView: ILoginTimerPanel
    override lateinit var lobby: GamesLobbyInterface
    private val gamesLobby: GamesLobbyInterface
        get() = lobby
    /**
     * Assigned only after the platform check in onCreate, so code that can run after an early
     * finish must test isInitialized first.
     */
    internal lateinit var model: MultipleGamesContract.Model
    private lateinit var presenter: MultipleGamesContract.Presenter
    /**
     * Rebuilt each time a slot is docked to the right. A null value means no game has been docked
     * right yet, so refresh calls are skipped.
     */
    private var gestureListener: GestureListener? = null
    private var regulationsRules: RegulationsRules? = null
    private var gamesWheel: MultipleGamesWheel? = null
    /**
     * Taken from the launch intent. When false, showGamesWheel and hideGamesWheel do nothing.
     */
    private var isMultipleGamesEnabled = false
    private val gameBusyObservable: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    private var fragmentBusySubscription: Subscription? = null
    /**
     * Checks the platform, builds the slot table, model and presenter, and starts the presenter
     * only on a fresh launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val platformInitialized: Boolean = MultipleGamesPlatform.isInitialized &&
                MultipleGamesPlatform.lobby.isConfigurationValid()
        // Passing a null bundle when the platform is not ready keeps the fragment manager from
        // restoring game fragments into a screen that finishes at once.
        super.onCreate(if (platformInitialized) savedInstanceState else null)
        if (!platformInitialized) {
            finish()
            return
        }
        // The lobby is taken only after the platform check, because MultipleGamesPlatform.lobby is
        // read only when isInitialized is true.
        lobby = MultipleGamesPlatform.lobby
        // FLAG_SECURE stops the window content from appearing in screenshots and on non-secure
        // displays.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        brandName = intent.getStringExtra(BRAND_NAME)
        setContentView(R.layout.activity_multiple_games)
        val bundle = intent.extras
        // The launch intent must carry extras, or the non-null assertion throws. GAME_INFO itself
        // may be absent, giving a null selected game.
        val selectedGameInfo = bundle!!.get(GAME_INFO) as LobbyGameInfo?
        val isRealMode = intent.getBooleanExtra(REAL_MODE, true)
        isMultipleGamesEnabled = intent.getBooleanExtra(MULTIPLE_GAMES_ENABLED, false)
        // These literal keys match the ones written by createIntent and checked again in
        // onLoginResult.
        val skipBrokenGameCheck = intent.getBooleanExtra("SKIP_BROKEN_GAME_CHECK_KEY", false)
        val skipKriseRequest = intent.getBooleanExtra("SKIP_KRISE_CHECK_KEY", false)
        // Clears the regulation panel and inserts the lobby's login timer view, so only one timer
        // view is present after a recreation.
        val regulationLayout = findViewById<LinearLayout>(R.id.regulation_top_panel_parent)!!
        regulationLayout.removeAllViews()
        loginTimerPanelView = gamesLobby.getLoginTimerPanel(regulationLayout)!!
        regulationLayout.addView(loginTimerPanelView.view)
        // The rules come from NCGamePlatform's lobby configuration, not from gamesLobby.
        // canShowLoginTimer and canShowRegulationClock depend on them.
        regulationsRules = RegulationsRules(NCGamePlatform.get().lobby.regulationConfig.type, NCGamePlatform.get().lobby)
        // Each slot bundles its views with a fragment container id and a fixed tag. The fixed tag
        // lets fragments restored after recreation be found again by findGameFragmentByTag.
        val firstLayoutWrapper = LayoutWrapper()
        firstLayoutWrapper.layoutView = findViewById(R.id.first_layout)
        firstLayoutWrapper.contentView = findViewById(R.id.first_content_layout)
        firstLayoutWrapper.switchView = findViewById(R.id.first_switch_view)
        firstLayoutWrapper.closeView = findViewById(R.id.first_close_view)
        firstLayoutWrapper.containerId = R.id.first_game_container
        firstLayoutWrapper.tag = FIRST_GAME_FRAGMENT
        val secondLayoutWrapper = LayoutWrapper()
        secondLayoutWrapper.layoutView = findViewById(R.id.second_layout)
        secondLayoutWrapper.contentView = findViewById(R.id.second_content_layout)
        secondLayoutWrapper.switchView = findViewById(R.id.second_switch_view)
        secondLayoutWrapper.closeView = findViewById(R.id.second_close_view)
        secondLayoutWrapper.containerId = R.id.second_game_container
        secondLayoutWrapper.tag = SECOND_GAME_FRAGMENT
        val thirdLayoutWrapper = LayoutWrapper()
        thirdLayoutWrapper.layoutView = findViewById(R.id.third_layout)
        thirdLayoutWrapper.contentView = findViewById(R.id.third_content_layout)
        thirdLayoutWrapper.switchView = findViewById(R.id.third_switch_view)
        thirdLayoutWrapper.closeView = findViewById(R.id.third_close_view)
        thirdLayoutWrapper.containerId = R.id.third_game_container
        thirdLayoutWrapper.tag = THIRD_GAME_FRAGMENT
        // Slot ids 1 to 3 must match the layout ids the model hands out, because every presenter
        // callback looks its slot up here.
        layoutWrappers[1] = firstLayoutWrapper
        layoutWrappers[2] = secondLayoutWrapper
        layoutWrappers[3] = thirdLayoutWrapper
        smallGameBackground = resources.getDrawable(R.drawable.small_game_border)
        // The model receives the launch mode, the selected game and both skip flags from the
        // intent.
        model = MultipleGamesModel(isRealMode, false, selectedGameInfo, skipBrokenGameCheck, skipKriseRequest)
        presenter = MultipleGamesPresenter(this, model, gamesLobby)
        // The wheel is built after the presenter is created, because setupGameWheelMenu asks
        // presenter.getAvailableGames for its content.
        setupGameWheelMenu(gamesLobby.isLeftHanded)
        // The lobby's reconnection manager must be an NgmReconnectionManager, or this cast throws.
        reconnectionManager = gamesLobby.reconnectionManager as NgmReconnectionManager
        // After a recreation the fragment manager restores the game fragments by tag, so the
        // presenter is started only on a fresh launch to avoid opening games twice.
        if (savedInstanceState == null) {
            presenter.onCreate()
        }
        gestureListener?.refresh()
        // Analytics are initialised with a wrapper around this screen's lobby each time the
        // activity is created.
        val gameAnalytics = GameAnalytics.get()
        val analyticsTracker = LobbyAnalyticWrapper(gamesLobby)
        gameAnalytics.init(analyticsTracker)
    }

    /**
     * Replaces any existing wheel view with a new one from the lobby. The flag passed in is the
     * inverse of isLeftHanded.
     */
    private fun setupGameWheelMenu(isLeftHanded: Boolean) {
        val menuContainer = findViewById<FrameLayout>(R.id.games_wheel_container)!!
        // Clearing the container first keeps a single wheel after a handedness change rebuilds it.
        if (menuContainer.childCount > 0) {
            menuContainer.removeAllViews()
        }
        gamesWheel = gamesLobby.createMultipleGamesWheel(this, menuContainer, !isLeftHanded)
        gamesWheel?.apply {
            menuContainer.addView(getView())
            setOnGameClickListener(object : MultipleGamesWheel.OnGameClickListener {
                // A wheel selection goes through onGameItemOnWheelClicked, which checks the big
                // game's orientation support before the presenter sees it.
                override fun onGameClicked(game: LobbyGameInfo) {
                    this@MultipleGamesActivity.onGameItemOnWheelClicked(game)
                }
            })
            setAvailableMultipleGames(presenter.getAvailableGames())
        }
    }

    /**
     * Rebuilds the wheel on the other side whenever handedness changes.
     */
    override fun onChangeLeftRightHand(isLeftHanded: Boolean) {
        setupGameWheelMenu(isLeftHanded)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    /**
     * Re-sizes the small tiles first, in case their dimensions changed while paused, and then
     * resumes the presenter and the reconnection manager with this fragment manager.
     */
    public override fun onResume() {
        super.onResume()
        updateUI()
        presenter.onResume()
        reconnectionManager!!.onResume(supportFragmentManager, this)
        gestureListener?.refresh()
        gamesLobby.gameTour?.onResume(this)
    }

    /**
     * Pauses the presenter, the reconnection handling and any game tour, matching the calls made
     * in onResume.
     */
    public override fun onPause() {
        super.onPause()
        presenter.onPause()
        reconnectionManager!!.onPause()
        gamesLobby.gameTour?.onPause()
    }

    /**
     * Stops the login timer's time updates while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        loginTimerPanelView.stopUpdateTime()
        presenter.onStop()
    }

    /**
     * Only forwards the event to the big game fragment and never calls super. Back therefore never
     * finishes the screen directly, and it does nothing when no big game exists.
     */
    override fun onBackPressed() {
        findBigGameFragment<GameContract.View>()?.onBackPressed()
    }

    /**
     * Opens the lobby's debug window. The View argument is not read.
     */
    fun onDebug(view: View?) {
        gamesLobby.showDebugWindow(supportFragmentManager)
    }

    /**
     * Dispatches results by request code: login, game advisor, game details and the game tour
     * finish page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the user is logged in, onLoginResult runs only after the lobby's check emits.
        // Otherwise it runs immediately.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (gamesLobby.userInfo.isLoggedIn()) {
                gamesLobby.makeGeoComplyCheck(this).subscribe { onLoginResult(data) }
            } else {
                onLoginResult(data)
            }
        } else if (requestCode == GAME_ADVISOR_REQUEST_CODE) {
            // A cancelled result may come back with null data; the game is then not closed.
            val closeOnReturn = data?.extras?.getBoolean(KEY_GA_CLOSE_ON_RETURN) ?: false
            // Only the big game handles the advisor result, and nothing happens if no big game
            // exists.
            findBigGameFragment<GameContract.View>()?.onGameAdvisorResult(resultCode, data, closeOnReturn)
        } else if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            // On success the launch parameters are read from the returned data, which must not be
            // null, and the switch happens only after the lobby's check emits.
            if (resultCode == Activity.RESULT_OK) {
                gamesLobby.makeGeoComplyCheck().subscribe {
                    val launchParams = LaunchGameParams.fromIntent(data!!)
                    gamesLobby.switchGame(this, launchParams)
                }
            } else {
                // When the details page is dismissed without a game running in the big slot, the
                // presenter is asked to deal with pending games instead.
                val fragment = findBigGameFragment<GameContract.View>()
                if (fragment == null) {
                    presenter.checkPendingGames()
                }
            }
        } else if (requestCode == GAME_TOUR_FINISH_REQUEST_CODE) {
            // The screen closes for any result of the tour finish page.
            close(gameSwitch = false)
        }
    }

    /**
     * Guarded because onCreate may have finished before the model was assigned, and updateUI reads
     * the model.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::model.isInitialized) {
            updateUI()
        }
    }

    /**
     * Only the small tiles are re-sized here. The big slot uses MATCH_PARENT and adapts by itself.
     */
    fun updateUI() {
        resizeSmallLeftLayout(getLayoutWrapper(model.leftSmallLayout))
        resizeSmallRightLayout(getLayoutWrapper(model.rightSmallLayout))
        gestureListener?.refresh()
    }

    /**
     * Tags the game-opened screen using the loaded slot's game id, and skips the tag when that id
     * is null, before showing the timer.
     */
    override fun onGameLoaded(layoutId: Int) {
        val layoutState = model.getLayoutState(layoutId)
        layoutState.gameId?.let {
            gamesLobby.analytics.tagScreen(Events.screen("game_opened").withPlaceholder("{gameId}", it))
        }
        showLoginTimerView()
    }

    /**
     * Shows the panel when the big game is of NGM engine type, or when its technology setting
     * enables the regulation panel. A null game id is looked up as an empty id.
     */
    override fun showLoginTimerView() {
        val gameId = model.bigLayoutState.gameId
        val finalGameInfo = gamesLobby.getLobbyGameInfo(gameId ?: "")
        if (finalGameInfo?.engineType == GameEngine.NGM_GAME_TYPE || finalGameInfo?.gameTechnology?.let { gamesLobby.getGameTechnologySetting(it) }?.isRegulationPanelEnabled == true) {
            // Posting to the main looper makes show run on the UI thread whichever thread
            // delivered the callback.
            Handler(Looper.getMainLooper()).post { loginTimerPanelView.show() }
        }
    }

    override fun setLoginTimer(loginTimerOffset: Long) {
        loginTimerPanelView.setLoginTimerOffset(loginTimerOffset)
    }

    override fun canShowLoginTimer(isRealMode: Boolean): Boolean {
        return regulationsRules!!.canShowLoginTimer(isRealMode)
    }

    override fun hideRegulationPanel() {
        loginTimerPanelView.hide()
    }

    override fun showKRisePendingDialog() {
        gamesLobby.commonDialogs!!.showKRisePendingDialog(this)
    }

    override fun onAutoPlayStarted() {
        presenter.onAutoPlayStarted()
    }

    override fun onAutoPlayStopped() {
        presenter.onAutoPlayStopped()
    }

    /**
     * Disables the timer panel while any game reports busy and enables it again when that game is
     * idle.
     */
    override fun onGameStateChanged(layoutId: Int, isBusy: Boolean) {
        presenter.onGameStateChanged(layoutId, isBusy)
        loginTimerPanelView.isEnabled = !isBusy
    }

    override fun finishGame(layoutId: Int) {
        presenter.onFinishGame(layoutId)
    }

    /**
     * The fragment is placed before the flag is set, so onReconnected treats the screen as having
     * a game from this point on.
     */
    override fun openGame(layoutId: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        showGameFragment(layoutId, gameInfo, isRealMode)
        isAnyGameOpened = true
        gamesLobby.gameTour?.onGameStart(gameInfo.id)
    }

    override fun showBrokenGamesDialog(brokenGames: BrokenGames, switchingFromFunToReal: Boolean) {
        gamesLobby.commonDialogs!!.showBrokenGameDialog(this, brokenGames.games.toMutableList(), brokenGames.isForce, switchingFromFunToReal)
    }

    /**
     * Applies the loading state to every visible game fragment.
     */
    override fun setLoadingView(isVisible: Boolean) {
        forEachGameFragment(GameViewLoadingViewAction(isVisible))
    }

    /**
     * Presenter layout commands map one-to-one onto the prepare methods for the given slot.
     */
    override fun minimizeGameToRight(layoutId: Int) {
        prepareRightSmallLayout(getLayoutWrapper(layoutId))
    }

    override fun minimizeGameToLeft(layoutId: Int) {
        prepareLeftSmallLayout(getLayoutWrapper(layoutId))
    }

    override fun maximizeGame(layoutId: Int) {
        prepareBigLayout(getLayoutWrapper(layoutId))
    }

    /**
     * For an opened small tile, the close button is hidden while its game is busy, so a busy game
     * cannot be closed from its tile.
     */
    override fun updateGameState(layoutId: Int, layoutState: MultipleGamesContract.LayoutState) {
        if (model.isSmallLayout(layoutId) && layoutState.isOpened) {
            val closeView = layoutWrappers[layoutId]!!.closeView
            closeView!!.visibility = if (layoutState.isGameBusy) View.GONE else View.VISIBLE
        }
    }

    /**
     * Opens the wheel only when multiple games are enabled and fewer than 2 games are open; for
     * example, with 2 open games it does nothing. A big game fragment must exist here, because the
     * non-null cast throws otherwise.
     */
    override fun showGamesWheel() {
        if (isMultipleGamesEnabled && numberOfOpenedGames < 2) {
            gamesWheel!!.open()
            val fragment = findBigGameFragment<GameContract.View>() as Fragment
            // For native games, the in-game menu inside the child GameUiFragment is hidden so that
            // it does not stay open under the wheel.
            if (fragment is NativeGameFragment) {
                val uiFragment = fragment.childFragmentManager.findFragmentByTag("GameUiFragment") as GameUiFragment?
                uiFragment?.let {
                    runOnUiThread(HideGameMenuRunnable(it))
                }
            }
        }
    }

    /**
     * Only a native game in the big slot has a component provider. Other game types give null.
     */
    val componentProvider: ComponentProvider?
        get() {
            val fragment = findBigGameFragment<GameContract.View>() as Fragment
            return if (fragment is NativeGameFragment) {
                fragment.primaryComponentProvider
            } else null
        }
    /**
     * Resolves the big game's context: a native game's primary provider, or otherwise the fragment
     * itself if it implements GameContextProvider. Anything else throws.
     */
    val gameContextProvider: GameContextProvider
        get() {
            val fragment = findBigGameFragment<GameContract.View>() as Fragment
            if (fragment is NativeGameFragment) {
                return fragment.primaryComponentProvider
            } else if (fragment is GameContextProvider) {
                return fragment
            } else {
                throw IllegalStateException("Fragment is not attached")
            }
        }

    override fun hideGamesWheel() {
        if (isMultipleGamesEnabled) {
            gamesWheel!!.close()
        }
    }

    override fun setQuickSwitchEnabled(isEnabled: Boolean) {
        forEachGameFragment(GameViewQuickSwitchEnabledAction(isEnabled))
    }

    /**
     * Hides the slot first and then lets the fragment close and be removed.
     */
    override fun closeGame(layoutId: Int) {
        val layoutWrapper = getLayoutWrapper(layoutId)
        layoutWrapper.layoutView!!.visibility = View.GONE
        closeGameFragment(findGameFragmentByTag<GameContract.View>(layoutWrapper.tag))
    }

    /**
     * Calls onClose, then onFinishing, and only then removes the fragment. This ordering lets the
     * game shut down while it is still attached.
     */
    private fun <T : GameContract.View?> closeGameFragment(view: T?) {
        if (view != null) {
            view.onClose()
        }
        if (view != null) {
            view.onFinishing()
        }
        if (view is Fragment) {
            val fragment = view as Fragment
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun goToLobby() {
        // A screen already closed for a game switch is not left again when its old game then
        // closes itself (GameUiFragment.onGameSwitched): a switch is no exit from the game tour.
        if (isFinishing) return
        // Leaving the last game of a game tour shows the tour's finish page first; its result
        // (GAME_TOUR_FINISH_REQUEST_CODE) closes this screen.
        val gameTour = gamesLobby.gameTour
        val tour = gameTour?.gameTourModel
        // When there is no tour, no tour model, no active tour, or another tour game is still
        // available, the screen simply closes.
        if (gameTour != null && tour != null && gameTour.isInGameTour() && !gameTour.nextGameIsAvailable()) {
            (application as LobbyApplication).middleLayer.lobby.openGameTourFinishPage(this, tour, GAME_TOUR_FINISH_REQUEST_CODE)
        } else {
            close(gameSwitch = false)
        }
    }

    /**
     * Uses the game id from the params, or from its gameInfo when the id is null. An installed
     * game closes this screen and is then launched; an error from the check returns to the lobby.
     */
    override fun launchGameInNewActivity(params: LaunchGameParams) {
        var gameId = params.gameId
        if (gameId == null && params.gameInfo != null) {
            gameId = params.gameInfo!!.id
        }
        if (gamesLobby.isGameInstalled(gameId, params)) {
            gamesLobby.makeGeoComplyCheck().doOnError { goToLobby() }.subscribe {
                close(gameSwitch = false)
                gamesLobby.launchGame(this, params)
            }
        } else {
            // For a game that is not installed, the game info page opens instead. The params must
            // contain a "{game_source}" analytics entry, or the assertion throws.
            gamesLobby.openGameInfo(this, gameId, 0, params.analyticsParams["{game_source}"]!!)
        }
    }

    /**
     * Moves every visible game into its logged-in state.
     */
    override fun switchGamesToLoginState() {
        forEachGameFragment(GameViewLoggedInAction)
    }

    /**
     * When the screen is closing, the unavailable game names travel back to the caller as result
     * 10010 under "extraGames"; otherwise they are shown in a dialog.
     */
    override fun showGameUnavailableMessage(gameNames: List<String>, isActivityClosing: Boolean) {
        if (isActivityClosing) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putStringArrayList("extraGames", ArrayList(gameNames))
            intent.putExtras(bundle)
            setResult(10010, intent)
        } else {
            gamesLobby.commonDialogs!!.showGamesNotAvailableMessage(this, gameNames)
        }
    }

    /**
     * Sets result 10000 before goToLobby. If goToLobby shows the tour finish page, this result
     * stays in place until that page closes the screen.
     */
    override fun goToLobbyMainScreen() {
        setResult(10000)
        goToLobby()
    }

    /**
     * Visible games are told they are finishing before the result is set and finish is called. The
     * tour hears about an exit only when this is not a game switch, so onGameExit always receives
     * false here.
     */
    private fun closeWithResult(gameSwitch: Boolean, resultCode: Int, intent: Intent?) {
        forEachGameFragment(GameViewFinishingAction)
        setResult(resultCode, intent)
        finish()
        if (!gameSwitch) {
            gamesLobby.gameTour?.onGameExit(gameSwitch)
        }
    }

    /**
     * Closes with result 10000 and no data.
     */
    fun close(gameSwitch: Boolean) {
        closeWithResult(gameSwitch, 10000, null)
    }

    /**
     * Opens login for the big game's id, using an empty id when the big slot has none.
     */
    override fun showLogin() {
        gamesLobby.showLogin(this, LOGIN_REQUEST_CODE, model.bigLayoutState.gameId ?: "")
    }

    /**
     * The close-on-return flag written here is read back in onActivityResult when the advisor
     * returns.
     */
    override fun openGameAdvisor(currentGameId: String, closeOnReturn: Boolean) {
        val args = Bundle().apply {
            putBoolean(KEY_GA_CLOSE_ON_RETURN, closeOnReturn)
            putBoolean(REAL_MODE, model.isRealMode)
            putInt(NUMBER_OF_OPENED_GAMES, presenter.getNumberOfOpenedGames())
        }
        gamesLobby.showGameAdvisor(currentGameId, this, GAME_ADVISOR_REQUEST_CODE, args)
    }

    override val numberOfOpenedGames: Int
        get() = presenter.getNumberOfOpenedGames()

    /**
     * When the requested game matches the big game by id or by external id, ignoring case (for
     * example "ABC" and "abc"), and the model carries the skip flag, the skip flag is copied onto
     * the params.
     */
    override fun launchGame(params: LaunchGameParams) {
        val gameId = params.gameId()
        val bigLayoutState = model.bigLayoutState
        val sameGame = bigLayoutState.gameId.equals(gameId, ignoreCase = true)
        val externalGame = bigLayoutState.externalGameId != null
                && bigLayoutState.externalGameId.equals(gameId, ignoreCase = true)
        if (sameGame || externalGame) {
            if (model.isSkipBrokenGameCheck) {
                params.skipBrokenGameCheck = true
            }
        }
        presenter.onLaunchGameInNewScreen(params)
    }

    /**
     * The wheel must already have been built by setupGameWheelMenu, or the assertion throws.
     */
    override fun setAvailableMultipleGames(games: List<LobbyGameInfo>) {
        gamesWheel!!.setGames(games)
    }

    /**
     * A second game may be added only when a big game exists and supports both screen
     * orientations. Otherwise a localized message dialog is shown.
     */
    private fun onGameItemOnWheelClicked(gameInfo: LobbyGameInfo) {
        val fragment = findBigGameFragment<GameContract.View>()
        if (fragment == null || !fragment.isSupportBothScreenOrientations) {
            gamesLobby.commonDialogs!!.builder().message(I18N.get("MULTI_GAME_NOT_AVAILABLE_CAUSE_ORIENTATION")).show(this)
        } else {
            presenter.onGameItemClicked(gameInfo)
        }
    }

    /**
     * Makes a slot fill its parent and notifies its game. The drag offset is removed, the border
     * and padding are cleared, and z is reset to 0 so that small tiles at z 1 draw on top.
     */
    private fun prepareBigLayout(layoutWrapper: LayoutWrapper?) {
        val fragment = findGameFragmentByTag<GameContract.View>(layoutWrapper?.tag)
        if (fragment != null) {
            fragment.onResize(true)
        }

        // Main layout
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        layoutParams.setMargins(0, 0, 0, 0)
        layoutWrapper!!.layoutView!!.layoutParams = layoutParams
        layoutWrapper.switchView!!.visibility = View.GONE
        layoutWrapper.closeView!!.visibility = View.GONE
        layoutWrapper.layoutView!!.translationX = 0f

        // Content
        val contentParams = layoutWrapper.contentView!!.layoutParams as FrameLayout.LayoutParams
        contentParams.topMargin = 0
        contentParams.rightMargin = 0
        layoutWrapper.contentView!!.background = null
        layoutWrapper.contentView!!.setPadding(0, 0, 0, 0)
        ViewCompat.setZ(layoutWrapper.layoutView!!, 0f)
        // Assigning the layout params again requests a new layout, which applies the content
        // params that were changed in place above.
        layoutWrapper.layoutView!!.layoutParams = layoutParams
        bigLayout = layoutWrapper
    }

    /**
     * Docks a slot at the bottom of an RTL parent so that it starts from the right, while the slot
     * itself stays LTR. It gets a border, a visible close button and a switch view driven by a new
     * GestureListener, which handles both taps and horizontal drags.
     */
    private fun prepareRightSmallLayout(layoutWrapper: LayoutWrapper?) {
        val fragment = findGameFragmentByTag<GameContract.View>(layoutWrapper?.tag)
        if (fragment != null) {
            fragment.onResize(false)
        }
        val res = resources
        val size = smallGameSize
        val layoutParams = RelativeLayout.LayoutParams(size.x, size.y)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
        // Making the parent RTL puts a rule-less horizontal position on the right. The slot is set
        // back to LTR so that the game content keeps its normal direction.
        ViewCompat.setLayoutDirection(layoutWrapper!!.layoutView!!.parent as View, ViewCompat.LAYOUT_DIRECTION_RTL)
        ViewCompat.setLayoutDirection(layoutWrapper.layoutView!!, ViewCompat.LAYOUT_DIRECTION_LTR)
        val marginBottom = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom)
        layoutParams.setMargins(
                0,
                0,
                res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right),
                marginBottom)
        layoutWrapper.layoutView!!.layoutParams = layoutParams
        val contentParams = layoutWrapper.contentView!!.layoutParams as FrameLayout.LayoutParams
        contentParams.topMargin = res.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin)
        contentParams.rightMargin = res.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin)
        val margins = res.getDimensionPixelOffset(R.dimen.multiple_games_small_fragment_border_width)
        layoutWrapper.contentView!!.background = smallGameBackground
        layoutWrapper.contentView!!.setPadding(margins, margins, margins, margins)
        layoutWrapper.switchView!!.visibility = View.VISIBLE
        // A fresh listener is bound to this slot, so refresh and drags always act on the tile most
        // recently docked right.
        gestureListener = GestureListener(layoutWrapper)
        val detector = GestureDetector(gestureListener!!)
        layoutWrapper.switchView!!.setOnTouchListener(SwitchViewGestureTouchListener(detector))
        layoutWrapper.closeView!!.visibility = View.VISIBLE
        layoutWrapper.closeView!!.setOnClickListener { presenter.onRightSmallGameCloseClicked() }
        ViewCompat.setZ(layoutWrapper.layoutView!!, 1f)
    }

    /**
     * Streams the active game's busy flag with repeated values dropped, delivered on the main
     * thread. It is null when no active game fragment exists.
     */
    val busyObservable: Observable<Boolean?>?
        get() {
            val activeGameFragment = getActiveGameFragment<GameContract.View>()
            return activeGameFragment?.gameBusy?.distinctUntilChanged()?.observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Uses the slot last made big or filled, falling back to slot 1 when none has been set yet.
     */
    private fun <T : GameContract.View?> getActiveGameFragment(): T? {
        val layoutItem = if (bigLayout != null) bigLayout else layoutWrappers[1]
        return findGameFragmentByTag(layoutItem?.tag)
    }

    /**
     * Docks a slot at the bottom left with the same size, border and close button as the right
     * tile. A plain click switches to this game; this tile has no drag handling.
     */
    private fun prepareLeftSmallLayout(layoutItem: LayoutWrapper) {
        val fragment = findGameFragmentByTag<GameContract.View>(layoutItem.tag)
        if (fragment != null) {
            fragment.onResize(false)
        }
        val res = resources
        val size = smallGameSize
        val layoutParams = RelativeLayout.LayoutParams(size.x, size.y)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
        val marginBottom = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom)
        layoutParams.setMargins(
                res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right),
                0, 0, marginBottom)
        layoutItem.layoutView!!.layoutParams = layoutParams
        val contentParams = layoutItem.contentView!!.layoutParams as FrameLayout.LayoutParams
        contentParams.topMargin = res.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin)
        contentParams.rightMargin = res.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin)
        val margins = res.getDimensionPixelOffset(R.dimen.multiple_games_small_fragment_border_width)
        layoutItem.contentView!!.background = smallGameBackground
        layoutItem.contentView!!.setPadding(margins, margins, margins, margins)
        layoutItem.switchView!!.visibility = View.VISIBLE
        layoutItem.switchView!!.setOnClickListener { presenter.onLeftSmallGameClicked() }
        layoutItem.closeView!!.visibility = View.VISIBLE
        layoutItem.closeView!!.setOnClickListener { presenter.onLeftSmallGameCloseClicked() }
        ViewCompat.setZ(layoutItem.layoutView!!, 1f)
    }

    /**
     * Changes the width, height and margins of the existing params in place. The slot must already
     * hold RelativeLayout.LayoutParams, as prepareLeftSmallLayout gives it.
     */
    private fun resizeSmallLeftLayout(layoutWrapper: LayoutWrapper?) {
        if (layoutWrapper == null) {
            return
        }
        val res = resources
        val size = smallGameSize
        val layoutParams = layoutWrapper.layoutView!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = size.x
        layoutParams.height = size.y
        val marginBottom = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom)
        layoutParams.setMargins(res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right),
                0, 0, marginBottom)
    }

    /**
     * Horizontal centre of the dragged right tile as a fraction of screen width, written by
     * GestureListener.onScroll. The value -1000 means the tile has never been dragged.
     */
    private var smallGameX = -1000f
    private val smallGameLandX = -1000f
    /**
     * Re-docks the right tile. Until it has been dragged it sits against the right edge. After a
     * drag it is placed at that fraction of screen width: for example, with a 0.5 fraction, width
     * 1080 and a 300 tile, the offset is 540-150=390.
     */
    private fun resizeSmallRightLayout(layoutWrapper: LayoutWrapper?) {
        if (layoutWrapper == null) {
            return
        }
        val res = resources
        val size = smallGameSize
        val layoutParams = RelativeLayout.LayoutParams(size.x, size.y)
        val marginBottom = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
        layoutParams.setMargins(0, 0, 0, marginBottom)
        Logger.d("resizeSmallRightLayout margin" + (smallGameX * Resources.getSystem().displayMetrics.widthPixels - size.x / 2))
        if (smallGameX == -1000f) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            layoutWrapper.layoutView!!.layoutParams = layoutParams
        } else {
            var margin = (smallGameX * Resources.getSystem().displayMetrics.widthPixels - size.x / 2).toInt()
            if (margin < 0) {
                margin = 0
            }
            // The offset is clamped so that the tile stays on screen: with a 0.95 fraction,
            // 1026-150=876, and 876+300 exceeds 1080, so the offset becomes 780.
            if (margin + size.x > Resources.getSystem().displayMetrics.widthPixels) {
                margin = Resources.getSystem().displayMetrics.widthPixels - size.x
            }
            // A zero-duration animation applies the position immediately, without any visible
            // motion.
            layoutWrapper.layoutView!!.animate().x(0f).translationX(margin.toFloat()).setDuration(0).start()
            layoutWrapper.layoutView!!.layoutParams = layoutParams
        }
    }

    /**
     * Resolved from dimension resources on each read, so the size follows the current
     * configuration.
     */
    private val smallGameSize: Point
        private get() {
            val point = Point()
            val res = resources
            point.x = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_width)
            point.y = res.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_height)
            return point
        }

    /**
     * Puts a new game fragment into the slot's container under the slot's tag and marks that slot
     * as big. The slot is made visible even if the activity is already destroyed, but no
     * transaction is attempted in that case.
     */
    private fun showGameFragment(layoutId: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        val layoutState = getLayoutWrapper(layoutId)
        layoutState.layoutView!!.visibility = View.VISIBLE
        if (isDestroyed) {
            return
        }
        // commitAllowingStateLoss lets the replacement go through even after the instance state
        // has been saved.
        supportFragmentManager
                .beginTransaction()
                .replace(layoutState.containerId, createGameFragment(layoutId, gameInfo, isRealMode), layoutState.tag)
                .commitAllowingStateLoss()
        gamesLobby.analytics.tagScreen(Events.screen("game_loading"))
        bigLayout = layoutState
    }

    /**
     * Chooses the fragment by engine type: NGM games get NativeGameFragment, while HTML5 and live
     * games get HtmlGameFragment. The native casino type and any other engine throw a
     * RuntimeException naming the engine number.
     */
    private fun <T : Fragment> createGameFragment(layoutId: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean): T {
        val gameFragment: Fragment
        gameFragment = when (gameInfo.engineType) {
            GameEngine.NATIVE_CASINO_GAME_TYPE -> throw RuntimeException(String.format(Locale.getDefault(),
                    "Game engine = %d is not supported for multiple games mode", gameInfo.engineType))
            GameEngine.NGM_GAME_TYPE -> NativeGameFragment.newInstance(layoutId, gameInfo.id, gameInfo.name,
                    isRealMode, brandName)
            GameEngine.HTML5_GAME_TYPE, GameEngine.LIVE_GAME_TYPE ->
                HtmlGameFragment.newInstance(layoutId, gameInfo, isRealMode, brandName)
            else -> throw RuntimeException(String.format(Locale.getDefault(),
                    "Game engine = %d is not supported for multiple games mode", gameInfo.engineType))
        }
        return gameFragment as T
    }

    /**
     * Shows or hides the close button on whichever small tile currently holds the given game.
     */
    private fun updateMinimizeGames(gameId: String?, visible: Boolean) {
        val leftSmallLayout = model.leftSmallLayoutState
        val leftSmallLayoutId = model.leftSmallLayout
        updateVisibilityMinimizeGameCloseButton(gameId, visible, leftSmallLayout, leftSmallLayoutId)
        val rightSmallLayout = model.rightSmallLayoutState
        val rightSmallLayoutId = model.rightSmallLayout
        updateVisibilityMinimizeGameCloseButton(gameId, visible, rightSmallLayout, rightSmallLayoutId)
    }

    /**
     * A tile matches when it is opened, its game id is non-empty and that id equals the given id
     * ignoring case. The state passed in must not be null.
     */
    private fun updateVisibilityMinimizeGameCloseButton(gameId: String?, visible: Boolean,
                                                        leftSmallLayout: MultipleGamesContract.LayoutState?,
                                                        leftSmallLayoutId: Int) {
        if (leftSmallLayout!!.isOpened && !TextUtils.isEmpty(leftSmallLayout.gameId) &&
                leftSmallLayout.gameId.equals(gameId, ignoreCase = true)) {
            val closeView = layoutWrappers[leftSmallLayoutId]!!.closeView
            closeView!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns null when the tag is null or no fragment has that tag. The cast to T is unchecked.
     */
    private fun <T : GameContract.View?> findGameFragmentByTag(tag: String?): T? {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment as T?
    }

    private fun <T : GameContract.View?> findBigGameFragment(): T? {
        return findGameFragmentByTag(getLayoutWrapper(model.bigLayout).tag)
    }

    /**
     * Prefers the right tile's fragment and falls back to the left one, so when both exist only
     * the right one is returned.
     */
    private fun <T : GameContract.View?> findSmallGameFragment(): T? {
        var smallGameFragment = findGameFragmentByTag<T>(getLayoutWrapper(model.rightSmallLayout).tag)
        if (smallGameFragment == null) {
            smallGameFragment = findGameFragmentByTag(getLayoutWrapper(model.leftSmallLayout).tag)
        }
        return smallGameFragment
    }

    /**
     * Builds launch params from the game id alone and follows the normal launchGame path.
     */
    override fun goToGame(gameId: String, gameSource: String) {
        launchGame(LaunchGameParams(gameId))
    }

    override fun openGameInfo(nextGameId: String, gameSource: String) {
        gamesLobby.openGameInfo(this, nextGameId, 0, gameSource)
    }

    /**
     * Routes each dialog result by its request id. Ids with no case of their own go to every
     * visible game fragment.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            AlertDialogConstants.ALERT_ID_NO_INET -> when (buttonType) {
                AlertDialogConstants.BUTTON_RETRY_ID -> reconnectionManager!!.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry)
                AlertDialogConstants.BUTTON_CLOSE_ID -> reconnectionManager!!.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close)
                else -> {
                }
            }
            AlertDialogConstants.ALERT_ID_CANNOT_CONNECT -> reconnectionManager!!.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Ok)
            AlertDialogConstants.ALERT_ID_WINDOW_SESSION -> if (extras != null) {
                // A window-session dialog must carry its notification in the extras. A manually
                // closed notification is removed from the queue before the accept decision is
                // passed on.
                val notification = extras.getParcelable<WindowSessionNotification>(WindowSessionNotification.BUNDLE_KEY)!!
                if (notification.isManualClose) {
                    gamesLobby.windowSessionManager.removeCurrentNotificationFromQueue()
                }
                gamesLobby.windowSessionManager.acceptDialog(buttonType == AlertDialogConstants.BUTTON_ACCEPT_ID, notification)
            }
            AlertDialogConstants.ALERT_ID_WAITING_MESSAGE -> gamesLobby.waitingMessagesManager!!.onAlertDialogClosed()
            // Only the big game handles its own close confirmation.
            AlertDialogConstants.ALERT_ID_CLOSE_GAME -> findBigGameFragment<GameContract.View>()?.onAlertButtonClicked(requestId, buttonType, extras)
            // Logs out only on the positive button, then returns to the lobby once the logout
            // emits.
            AlertDialogConstants.ALERT_ID_LOGOUT -> if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                gamesLobby.logout().subscribe { goToLobby() }
            }
            // A lost connection always logs out and returns to the lobby, whichever button was
            // pressed.
            AlertDialogConstants.ALERT_ID_CONNECTION_LOST -> gamesLobby.logout().subscribe { goToLobby() }
            AlertDialogConstants.ALERT_ID_BONUS_MESSAGE -> {
            }
            AlertDialogConstants.ALERT_ID_BONUS_ACCEPTABLE_MESSAGE -> gamesLobby.waitingMessagesManager!!.onAlertDialogClosed()
            AlertDialogConstants.ALERT_ID_OPEN_LOGIN -> showLogin()
            // The confirmed launch takes its game id and analytics bundle from the dialog extras.
            // The game id must be present.
            AlertDialogConstants.ALERT_ID_MULTIPLE_GAME_LAUNCH_GAME_CONFIRMATION -> if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID && extras != null) {
                val gameId = extras.getString(GAME_ID)!!
                presenter.onLaunchGameInNewScreenConfirmed(
                        LaunchGameParams(gameId).analyticParams(AndroidUtils.bundleToMap(extras.getBundle(ANALYTIC_PARAMS))))
            }
            // Both of these dialogs always return to the lobby.
            AlertDialogConstants.ALERT_ID_SPAIN_TIMEOUT_DIALOG -> goToLobby()
            AlertDialogConstants.ALERT_ID_SPAIN_LOSS_DIALOG -> goToLobby()
            AlertDialogConstants.ALERT_ID_PANIC -> if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                NCGamePlatform.get().lobby.sendPanicButtonInUseRequest()
            }
            AlertDialogConstants.ALERT_ID_NETWORK_RESP_GAMING_DIALOG -> {
                // This dialog must come with extras. The lobby is left only when the doLogout flag
                // is set.
                val doLogout = extras!!.getBoolean("doLogout")
                if (doLogout) {
                    goToLobby()
                }
            }
            // Any button other than accept leaves for the lobby. A manual-close notification is
            // dequeued first in either case.
            AlertDialogConstants.ALERT_ID_EXTENDED_SESSION -> if (extras != null) {
                val notification: WindowSessionNotification? = extras.getParcelable(WindowSessionNotification.BUNDLE_KEY)
                if (notification != null && notification.isManualClose) {
                    gamesLobby.windowSessionManager.removeCurrentNotificationFromQueue()
                }
                if (buttonType != AlertDialogConstants.BUTTON_ACCEPT_ID) {
                    goToLobby()
                }
            }
            AlertDialogConstants.ALERT_ID_SHARE_APPLICATION -> if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                shareApplication()
            }
            // Negative means carry on: as a fresh login when switching from fun to real, or
            // otherwise by deferring the broken game. Positive resumes the game identified by the
            // broken game key, which defaults to an empty key.
            AlertDialogConstants.ALERT_ID_BROKEN_GAME -> {
                val switchingFromFunToReal = extras?.getBoolean("switchingFromFunToReal") ?: false
                if (buttonType == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    if (switchingFromFunToReal) {
                        presenter.onLoggedIn()
                    } else {
                        presenter.processBrokenGameLater()
                    }
                } else if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID && extras != null) {
                    val brokenGameKey = extras.getString("brokenGameKey", "")
                    presenter.resumeBrokenGame(brokenGameKey, switchingFromFunToReal)
                }
            }
            // The presenter gets the decision, the loading view is hidden, and the visible games
            // receive the same click.
            AlertDialogConstants.ALERT_ID_KRISE_PENDING_POPUP -> {
                presenter.showPendingFeature(buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID)
                setLoadingView(false)
                forEachGameFragment(GameViewPendingFeatureClickAction(requestId, buttonType, extras))
            }
            else -> {
                forEachGameFragment(GameViewAlertButtonClickAction(requestId, buttonType, extras))
            }
        }
    }

    override fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean) {
        forEachGameFragment(GameViewAlertCheckBoxAction(requestId, isChecked))
    }

    override fun onAlertUrlClicked(requestId: Int, url: String) {
        forEachGameFragment(GameViewAlertUrlClickAction(requestId, url))
    }

    /**
     * With no game opened yet, the screen restarts itself with its original intent, posted to the
     * main looper. Otherwise the visible games are told that the connection is back.
     */
    override fun onReconnected() {
        if (!isAnyGameOpened) {
            Handler(Looper.getMainLooper()).post {
                finish()
                startActivity(intent)
            }
        } else {
            forEachGameFragment(GameViewReconnectedAction)
        }
    }

    override fun onFailedToReconnect() {
    }

    override fun onReconnectionDialogClose() {
        forEachGameFragment(GameViewReconnectionDialogCloseAction)
    }

    override fun switchGame(params: LaunchGameParams) {
        gamesLobby.switchGame(this, params)
    }

    /**
     * The returned data must not be null. When login asked for a different game than the big one,
     * the screen either switches to it or closes with result 10020 carrying that game's info.
     * Otherwise it shows the share dialog and continues the login in the presenter.
     */
    private fun onLoginResult(data: Intent?) {
        val analyticParams: MutableMap<String, String> = HashMap()
        analyticParams["{game_source}"] = "game"
        val nextParams = LaunchGameParams.fromIntent(data!!).analyticParams(analyticParams)
        if (data.getBooleanExtra("SKIP_BROKEN_GAME_CHECK_KEY", false)) {
            model.isSkipBrokenGameCheck = true
        }
        // For example, with big game "a" and a requested "b", the request branch runs; an empty
        // requested id falls through to the normal login flow.
        if (!TextUtils.isEmpty(nextParams.gameId()) && model.bigLayoutState.gameId != nextParams.gameId()) {
            // A game that is not installed closes this screen with its lobby info attached, so the
            // caller can handle it.
            val isGameInstalledAndHasBonus = gamesLobby.isGameInstalled(nextParams.gameId, nextParams)
            if (!isGameInstalledAndHasBonus) {
                val intent = Intent()
                intent.putExtra(GAME_INFO, gamesLobby.getLobbyGameInfo(nextParams.gameId()) as Parcelable?)
                closeWithResult(false, 10020, intent)
            } else {
                gamesLobby.switchGame(this, nextParams)
            }
            return
        }
        showShareDialog()
        presenter.onLoggedIn()
        // The reconnection manager hears about the login only when the user really is logged in.
        if (gamesLobby.userInfo.isLoggedIn()) {
            reconnectionManager!!.onUserLoggedIn(supportFragmentManager, this)
        }
    }

    fun showShareDialog() {
        gamesLobby.showShareDialog(this)
    }

    protected fun shareApplication() {
        gamesLobby.shareApplication(this)
    }

    /**
     * Applies the action to the fragment of each visible slot. Hidden slots and empty slots are
     * skipped, and the order follows the HashMap's iteration.
     */
    private fun forEachGameFragment(action: Action1<GameContract.View>) {
        for (layoutItem in layoutWrappers.values) {
            if (layoutItem.layoutView!!.visibility != View.VISIBLE) {
                continue
            }
            val fragment = findGameFragmentByTag<GameContract.View>(layoutItem.tag)
            if (fragment != null) {
                action.call(fragment)
            }
        }
    }

    /**
     * False as soon as any visible game disallows switching. True when no game is visible.
     */
    private val isMultiGameSwitchingEnabled: Boolean
        private get() {
            for (layoutItem in layoutWrappers.values) {
                if (layoutItem.layoutView!!.visibility != View.VISIBLE) {
                    continue
                }
                val fragment = findGameFragmentByTag<GameContract.View>(layoutItem.tag)
                if (fragment != null && !fragment.isMultiGameSwitchingEnabled) {
                    return false
                }
            }
            return true
        }

    /**
     * The id must be 1, 2 or 3, or the assertion throws.
     */
    private fun getLayoutWrapper(containerId: Int): LayoutWrapper {
        return layoutWrappers[containerId]!!
    }

    /**
     * Dialogs are allowed only while a big game exists and is not busy.
     */
    override fun canShowDialog(): Boolean {
        val fragment = findBigGameFragment<GameContract.View>()
        return fragment != null && fragment.isGameNotBusy
    }

    override fun isLiveGameLaunched(): Boolean {
        val fragment = findBigGameFragment<GameContract.View>()
        return fragment != null && fragment.isLiveGame
    }

    override fun runGameForReal(gameId: String, analyticsParams: Map<String, String>) {
        launchGame(LaunchGameParams(gameId).gameInfo(gamesLobby.getLobbyGameInfo(gameId)).realMode(true)
                .analyticParams(analyticsParams))
    }

    override fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean) {
        gamesLobby.openUrl(this, pageParams)
    }

    override fun showDeposit() {
        gamesLobby.openDepositPage(this)
    }

    override fun canShowRegulationClock(isRealMode: Boolean): Boolean {
        return regulationsRules!!.canShowClockWidget(isRealMode)
    }

    override fun switchFromFunToReal() {
        presenter.switchFromFunToReal()
    }

    /**
     * The big game must exist and allow the message. The small game is asked only if one exists,
     * and findSmallGameFragment returns just the right tile when both are present.
     */
    override fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean {
        val bigGameFragment = findBigGameFragment<GameContract.View>()
        val canShowForBigGameFragments = bigGameFragment != null && bigGameFragment.canShowBonusMessage(canShowInGameBusyState)
        val smallGameFragment = findSmallGameFragment<GameContract.View>()
        val canShowForSmallGameFragments = smallGameFragment == null || smallGameFragment.canShowBonusMessage(canShowInGameBusyState)
        return canShowForBigGameFragments && canShowForSmallGameFragments
    }

    /**
     * Uses the same rule as canShowBonusMessage: the big game is required, and the single small
     * game found must agree when present.
     */
    override fun skipBonusMessage(): Boolean {
        val bigGameFragment = findBigGameFragment<GameContract.View>()
        val canShowForBigGameFragments = bigGameFragment != null && bigGameFragment.skipBonusMessage()
        val smallGameFragment = findSmallGameFragment<GameContract.View>()
        val canShowForSmallGameFragments = smallGameFragment == null || smallGameFragment.skipBonusMessage()
        return canShowForBigGameFragments && canShowForSmallGameFragments
    }

    /**
     * Only a native big game has a component provider. For any other game type the assertion
     * throws.
     */
    override val gameContext: IGameBusyInterface
        get() = componentProvider!!.gameContext

    /**
     * Views and identifiers for one game slot: the outer layout, the bordered content, the switch
     * and close controls, the fragment container id and the fragment tag.
     */
    class LayoutWrapper {
        var layoutView: View? = null
        var contentView: View? = null
        var switchView: View? = null
        var closeView: View? = null
        var containerId = 0
        var tag: String? = null
    }

    /**
     * Headless fragment that holds an Action0 for its activity under a fixed tag.
     */
    class ActionRetainFragment : Fragment() {
        private var action: Action0? = null
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The retained instance keeps action across configuration changes. It is lost if the
            // process dies, because it is never saved to the bundle.
            retainInstance = true
        }

        companion object {
            private const val TAG = "actionRetain"
            /**
             * Each call adds a new fragment instance. The commit is asynchronous, so getAction may
             * not see the action until the transaction has executed.
             */
            fun saveAction(activity: AppCompatActivity, action: Action0?) {
                val fragment = ActionRetainFragment()
                fragment.action = action
                activity.supportFragmentManager.beginTransaction()
                        .add(fragment, TAG)
                        .commit()
            }

            fun clearAction(activity: AppCompatActivity) {
                val fragment = activity.supportFragmentManager.findFragmentByTag(TAG)
                if (fragment != null) {
                    activity.supportFragmentManager.beginTransaction()
                            .remove(fragment)
                            .commit()
                }
            }

            /**
             * Returns null when no fragment with the tag is present.
             */
            fun getAction(activity: AppCompatActivity): Action0? {
                val fragment = activity.supportFragmentManager.findFragmentByTag(TAG) as ActionRetainFragment?
                return fragment?.action
            }
        }
    }

    /**
     * Handles taps and horizontal drags on the right small tile's switch view, moving the tile
     * through translationX.
     */
    inner class GestureListener(private val layoutWrapper: LayoutWrapper) : GestureDetector.SimpleOnGestureListener() {
        private var dX = Float.MIN_VALUE
        private var dY = 0f
        override fun onDown(event: MotionEvent): Boolean {
            // The start position is recorded only on the first down event for this listener.
            if (dX == Float.MIN_VALUE) {
                dX = layoutWrapper.layoutView!!.x + layoutWrapper.layoutView!!.translationX
            }
            dY = event.rawY
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap switches games only when every visible game allows multi-game switching.
            if (isMultiGameSwitchingEnabled) presenter.onRightSmallGameClicked()
            return true
        }

        override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Centres the tile on the touch point. The result is clamped between 0 (docked right)
            // and minus the screen width less the tile width: with a 300 tile on a 1080 screen,
            // the range is -780 to 0.
            var margin = layoutWrapper.layoutView!!.translationX + currentEvent.x - layoutWrapper.layoutView!!.width / 2
            if (margin > 0) {
                margin = 0f
            } else if (-1 * margin > Resources.getSystem().displayMetrics.widthPixels - layoutWrapper.layoutView!!.width) {
                margin = (-1 * (Resources.getSystem().displayMetrics.widthPixels - layoutWrapper.layoutView!!.width)).toFloat()
            }
            layoutWrapper.layoutView!!.animate().translationX(margin).setDuration(0).start()
            // Stores the tile centre as a fraction of screen width, so resizeSmallRightLayout can
            // restore the position after a resize.
            smallGameX = (layoutWrapper.layoutView!!.x + layoutWrapper.layoutView!!.width / 2) / Resources.getSystem().displayMetrics.widthPixels
            Logger.d("MultipleGamesActivity", "onScroll: " + currentEvent.xPrecision)
            return true
        }

        /**
         * Clears the tile's drag offset, returning it to its docked position with no animation.
         */
        fun refresh() {
            layoutWrapper.layoutView!!.x = 0f
            layoutWrapper.layoutView!!.animate().translationX(0f).setDuration(0).start()
        }
    }

    /**
     * Intent keys written by createIntent and read in onCreate, plus the request codes matched in
     * onActivityResult.
     */
    companion object {
        const val GAME_ID = "GAME_ID"
        const val GAME_NAME = "GAME_NAME"
        const val BRAND_NAME = "brand_name"
        const val ENGINE_TYPE = "ENGINE_TYPE"
        const val GAME_INFO = "GAME_INFO"
        const val REAL_MODE = "REAL_MODE"
        const val MULTIPLE_GAMES_ENABLED = "MULTIPLE_GAMES_ENABLED"
        const val ANALYTIC_PARAMS = "ANALYTIC_PARAMS"
        const val NUMBER_OF_OPENED_GAMES = "NUMBER_OF_OPENED_GAMES"
        const val LOGIN_REQUEST_CODE = 1
        const val GAME_ADVISOR_REQUEST_CODE = 2
        const val REQUEST_CODE_GAME_DETAILS = 1000
        const val GAME_TOUR_FINISH_REQUEST_CODE = 3
        const val LOBBY_RESULT_CODE = 4
        private const val KEY_GA_CLOSE_ON_RETURN = "ga_close_on_return"
        private const val DEFAULT_VALUE = -1000f
        private const val FIRST_GAME_FRAGMENT = "firstGameFragment"
        private const val SECOND_GAME_FRAGMENT = "secondGameFragment"
        private const val THIRD_GAME_FRAGMENT = "thirdGameFragment"
        /**
         * Builds the launch intent. The params must carry gameInfo, which is stored both as
         * separate fields and as a Parcelable under GAME_INFO.
         */
        fun createIntent(context: Activity, params: LaunchGameParams): Intent {
            val intent = Intent(context, MultipleGamesActivity::class.java)
            intent.putExtra(GAME_ID, params.gameInfo!!.id)
            intent.putExtra(GAME_NAME, params.gameInfo!!.name)
            intent.putExtra(ENGINE_TYPE, params.gameInfo!!.engineType)
            intent.putExtra(REAL_MODE, params.isRealMode)
            intent.putExtra(MULTIPLE_GAMES_ENABLED, params.multipleGamesEnabled)
            intent.putExtra(BRAND_NAME, params.brandName)
            intent.putExtra(GAME_INFO, params.gameInfo as Parcelable?)
            intent.putExtra("SKIP_BROKEN_GAME_CHECK_KEY", params.skipBrokenGameCheck)
            intent.putExtra("SKIP_KRISE_CHECK_KEY", params.skipKriseCheck)
            return intent
        }
    }
}
