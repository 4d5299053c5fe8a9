/*
 * Builds and runs the in-game overlay that sits around a running game: the loading screen,
 * activity indicator, game menu, quick game switch, leaderboard and close-page button. Every
 * platform service is reached through componentProvider, which forwards each read to the Callback
 * picked in onAttach, so almost nothing works before attach. Views are built in onCreateView and
 * controllers in onViewCreated. Event-bus handlers are bound only when onGameFragmentChanged
 * installs the current game's EventBus. Quick-switch visibility is worked out from busy state,
 * free-spins state and a disable flag, both reactively while resumed and on demand.
 */
package com.bralevo.gameplatform.nativeui

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.NativeGameFragment
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.CloseGameEvent
import com.bralevo.gameplatform.event.CloseGamePageEvent
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent
import com.bralevo.gameplatform.interfaces.RegulationsContainerProvider
import com.bralevo.gameplatform.menu.GameMenuButtonListener
import com.bralevo.gameplatform.menu.GameMenuController
import com.bralevo.gameplatform.overlay.MenuBonusNotificationController
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface
import com.bralevo.gameplatform.overlay.view.ActivityIndicatorView
import com.bralevo.gameplatform.overlay.view.game.GameMenuView
import com.bralevo.gameplatform.regulations.RegulationsRules
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.it.ItalianRegulation
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.nativeclient.menu.event.MenuButtonsListener
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.MenuItemActionListener
import com.bralevo.unified.commons.menu.MenuItemValueProvider
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import de.greenrobot.event.EventBus

import io.reactivex.disposables.Disposable

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.subjects.PublishSubject

/**
 * Serves as the menu's listener, the quick switch's dispatcher and callback, and the
 * GameMenuCommunicator that feeds the menu its settings and counters, mostly by reading the lobby
 * or the bonus controller.
 */
class GameUiFragment : Fragment(), GameMenuView.GameMenuListener, QuickGameSwitch.Dispatcher,
    QuickGameSwitch.Callback, GameMenuCommunicator {

    // Fragment
    private var callback: Callback? = null

    // Rx
    private var disposable: Disposable? = null
    /**
     * Lives from onResume to onPause; kept so unsubscribeFromBusyEvents can end the combined busy
     * stream.
     */
    private var busySubscription: Subscription? = null

    // Views
    private lateinit var loadingScreenContainer: ViewGroup
    private lateinit var quickGameSwitchContainer: ViewGroup
    /**
     * Assigned in onViewCreated, so reading goldenChipsCount, freeSpinsCount or the provider's
     * bonusNotificatonController earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bonusController: MenuBonusNotificationController
        private set
    /**
     * Also assigned in onViewCreated; menuItemActionListener, updateMenuButtonsVisibilitySubject
     * and bus registration all depend on it.
     */
    private lateinit var menuController: GameMenuController
    /**
     * Checked for null at every use, so with no switch from the lobby all quick-switch calls do
     * nothing.
     */
    private var quickGameSwitch: QuickGameSwitch? = null

    /**
     * Created in onCreate and then registered and unregistered on whichever bus is current,
     * together with this fragment.
     */
    private var menuButtonsListener: MenuButtonsListener? = null

    // Views
    private var drawerLayout: View? = null
    private var closeGamePageButton: View? = null
    private var loadingScreenView: IGameLoadingScreenView? = null
    private var activityIndicatorView: ActivityIndicatorView? = null
    private var gameMenu: GameMenuView? = null

    // flags
    private var isFSBEventWasStopped = false
    /**
     * Holds the inverse of the last value passed to setQuickSwitchEnabled; both visibility checks
     * read it.
     */
    private var isQuickSwitchDisabled = false

    /*** GameMenuCommunicator ***/

    override val gameMenuButtonsConfig: GameMenuButtonsConfig get() {
        // Resolved through componentProvider on each read, so it reflects the current game's
        // config and needs an attached Callback.
        return componentProvider.gameConfig.settings.menuButtonsConfig
    }

    override val menuItemActionListener: MenuItemActionListener get() {
        return menuController.menuListener
    }

    override fun isSoundEnabled(): Boolean {
        return lobby.isSoundEnabled
    }

    override fun isLeftHandMode(): Boolean {
        return lobby.isLeftHanded
    }

    override fun isServerTimeEnabled(): Boolean {
        return lobby.serverTimeEnabled
    }

    override val goldenChipsCount: Int get() {
        return bonusController.goldenChipsCount
    }

    override val freeSpinsCount: Int get() {
        return bonusController.freeSpinCount
    }

    override fun isRealMode(): Boolean {
        return GameLaunchMode.REAL_MODE == lobby.gameLaunchMode
    }

    override fun canShowLoginTimer(): Boolean {
        // Builds a new RegulationsRules on each call from the current regulation type and lobby,
        // so changes of mode or regulation are picked up right away.
        return RegulationsRules(componentProvider.regulation.type, lobby).canShowLoginTimer(isRealMode())
    }

    override val updateMenuButtonsVisibilitySubject: PublishSubject<String> get() {
        return menuController.updateMenuButtonsSubject
    }

    fun getMenuBonusNotificationInterface(): MenuBonusNotificationInterface {
        return bonusController
    }

    override fun hasMoneyToBring(): Boolean {
        return componentProvider.regulation.hasMoneyToBring()
    }

    override fun gameMenuFooterEnabled(): Boolean {
        return componentProvider.regulation.gameMenuFooterEnabled()
    }

    /**
     * showMenus and hideMenus call this with true and false; the body here is empty.
     */
    override fun gameMenuStateChanged(enabled: Boolean) {}

    /**
     * Only Sounds, ServerTime and LeftRightHand map to toggles read from the lobby; any other
     * action, null included, reports false.
     */
    override val menuItemValueProvider: MenuItemValueProvider = object : MenuItemValueProvider {
        override fun getBooleanValueByAction(action: Action?): Boolean {
            when (action) {
                Action.Sounds -> return lobby.isSoundEnabled
                Action.ServerTime -> return lobby.serverTimeEnabled
                Action.LeftRightHand -> return lobby.isLeftHanded
                else -> {}
            }
            return false
        }
    }

    /**
     * Prefers a parent fragment that implements Callback, otherwise casts the host activity; an
     * activity that does not implement Callback makes this cast throw ClassCastException.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        callback = if (parentFragment is Callback) {
            parentFragment as Callback?
        } else {
            activity as GameUiFragment.Callback?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so componentProvider can already resolve through callback when the
        // listener reads it.
        menuButtonsListener = GameMenuButtonListener(
                requireActivity(),
                menuCallback,
                componentProvider
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.game, container, false)
        drawerLayout = root.findViewById(R.id.naw_drawer_lobby)
        closeGamePageButton = root.findViewById(R.id.closeGamePageButton)
        // These containers are required; if the layout lacks one of them, the non-null assertion
        // throws.
        loadingScreenContainer = root.findViewById(R.id.loadingScreenContainer)!!
        quickGameSwitchContainer = root.findViewById(R.id.quick_game_switch_container)!!
        activityIndicatorView = root.findViewById(R.id.activityIndicatorContainer)
        // Needs the parent fragment to implement RegulationsContainerProvider, or this cast
        // throws.
        gameMenu = GameMenuView(
                requireActivity().supportFragmentManager,
                root.findViewById(R.id.gameMenu)!!,
                requireActivity(),
                componentProvider,
                parentFragment as RegulationsContainerProvider
        )
        // The loading view reads currentGameCode from the parent, which must be a
        // NativeGameFragment.
        loadingScreenView = createLoadingScreenView()
        quickGameSwitch = lobby.createQuickGameSwitch(requireContext(), quickGameSwitchContainer)
        // Under Italian regulation, the selected mode drives the leaderboard: an emitted 0 calls
        // switchLeaderBoard(true) and any other value calls it with false. The resulting
        // Disposable is released in onDestroy.
        disposable = if (lobby.regulationType == RegulationType.IT) {
            val regulation = componentProvider.regulation as ItalianRegulation
            regulation.selectedModeObservable().subscribe { integer ->
                switchLeaderBoard(
                    integer == 0
                )
            }
        } else {
            // Applies the current launch mode once right away, because distinctUntilChanged only
            // drops repeats, and then follows later mode changes.
            switchLeaderBoard(lobby.gameLaunchMode == GameLaunchMode.REAL_MODE)
            lobby.gameModeObservable.distinctUntilChanged()
                    .subscribe { isRealGameMode: Boolean -> switchLeaderBoard(isRealGameMode) }
        }
        // The switch view goes into its container only after loading screen and leaderboard setup;
        // it is hidden or shown later by updateQuickSwitchVisibility.
        if (quickGameSwitch != null) {
            quickGameSwitchContainer.addView(quickGameSwitch!!.view)
        }
        return root
    }

    /**
     * Adds the leaderboard only when the feature is enabled and the mode is real. In every other
     * case it removes whatever fragment sits in the container, and does nothing if the container
     * is empty.
     */
    private fun switchLeaderBoard(isRealMode: Boolean) {
        if (lobby.leaderboardHelper.isFeatureEnabled && isRealMode) {
            Logger.d("LEADER_BOARD", "SHOW")
            lobby.addLeaderBoardFragment(childFragmentManager, R.id.leaderBoardContainer)
        } else {
            Logger.d("LEADER_BOARD", "HIDE")
            val leaderBoardFragment =
                    childFragmentManager.findFragmentById(R.id.leaderBoardContainer)
            if (leaderBoardFragment != null) {
                childFragmentManager
                        .beginTransaction()
                        .remove(leaderBoardFragment)
                        .commit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Controllers are made here because they need the inflated view. initListeners then relies
        // on gameMenu and closeGamePageButton from onCreateView.
        menuController = GameMenuController(view.context, lobby, componentProvider)
        bonusController = MenuBonusNotificationController(lobby, view)
        initListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new configuration on to the loading screen and the menu, which have no
        // lifecycle of their own.
        loadingScreenView!!.onConfigurationChangedPublic(newConfig)
        gameMenu!!.onActivityConfigurationChanged()
    }

    override fun onStart() {
        super.onStart()
        gameMenu!!.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        menuController.onResume()
        loadingScreenView!!.onResume()
        // Paired with the unsubscribe in onPause, so quick-switch updates only arrive while the
        // fragment is resumed.
        subscribeToBusyEvents()
    }

    override fun onPause() {
        super.onPause()
        menuController.onPause()
        loadingScreenView!!.onPause()
        unsubscribeFromBusyEvents()
    }

    override fun onStop() {
        super.onStop()
        gameMenu!!.onActivityStop()
        // Bus handlers come off here and are not restored in onStart; only the next
        // onGameFragmentChanged registers them again.
        unregisterBusEventHandlers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the menu and reports the state as disabled when the view goes away.
        hideMenus()
    }

    override fun onDestroy() {
        gameMenu!!.onActivityDestroy()
        // Ends the leaderboard-mode subscription started in onCreateView.
        disposable!!.dispose()
        super.onDestroy()
    }

    override fun menuButtonPressed() {
        // Ignores presses when the fragment is detached or the activity is finishing. Otherwise it
        // hides the bonus alert and asks the lobby to show the menu.
        if (activity != null && requireActivity().isFinishing.not()) {
            bonusController.hideAlert()
            lobby.showGameMenu(this)
        }
    }

    fun hideMenu() {
        // Uses requireFragmentManager, so calling this while detached throws
        // IllegalStateException.
        lobby.hideGameMenu(requireFragmentManager())
    }

    /**
     * In real mode the switch is handed to the regulation's exit dialog, and the result of
     * sendAction is returned to the quick switch. In any other mode it returns false without
     * running switchGameAction.
     */
    override fun onDispatchGameSwitch(switchGameAction: Action0): Boolean {
        return if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) {
            // The regulation's exit dialog answers onSuccess when the player confirms leaving.
            val callback = object : RegulationCallback() {
                override fun onSuccess() {
                    switchGameAction.call()
                }
            }
            componentProvider.regulation.sendAction(RegulationAction.SHOW_EXIT_DIALOG, callback)
        } else {
            false
        }
    }

    override fun onGameSwitch(@GameEngine.Type engineType: Int) {}

    /**
     * Once the switch is done, posts CloseGameEvent on the current game's bus, resolved through
     * componentProvider at this moment.
     */
    override fun onGameSwitched(@GameEngine.Type engineType: Int) {
        componentProvider.eventBus.post(CloseGameEvent())
    }

    /**
     * Applies the new game's UI state to the menu and then moves all bus handlers from the old bus
     * to the new one. Unregistering has to happen before currentEventBus is replaced, or the old
     * bus would keep delivering to this fragment.
     */
    fun onGameFragmentChanged() {
        val gameUiState = componentProvider.gameContext.gameUiState
        setGameMenuEnabled(gameUiState.mainMenuEnabled)
        setGameMenuVisible(gameUiState.mainMenuVisible)
        setRegulationButtonEnabled(gameUiState.regulationButtonEnabled)
        setRegulationButtonVisible(gameUiState.regulationButtonVisible)
        unregisterBusEventHandlers()
        currentEventBus = componentProvider.eventBus
        registerBusEventHandlers()
    }

    /**
     * Null until the first onGameFragmentChanged; unregisterBusEventHandlers skips its work while
     * it is null.
     */
    private var currentEventBus: EventBus? = null

    fun onUserLoggedIn() {
        // Menu
        gameMenu!!.onUserLoggedIn()
        // Requires onGameFragmentChanged to have set currentEventBus first, or the assertion
        // throws.
        gameMenu!!.registerBusEventHandler(currentEventBus!!)
    }

    // API methods
    fun showLoadingScreen() {
        if (activity != null) {
            // Posted to the UI thread so it can be called from any thread. Showing the loading
            // screen always hides the menus, and hideLoadingScreen does the opposite.
            requireActivity().runOnUiThread {
                loadingScreenView!!.show()
                hideMenus()
            }
        }
    }

    fun hideLoadingScreen() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                loadingScreenView!!.hide()
                showMenus()
            }
        }
    }

    fun isLoadingScreenVisible(): Boolean {
        // Throws if called before onCreateView has built the loading view.
        return loadingScreenView!!.isVisible()
    }

    fun setLoadingScreenProgress(percent: Int) {
        // Calls made before the loading view exists are dropped rather than kept.
        if (loadingScreenView != null) {
            loadingScreenView!!.setProgress(percent)
        }
    }

    fun setLoadingScreenGame(game: PlatformGameInfo?) {
        if (loadingScreenView != null) {
            // The game must be non-null once the loading view exists, or the assertion throws;
            // only its gameCode is passed on.
            loadingScreenView!!.setGame(game!!.gameCode)
        }
    }

    fun showActivityIndicator() {
        if (view != null) {
            // Posting to the root view runs the change on the UI thread; with no view, the call is
            // dropped.
            view!!.post {
                activityIndicatorView!!.show()
            }
        }
    }

    fun hideActivityIndicator() {
        if (view != null) {
            view!!.post {
                activityIndicatorView!!.hide()
            }
        }
    }

    fun setPlayingMode(isReal: Boolean) {
        gameMenu!!.setPlayingMode(isReal)
    }

    fun setGameMenuEnabled(isEnabled: Boolean) {
        gameMenu!!.setEnabled(isEnabled)
        // Also tells the Callback, so the host can mirror the menu button's enabled state.
        callback!!.onMenuButtonStateChanged(isEnabled)
    }

    fun setGameMenuVisible(isVisible: Boolean) {
        gameMenu!!.setMenuButtonVisibility(isVisible)
    }

    fun setRegulationButtonEnabled(isEnabled: Boolean) {
        gameMenu!!.setRegulationButtonEnabled(isEnabled)
    }

    fun setRegulationButtonVisible(isVisible: Boolean) {
        gameMenu!!.setRegulationButtonVisible(isVisible)
    }

    fun setRegulationsPanelVisibility(isVisible: Boolean) {
        gameMenu!!.setRegulationsPanelVisibility(isVisible)
    }

    fun setBalance(balance: Long) {
        gameMenu!!.setBalance(balance)
    }

    fun setBottomBarVisible(isVisible: Boolean) {
        gameMenu!!.setBottomBarVisibility(isVisible)
    }

    fun checkServerTimeOption() {
        gameMenu!!.checkServerTimeOption()
    }

    fun setServerTimeEnabled(enabled: Boolean) {
        gameMenu!!.setServerTimeEnabled(enabled)
    }

    fun setGameAdvisorVisible(isVisible: Boolean) {
        // Writes the flag into the shared menu-buttons config instead of the menu view, so it
        // takes effect wherever that config is read next.
        componentProvider.gameConfig.settings.menuButtonsConfig.isShowGameAdvisor = isVisible
    }

    fun setInGameLobbyVisible(isVisible: Boolean) {
    }

    fun showQuickGameSwitch() {
        updateQuickSwitchVisibility()
    }

    /**
     * The default argument is evaluated at each call, so callers without an argument get
     * canShowQuickSwitch as it stands at that moment.
     */
    private fun updateQuickSwitchVisibility(isVisible: Boolean = canShowQuickSwitch()) {
        if (quickGameSwitch != null) {
            if (isVisible) {
                quickGameSwitch!!.showSwitches()
            } else {
                quickGameSwitch!!.hideSwitches()
            }
        }
    }

    private fun subscribeToBusyEvents() {
        // Recomputes visibility whenever either observable emits. For example, notBusy true and
        // busy false, with freeSpinCount 2, free spins shown on launch and no stop event yet,
        // gives false. A later stop event only takes effect on the next emission.
        // distinctUntilChanged passes on only real changes.
        busySubscription = Observable.combineLatest(
                componentProvider.gameContext.gameUiState.notBusyObservable,
                componentProvider.gameContext.busyObservable,
                { isGameNotBusy, isBusy ->
                    return@combineLatest isGameNotBusy
                            && !isBusy
                            && !isQuickSwitchDisabled
                            && (bonusController.freeSpinCount <= 0
                            || !lobby.isShowFreeSpinsOnGameLaunch
                            || isFSBEventWasStopped)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .subscribe { visible -> updateQuickSwitchVisibility(visible) }
    }

    private fun unsubscribeFromBusyEvents() {
        if (busySubscription != null && !busySubscription!!.isUnsubscribed) {
            busySubscription!!.unsubscribe()
        }
    }

    /**
     * The synchronous twin of the predicate in subscribeToBusyEvents. With freeSpinCount 0 the
     * bonus clause is true, so the result depends only on the busy states and
     * isQuickSwitchDisabled.
     */
    private fun canShowQuickSwitch(): Boolean {
        return componentProvider.gameContext.gameUiState.isGameNotBusy()
                && !componentProvider.gameContext.isBusy
                && !isQuickSwitchDisabled
                && (bonusController.freeSpinCount <= 0
                || !lobby.isShowFreeSpinsOnGameLaunch
                || isFSBEventWasStopped)
    }

    fun setQuickSwitchEnabled(isQuickSwitchEnabled: Boolean) {
        // Stores the inverse and re-evaluates at once, because the busy stream would not react
        // until one of its sources emits.
        isQuickSwitchDisabled = !isQuickSwitchEnabled
        updateQuickSwitchVisibility()
    }

    fun setCloseGamePageButtonState(isVisible: Boolean) {
        if (view != null) {
            // Only applied while the view exists; the change is posted on the button so it happens
            // on the UI thread.
            closeGamePageButton!!.post {
                closeGamePageButton!!.visibility =
                        if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Registers this fragment, which makes onEvent receive StopGameFreeSpinsBonusEvent. It also
     * registers the menu controller, the menu view and the button listener on the same current
     * bus, and unregisterBusEventHandlers undoes all four.
     */
    private fun registerBusEventHandlers() {
        currentEventBus!!.register(this)
        menuController.registerEventBus(currentEventBus)
        gameMenu!!.registerBusEventHandler(currentEventBus!!)
        menuButtonsListener!!.register(currentEventBus!!)
    }

    private fun unregisterBusEventHandlers() {
        if (currentEventBus != null) {
            currentEventBus!!.unregister(this)
            menuController.unregisterEventBus(currentEventBus!!)
            gameMenu!!.unregisterBusEventHandler(currentEventBus!!)
            menuButtonsListener!!.unregister(currentEventBus!!)
        }
    }

    /**
     * Found by EventBus through its onEvent name. Once set, the flag stays true in this class and
     * lifts the free-spins block on the quick switch.
     */
    fun onEvent(event: StopGameFreeSpinsBonusEvent?) {
        isFSBEventWasStopped = true
    }

    fun setDrawerMenuVisible(isVisible: Boolean) {
        drawerLayout!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun initListeners() {
        // The bus is resolved when the button is clicked, so the event goes to whichever game is
        // current at that time.
        closeGamePageButton!!.setOnClickListener { componentProvider.eventBus.post(CloseGamePageEvent()) }
        gameMenu!!.addOnGameMenuStateChangeListener(this)
        if (quickGameSwitch != null) {
            quickGameSwitch!!.setDispatcher(this)
            quickGameSwitch!!.setCallback(this)
        }
        // Registers this fragment as the lobby game tour's callback.
        lobby.gameTour.setCallback(this)
    }

    /**
     * Create loading screen via lobby interface
     *
     * @return IGameLoadingScreenView instance
     */
    private fun createLoadingScreenView(): IGameLoadingScreenView {
        // Whatever the lobby returns must also be a View, or the cast before addView throws.
        val loadingView = lobby.createGameLoadingScreen(
                requireContext(),
                loadingScreenContainer,
                (parentFragment as NativeGameFragment?)!!.currentGameCode
        )
        loadingScreenContainer.addView(loadingView as View)
        return loadingView
    }

    /**
     * Reports the state after showing, while hideMenus reports it before hiding.
     */
    private fun showMenus() {
        gameMenu!!.show()
        gameMenuStateChanged(true)
    }

    private fun hideMenus() {
        gameMenuStateChanged(false)
        gameMenu!!.hide()
    }

    /**
     * Carries menu button actions to the Callback or the lobby. Login opens the login flow for a
     * logged-out user and otherwise switches a logged-in player from fun to real play.
     */
    private val menuCallback: MenuButtonsListener.MenuButtonsListenerCallback = object : MenuButtonsListener.MenuButtonsListenerCallback {
        override fun login() {
            if (!lobby.isLoggedIn) {
                callback!!.showLogin()
            } else {
                callback!!.switchFromFunToReal()
            }
        }

        override fun logout() {
            callback!!.logout()
        }

        override fun showGameAdvisor() {
            callback!!.openGameAdvisor()
        }

        override fun showInGameLobby() {
            callback!!.showInGameLobby()
        }

        override fun setSoundEnabled(enabled: Boolean) {
            lobby.isSoundEnabled = enabled
        }

        override fun setLeftHanded(isLeftHanded: Boolean) {
            // Expects the host activity to be a GameWrapper; any other activity makes the cast
            // fail.
            val wrapper = activity as GameWrapper?
            wrapper!!.onChangeLeftRightHand(isLeftHanded)
        }

        override fun setServerTimeEnabled(enabled: Boolean) {
            // Updates the lobby setting first and then the menu view, so both stay in step.
            lobby.serverTimeEnabled = enabled
            gameMenu!!.setServerTimeEnabled(enabled)
        }

        override fun showBringMoneyDialog() {
            // Only an ItalianRegulation has a bring-money dialog; for any other regulation this
            // does nothing.
            val regulation = callback!!.primaryComponentProvider.regulation
            if (regulation is ItalianRegulation) {
                regulation.showBringDialog()
            }
        }

        override fun showCashier() {
            // Always opens the cashier with submenu support.
            callback!!.openCashier(true)
        }

        override fun showImsUrlPage(title: String?, urlId: String) {
            callback!!.openImsUrl(title, urlId)
        }

        override fun showExternalUrlPage(title: String?, url: String) {
            callback!!.openExternalUrl(title, url)
        }

        override fun openGameHistory() {
            // Opens history for the game code in the primary provider's config.
            lobby.openGameHistory(requireContext(), callback!!.primaryComponentProvider.gameConfig.settings.gameCode)
        }

        override fun openSubmenu(parentId: String) {
            lobby.openSubmenu(requireContext(), parentId)
        }

        override fun openChat() {
            lobby.openChat(requireActivity())
        }

        override fun closeGame() {
            // Closes the game with false passed as showCloseDialog.
            callback!!.closeGame(false)
        }

        override fun sendGameLogoutMessage(): Boolean {
            // Always returns false.
            return false
        }
    }

    /**
     * Taken from the platform singleton when the fragment is constructed, so it is usable before
     * attach, unlike componentProvider.
     */
    private val lobby: Lobby = NCGamePlatform.get().lobby

    /**
     * Each getter reads callback at call time, so it follows whichever Callback is attached, and
     * it throws NullPointerException before onAttach. The one exception is
     * bonusNotificatonController, which returns this fragment's bonusController.
     */
    private val componentProvider: ComponentProvider = object : ComponentProvider {
        override val coreManager: CoreManager get() {
            return callback!!.primaryComponentProvider.coreManager
        }

        override val gameContext: GameContext get() {
            return callback!!.primaryComponentProvider.gameContext
        }

        override val gameConfig: GameConfig get() {
            return callback!!.primaryComponentProvider.gameConfig
        }

        override val regulation: AbstractRegulation<*> get() {
            return callback!!.primaryComponentProvider.regulation
        }

        override val messenger: IMessenger<String> get() {
            return callback!!.primaryComponentProvider.messenger
        }

        override val ncEventBus: NCEventBus get() {
            return callback!!.primaryComponentProvider.ncEventBus
        }

        override val eventBus: EventBus get() {
            return callback!!.primaryComponentProvider.eventBus
        }

        override val debugEventBus: EventBus get() {
            return callback!!.primaryComponentProvider.debugEventBus
        }

        override val networkManager: NCNetworkManager get() {
            return callback!!.primaryComponentProvider.networkManager
        }

        override val bonusNotificatonController: MenuBonusNotificationInterface get() {
            return bonusController
        }

        override val gameStateController: GameStateController get() {
            return callback!!.primaryComponentProvider.gameStateController
        }
    }

    /**
     * Listen for game menu events.
     */
    interface Callback {
        /**
         * Implemented by the parent fragment, or else by the host activity.
         * primaryComponentProvider supplies nearly every service this fragment reads.
         */
        val gamesView: View?
        val primaryComponentProvider: ComponentProvider

        /**
         * Called when user pressed login button on game menu.
         */
        fun showLogin()

        /**
         * Called when user pressed log out button on game menu.
         */
        fun logout()

        /**
         * Called when user pressed game advisor button on game menu.
         */
        fun openGameAdvisor()

        /**
         * Called when user pressed in-game lobby button on game menu.
         */
        fun showInGameLobby()

        /**
         * Called from setGameMenuEnabled after the menu view itself has been updated.
         */
        fun onMenuButtonStateChanged(isEnabled: Boolean)

        /**
         * Called when user pressed play for real from free mode button on game menu.
         */
        fun switchFromFunToReal()

        /**
         * Called when user pressed show cashier button on game menu.
         */
        fun openCashier(submenuSupported: Boolean)

        /**
         * Gets the title and the url id that menuCallback received from a menu item.
         */
        fun openImsUrl(title: String?, urlId: String?)
        fun openExternalUrl(title: String?, url: String?)
        /**
         * The menu's closeGame action always passes false here.
         */
        fun closeGame(showCloseDialog: Boolean)
    }

    companion object {
        const val FM_TAG = "GameUiFragment"
    }
}
