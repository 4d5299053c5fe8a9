/*
 * Builds its two child fragments once per fresh view, then gives the core game a BigGamePlatform
 * over the overlay on every view creation. Menu and game callbacks are forwarded mostly to
 * GameWrapper, tagged with layoutId, or to the lobby, while alert answers are routed by request id
 * to the core game, its regulation or its bonus messages. Login events and the main-scene-loaded
 * completable are subscribed in onActivityCreated and ended in onDestroy, and a busy listener runs
 * from resume to pause. Child fragments are looked up by tag on each use, so most members need
 * onViewCreated to have run.
 */
package com.bralevo.gameplatform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.interfaces.RegulationsContainerProvider
import com.bralevo.gameplatform.nativeui.GameUiFragment
import com.bralevo.gameplatform.platform.BigGamePlatform
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.LaunchGameParams
import rx.Completable
import rx.Observable
import rx.Subscription

/**
 * Host of a native (engine 2) game in a layout slot of the games activity: the game itself runs in
 * the child Core2GameFragment and the GameUiFragment overlay (menu, loading screen, quick switch)
 * lies over it. Requests of both go up to the activity through [GameWrapper].
 */
class NativeGameFragment : Fragment(), GameContract.View, GameUiFragment.Callback, GameFragmentWrapper,
        GameStateController, RegulationsContainerProvider {

    companion object {
        const val CORE_FRAGMENT_TAG = "Core2GameFragment"
        /** The game's core fragment is made by its class name, as the game modules are. */
        const val CORE_FRAGMENT_CLASS = "com.bralevo.gameplatform.fragments.Core2GameFragment"
        /**
         * Request id of the game's remote message dialogs; onAlertButtonClicked hands their answer
         * to the core game, with an empty Bundle when there are no extras.
         */
        const val REMOTE_MESSAGE_REQUEST_ID = 9
        /**
         * Fragment tags for the exit and logout confirmation dialogs, which are shown through the
         * lobby's common dialogs.
         */
        private const val EXIT_DIALOG_TAG = "native_game_exit_dialog"
        private const val LOGOUT_DIALOG_TAG = "native_game_logout_dialog"
        /** The games activity takes this result as the game picked to switch to. */
        const val IN_GAME_LOBBY_REQUEST_CODE = 1000
        /**
         * Argument keys written by newInstance and read back in onCreate; BRAND_NAME is also
         * copied unchanged into the core game fragment's arguments.
         */
        private const val LAYOUT_ID = "layoutId"
        private const val GAME_ID = "gameId"
        private const val GAME_NAME = "gameName"
        private const val REAL_MODE = "isRealMode"
        private const val BRAND_NAME = "BRAND_NAME"

        @JvmStatic
        fun newInstance(layoutId: Int, gameId: String, gameName: String, isRealMode: Boolean, brandName: String?): NativeGameFragment {
            // Only arguments are stored here, and onCreate reads them back, so a fragment the
            // system recreates gets the same game and slot.
            val fragment = NativeGameFragment()
            fragment.arguments = Bundle().apply {
                putInt(LAYOUT_ID, layoutId)
                putString(GAME_ID, gameId)
                putString(GAME_NAME, gameName)
                putBoolean(REAL_MODE, isRealMode)
                putString(BRAND_NAME, brandName)
            }
            return fragment
        }
    }

    /**
     * Read from NCGamePlatform on every access rather than kept in a field.
     */
    private val lobby: Lobby get() = NCGamePlatform.get().lobby
    /**
     * Slot id passed with every GameWrapper call, so the activity knows which game area a request
     * concerns; it stays zero until onCreate.
     */
    private var layoutId = 0
    /**
     * A new listener is made on every resume; it is paused on pause and on finishing.
     */
    private var busyListener: GameBusyListener? = null
    private var loginSubscription: Subscription? = null
    private var gameLoadedSubscription: Subscription? = null
    /**
     * Set once in onCreate from the id and name arguments; reading it earlier throws, as the
     * property is lateinit.
     */
    override lateinit var currentGame: PlatformGameInfo
        private set

    /**
     * Looked up by tag on every use; the unchecked cast throws when the core fragment is absent,
     * for example before onViewCreated has added it.
     */
    private val gameFragment: IGameFragment
        get() = childFragmentManager.findFragmentByTag(CORE_FRAGMENT_TAG) as IGameFragment

    /**
     * Null until the overlay has been added, so callers use safe calls, except the platform setup
     * in onViewCreated.
     */
    private val gameUiFragment: GameUiFragment?
        get() = childFragmentManager.findFragmentByTag(GameUiFragment.FM_TAG) as GameUiFragment?

    private val gameWrapper: GameWrapper?
        get() = activity as? GameWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        layoutId = args.getInt(LAYOUT_ID)
        // The game id must be present, or the !! throws; a missing name becomes an empty string.
        // The third argument is always true here.
        currentGame = PlatformGameInfo(args.getString(GAME_ID)!!, args.getString(GAME_NAME) ?: "", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.native_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start: after a restore, the child fragment manager brings back both
        // children itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // Made through the fragment factory from CORE_FRAGMENT_CLASS, so the class is resolved
            // at run time with the context's class loader.
            val core = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, CORE_FRAGMENT_CLASS)
            // Gives the core its game info, turns off its own orientation handling and forwards
            // the brand name from this fragment's arguments.
            core.arguments = Bundle().apply {
                putParcelable("gameInfo", currentGame)
                putBoolean("should_handle_orientation", false)
                putString(BRAND_NAME, requireArguments().getString(BRAND_NAME))
            }
            // commitNow runs the transaction before returning, so the tag lookups on the next line
            // already find both children.
            childFragmentManager.beginTransaction()
                    .add(R.id.native_game_container, core, CORE_FRAGMENT_TAG)
                    .add(R.id.native_game_ui_container, GameUiFragment(), GameUiFragment.FM_TAG)
                    .commitNow()
        }
        // Runs on every view creation, restores included, so a restored core gets a new platform
        // bound to the current activity and overlay; the !! throws if the overlay is missing.
        gameFragment.setPlatform(BigGamePlatform(requireActivity(), gameUiFragment!!))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A login made while the game runs (from its menu) reaches the game and its overlay.
        loginSubscription = lobby.loginEventObservable
                .map(LoginEventStateFunction)
                .filter { it == LoginState.LoggedIn }
                .subscribe { onLoggedIn() }
        // When the core's main scene has loaded, the activity is told which slot finished;
        // gameWrapper is read at that moment, so nothing is sent once the fragment is detached.
        gameLoadedSubscription = gameLoadedCompletable.subscribe { gameWrapper?.onGameLoaded(layoutId) }
    }

    /**
     * The overlay lets go of the game's event bus when it stops, so the host hands it the bus of
     * its game fragment each time it starts: the overlay's menu listeners then hear the game.
     */
    override fun onStart() {
        super.onStart()
        gameUiFragment?.onGameFragmentChanged()
    }

    override fun onResume() {
        super.onResume()
        // Built from the lobby and the core game, which serves as component provider, and started
        // at once.
        busyListener = GameBusyListener(lobby, primaryComponentProvider).also { it.onResume() }
    }

    override fun onPause() {
        busyListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Either subscription may be null if onActivityCreated never ran, hence the safe calls.
        loginSubscription?.unsubscribe()
        gameLoadedSubscription?.unsubscribe()
        super.onDestroy()
    }

    // region GameUiFragment.Callback

    override val gamesView: View?
        get() = gameFragment.gameView()

    /**
     * The core game fragment is itself the component provider; its game context supplies the busy
     * state used below.
     */
    override val primaryComponentProvider: ComponentProvider
        get() = gameFragment

    override fun showLogin() {
        gameWrapper?.showLogin()
    }

    /**
     * The player confirms first; the games activity logs out and goes back to the lobby on yes.
     */
    override fun logout() {
        lobby.commonDialogs.showLogoutDialog(requireActivity(), LOGOUT_DIALOG_TAG)
    }

    override fun openGameAdvisor() {
        // Passes false, so the advisor is only shown here; closeGame passes true so that the
        // advisor's result closes the game.
        gameWrapper?.openGameAdvisor(currentGameCode, false)
    }

    override fun showInGameLobby() {
        lobby.showInGameLobby(requireActivity(), IN_GAME_LOBBY_REQUEST_CODE, currentGameCode)
    }

    override fun onMenuButtonStateChanged(isEnabled: Boolean) {
        // The activity receives the inverse of the flag: a disabled menu passes true and an
        // enabled one passes false.
        gameWrapper?.onGameStateChanged(layoutId, !isEnabled)
    }

    override fun switchFromFunToReal() {
        gameWrapper?.switchFromFunToReal()
    }

    override fun openCashier(submenuSupported: Boolean) {
        lobby.openDepositPage(requireContext(), submenuSupported)
    }

    override fun openImsUrl(title: String?, urlId: String?) {
        lobby.openImsPage(requireContext(), title, urlId)
    }

    override fun openExternalUrl(title: String?, url: String?) {
        lobby.openExternalPage(requireContext(), title, url)
    }

    /**
     * Asked first when the caller wants it (the answer comes back to onAlertButtonClicked); a real
     * game then offers the game advisor, which closes the game on its return, where the lobby
     * wants it.
     */
    override fun closeGame(showCloseDialog: Boolean) {
        // Checked in order: the exit dialog first, then the advisor, otherwise the slot is
        // finished at once. The dialog's yes calls back with false, so that second call falls
        // through to the later branches.
        when {
            showCloseDialog -> lobby.commonDialogs.showGameExitDialog(requireActivity(), EXIT_DIALOG_TAG)
            lobby.shouldShowGameAdvisorOnClose() -> gameWrapper?.openGameAdvisor(currentGameCode, true)
            else -> gameWrapper?.finishGame(layoutId)
        }
    }

    // endregion

    // region GameFragmentWrapper, GameStateController

    override fun onAutoSpinStarted() {
        gameWrapper?.onAutoPlayStarted()
    }

    override fun onAutoSpinStopped() {
        gameWrapper?.onAutoPlayStopped()
    }

    /**
     * Read from the core on every access; onActivityCreated subscribes to it.
     */
    override val gameLoadedCompletable: Completable
        get() = gameFragment.getGameMainSceneLoadedCompletable()

    override val gameLoadingObservable: Observable<Int>
        get() = gameFragment.gameLoadingObservable

    override val currentGameCode: String
        get() = currentGame.gameCode

    /**
     * The game's own close (menu or server) ends its session and then frees its layout slot.
     */
    override fun clearGameState(switchCore: Boolean, logout: Boolean, shouldStayAlive: Boolean) {
        // The core clears its session first and the activity then frees this slot; both steps run
        // even when shouldStayAlive is true.
        gameFragment.clearGameState(switchCore, logout, shouldStayAlive)
        gameWrapper?.finishGame(layoutId)
    }

    override val regulationsContainerId: Int
        get() = R.id.native_game_regulations_container

    /**
     * requireView throws if this is called before the view exists or after it is destroyed.
     */
    override val regulationsContainer: ViewGroup
        get() = requireView().findViewById(regulationsContainerId)!!

    // endregion

    // region GameContract.View

    override val isLiveGame: Boolean
        get() = false

    /**
     * Reads the busy state from the core's game context; multi-game switching and
     * canShowBonusMessage both depend on it.
     */
    override val isGameNotBusy: Boolean
        get() = primaryComponentProvider.gameContext.gameUiState.isGameNotBusy()

    override val isMultiGameSwitchingEnabled: Boolean
        get() = isGameNotBusy

    override val isSupportBothScreenOrientations: Boolean
        get() = gameFragment.isSupportBothScreenOrientations()

    /**
     * The map only widens each value to Boolean? to match the interface type.
     */
    override val gameBusy: Observable<Boolean?>
        get() = primaryComponentProvider.gameContext.busyObservable.map<Boolean?> { it }

    override fun onClose() {
        // Clears the core's state with every flag false but, unlike clearGameState, does not ask
        // the activity to finish the slot.
        gameFragment.clearGameState(false, false, false)
    }

    /**
     * The login reaches the game's regulation and menu; a game for fun, once the lobby is in real mode, is switched to
     * real money (it logs in to the gateway again on the player's line).
     */
    override fun onLoggedIn() {
        // The core hears of the login before the overlay does, and its network is reinitialised
        // last.
        gameFragment.onUserLoggedIn()
        gameUiFragment?.onUserLoggedIn()
        gameFragment.reinitNetwork()
    }

    override fun onReconnected() {
        gameFragment.reinitNetwork()
    }

    override fun onResize(isFullScreen: Boolean) {
        gameUiFragment?.setDrawerMenuVisible(isFullScreen)
    }

    override fun onLoginFailed() {}

    override fun onBackPressed() {
        // Back is ignored while the core reports its back button disabled.
        if (gameFragment.isBackButtonEnabled()) {
            gameFragment.handleBackButton()
        }
    }

    override fun onFinishing() {
        busyListener?.onPause()
    }

    override fun onAlertUrlClicked(requestId: Int, url: String?) {
        // Any link in an alert opens as an external page with an empty title, whatever the request
        // id.
        openExternalUrl("", url)
    }

    override fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean) {
        // Only the close-game dialog's checkbox is stored, as the preference not to show the exit
        // dialog again.
        if (requestId == AlertDialogConstants.ALERT_ID_CLOSE_GAME) {
            lobby.gamePreferences.setNotShowExitDialogAgain(isChecked)
        }
    }

    /**
     * The close dialog's yes closes the game; the game's own message dialogs and the reality check
     * (its dialog id in the extras) answer the game; the regulation takes the answers to its own
     * dialogs; the others are its bonus messages.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            AlertDialogConstants.ALERT_ID_CLOSE_GAME ->
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) closeGame(false)
            REMOTE_MESSAGE_REQUEST_ID -> gameFragment.onRemoteMessageClosed(extras ?: Bundle())
            // Without extras or a dialogId the answer is dropped; buttons other than positive and
            // negative do nothing.
            AlertDialogConstants.ALERT_ID_REALITY_CHECK -> extras?.getString("dialogId")?.let { dialogId ->
                when (buttonType) {
                    AlertDialogConstants.BUTTON_POSITIVE_ID -> gameFragment.realityCheckContinueClicked(dialogId)
                    AlertDialogConstants.BUTTON_NEGATIVE_ID -> gameFragment.realityCheckStopClicked(dialogId)
                }
            }
            else -> {
                // Every other id goes to both the regulation and the bonus message handler, in
                // that order, with an empty Bundle standing in for missing extras on the second
                // call.
                gameFragment.regulation.onAlertButtonClicked(requestId, buttonType, extras)
                gameFragment.onBonusMessageClosed(requestId, buttonType, extras ?: Bundle())
            }
        }
    }

    /**
     * The game the advisor returns is launched; without one the game is closed when asked.
     */
    override fun onGameAdvisorResult(resultCode: Int, data: Intent?, closeGame: Boolean) {
        // A successful result that carries data launches the picked game; any other result
        // finishes the slot only when the advisor was opened on close.
        if (resultCode == Activity.RESULT_OK && data != null) {
            gameWrapper?.launchGame(LaunchGameParams.fromIntent(data))
        } else if (closeGame) {
            gameWrapper?.finishGame(layoutId)
        }
    }

    override fun setQuickSwitchEnabled(isEnabled: Boolean) {
        gameUiFragment?.setQuickSwitchEnabled(isEnabled)
    }

    override fun setLoadingView(isVisible: Boolean) {
        if (isVisible) gameUiFragment?.showActivityIndicator() else gameUiFragment?.hideActivityIndicator()
    }

    /**
     * The player has been logged out when the reconnection dialog closes, so the game is left.
     */
    override fun onReconnectionDialogClose() {
        gameWrapper?.finishGame(layoutId)
    }

    /**
     * A message allowed in busy states always passes; otherwise the game must not be busy. For
     * example, false with a busy game gives false.
     */
    override fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean =
            canShowInGameBusyState || isGameNotBusy

    /**
     * This host never skips bonus messages.
     */
    override fun skipBonusMessage(): Boolean = false

    // endregion
}
