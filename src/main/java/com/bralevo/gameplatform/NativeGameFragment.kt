package com.bralevo.gameplatform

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
import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.game.GameWrapper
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
        const val REMOTE_MESSAGE_REQUEST_ID = 9
        /** The games activity takes this result as the game picked to switch to. */
        const val IN_GAME_LOBBY_REQUEST_CODE = 1000
        private const val LAYOUT_ID = "layoutId"
        private const val GAME_ID = "gameId"
        private const val GAME_NAME = "gameName"
        private const val REAL_MODE = "isRealMode"
        private const val BRAND_NAME = "BRAND_NAME"

        @JvmStatic
        fun newInstance(layoutId: Int, gameId: String, gameName: String, isRealMode: Boolean, brandName: String?): NativeGameFragment {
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

    private val lobby: Lobby get() = NCGamePlatform.get().lobby
    private var layoutId = 0
    private var busyListener: GameBusyListener? = null
    private var loginSubscription: Subscription? = null
    private var gameLoadedSubscription: Subscription? = null
    override lateinit var currentGame: PlatformGameInfo
        private set

    private val gameFragment: IGameFragment
        get() = childFragmentManager.findFragmentByTag(CORE_FRAGMENT_TAG) as IGameFragment

    private val gameUiFragment: GameUiFragment?
        get() = childFragmentManager.findFragmentByTag(GameUiFragment.FM_TAG) as GameUiFragment?

    private val gameWrapper: GameWrapper?
        get() = activity as? GameWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        layoutId = args.getInt(LAYOUT_ID)
        currentGame = PlatformGameInfo(args.getString(GAME_ID)!!, args.getString(GAME_NAME) ?: "", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.native_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val core = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, CORE_FRAGMENT_CLASS)
            core.arguments = Bundle().apply {
                putParcelable("gameInfo", currentGame)
                putBoolean("should_handle_orientation", false)
                putString(BRAND_NAME, requireArguments().getString(BRAND_NAME))
            }
            childFragmentManager.beginTransaction()
                    .add(R.id.native_game_container, core, CORE_FRAGMENT_TAG)
                    .add(R.id.native_game_ui_container, GameUiFragment(), GameUiFragment.FM_TAG)
                    .commitNow()
        }
        gameFragment.setPlatform(BigGamePlatform(requireActivity(), gameUiFragment!!))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A login made while the game runs (from its menu) reaches the game and its overlay.
        loginSubscription = lobby.loginEventObservable
                .map(NativeGameFragmentOnActivityCreatedClosure)
                .filter { it == LoginState.LoggedIn }
                .subscribe { onLoggedIn() }
        gameLoadedSubscription = gameLoadedCompletable.subscribe { gameWrapper?.onGameLoaded(layoutId) }
    }

    override fun onResume() {
        super.onResume()
        busyListener = GameBusyListener(lobby, primaryComponentProvider).also { it.onResume() }
    }

    override fun onPause() {
        busyListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        loginSubscription?.unsubscribe()
        gameLoadedSubscription?.unsubscribe()
        super.onDestroy()
    }

    // region GameUiFragment.Callback

    override val gamesView: View?
        get() = gameFragment.gameView()

    override val primaryComponentProvider: ComponentProvider
        get() = gameFragment

    override fun showLogin() {
        gameWrapper?.showLogin()
    }

    override fun logout() {
        lobby.logout()
    }

    override fun openGameAdvisor() {
        gameWrapper?.openGameAdvisor(currentGameCode, false)
    }

    override fun showInGameLobby() {
        lobby.showInGameLobby(requireActivity(), IN_GAME_LOBBY_REQUEST_CODE, currentGameCode)
    }

    override fun onMenuButtonStateChanged(isEnabled: Boolean) {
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

    override fun closeGame(showCloseDialog: Boolean) {
        gameWrapper?.finishGame(layoutId)
    }

    // endregion

    // region GameFragmentWrapper, GameStateController

    override fun onAutoSpinStarted() {
        gameWrapper?.onAutoPlayStarted()
    }

    override fun onAutoSpinStopped() {
        gameWrapper?.onAutoPlayStopped()
    }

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
        gameFragment.clearGameState(switchCore, logout, shouldStayAlive)
        gameWrapper?.finishGame(layoutId)
    }

    override val regulationsContainerId: Int
        get() = R.id.native_game_regulations_container

    override val regulationsContainer: ViewGroup
        get() = requireView().findViewById(regulationsContainerId)!!

    // endregion

    // region GameContract.View

    override val isLiveGame: Boolean
        get() = false

    override val isGameNotBusy: Boolean
        get() = primaryComponentProvider.gameContext.gameUiState.isGameNotBusy()

    override val isMultiGameSwitchingEnabled: Boolean
        get() = isGameNotBusy

    override val isSupportBothScreenOrientations: Boolean
        get() = gameFragment.isSupportBothScreenOrientations()

    override val gameBusy: Observable<Boolean?>
        get() = primaryComponentProvider.gameContext.busyObservable.map<Boolean?> { it }

    override fun onClose() {
        gameFragment.clearGameState(false, false, false)
    }

    override fun onLoggedIn() {
        gameFragment.onUserLoggedIn()
        gameUiFragment?.onUserLoggedIn()
    }

    override fun onReconnected() {
        gameFragment.reinitNetwork()
    }

    override fun onResize(isFullScreen: Boolean) {
        gameUiFragment?.setDrawerMenuVisible(isFullScreen)
    }

    override fun onLoginFailed() {}

    override fun onBackPressed() {
        if (gameFragment.isBackButtonEnabled()) {
            gameFragment.handleBackButton()
        }
    }

    override fun onFinishing() {
        busyListener?.onPause()
    }

    override fun onAlertUrlClicked(requestId: Int, url: String?) {}

    override fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean) {}

    /**
     * The game's own message dialogs answer the game; the others are its bonus messages.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == REMOTE_MESSAGE_REQUEST_ID) {
            gameFragment.onRemoteMessageClosed(extras ?: Bundle())
        } else {
            gameFragment.onBonusMessageClosed(requestId, buttonType, extras ?: Bundle())
        }
    }

    override fun onGameAdvisorResult(resultCode: Int, data: Intent?, closeGame: Boolean) {
        if (closeGame) {
            closeGame(false)
        }
    }

    override fun setQuickSwitchEnabled(isEnabled: Boolean) {
        gameUiFragment?.setQuickSwitchEnabled(isEnabled)
    }

    override fun setLoadingView(isVisible: Boolean) {
        if (isVisible) gameUiFragment?.showActivityIndicator() else gameUiFragment?.hideActivityIndicator()
    }

    override fun onReconnectionDialogClose() {}

    override fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean =
            canShowInGameBusyState || isGameNotBusy

    override fun skipBonusMessage(): Boolean = false

    // endregion
}
