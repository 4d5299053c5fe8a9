/*
 * Defines the contract for a screen that can hold up to three games at once, split into View,
 * Presenter and Model interfaces that share one slot vocabulary: the Int constants LAYOUT_FIRST to
 * LAYOUT_THIRD. View and Presenter methods that take a layout refer to one of those slots, while
 * the Model records which slot currently sits in the big, right-small and left-small positions and
 * keeps a LayoutState for each slot. LayoutState is the mutable per-slot record of the game in
 * that slot, and clearState returns it to its empty form.
 */
package com.bralevo.unified.multiple

import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo

interface MultipleGamesContract {

	/**
	 * Source-retention marker only: it is dropped at compile time and checks nothing, so any Int
	 * still compiles where it is used; it flags parameters meant to hold one of the LAYOUT_
	 * constants.
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class Layout

	/**
	 * Layout arguments here name a slot, not a screen position; which position a slot occupies is
	 * read from the Model.
	 */
	interface View {

		fun setAvailableMultipleGames(games: List<LobbyGameInfo>)

		fun openGame(@Layout layout: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean)

		fun launchGameInNewActivity(params: LaunchGameParams)

		fun switchGame(params: LaunchGameParams)

		fun closeGame(@Layout layout: Int)

		fun minimizeGameToRight(@Layout layout: Int)

		fun minimizeGameToLeft(@Layout layout: Int)

		fun maximizeGame(@Layout layout: Int)

		fun setLoadingView(isVisible: Boolean)

		fun goToLobby()

		fun hideRegulationPanel()

		/**
		 * switchingFromFunToReal defaults to false, so callers pass it only on a fun-to-real
		 * switch.
		 */
		fun showBrokenGamesDialog(brokenGames: BrokenGames, switchingFromFunToReal: Boolean = false)

		fun showKRisePendingDialog()

		fun setLoginTimer(loginTimer: Long)

		fun canShowLoginTimer(isRealMode: Boolean): Boolean

		fun showLoginTimerView()

		fun setQuickSwitchEnabled(isEnabled: Boolean)

		fun switchGamesToLoginState()

		fun updateGameState(layout: Int, layoutState: MultipleGamesContract.LayoutState)

		fun showGamesWheel()

		fun hideGamesWheel()

		fun showGameUnavailableMessage(gameNames: List<String>, isActivityClosing: Boolean)

		fun openGameInfo(gameId: String, gameSource: String)
	}

	interface Presenter {

		fun getAvailableGames(): List<LobbyGameInfo>

		fun checkPendingGames()

		fun onStart()

		fun onStop()

		fun onResume()

		fun onPause()

		fun onFinishGame(@Layout layout: Int)

		fun onGameItemClicked(gameInfo: LobbyGameInfo)

		fun onReplaceGame(gameInfo: LobbyGameInfo, @Layout layout: Int, @GameEngine.Type engineType: Int, isRealMode: Boolean)

		fun onLaunchGameInNewScreen(params: LaunchGameParams)

		fun processBrokenGameLater()

		fun fetchServerTimeLoginOffset()

		fun onAutoPlayStarted()

		fun onAutoPlayStopped()

		fun onGameStateChanged(@Layout layout: Int, isBusy: Boolean)

		fun switchFromFunToReal()

		fun getNumberOfOpenedGames(): Int

		fun onRightSmallGameClicked()

		fun onLeftSmallGameClicked()

		fun onRightSmallGameCloseClicked()

		fun onLeftSmallGameCloseClicked()

		fun onCreate()

		fun onLoggedIn()

		fun showPendingFeature(show: Boolean)

		fun onLaunchGameInNewScreenConfirmed(params: LaunchGameParams)

		fun resumeBrokenGame(gameId: String, switchingFromFunToReal: Boolean)
	}

	/**
	 * The three position vars hold slot ids and can be reassigned, which lets slots trade
	 * positions without moving their LayoutState objects.
	 */
	interface Model {
		var bigLayout: Int

		var rightSmallLayout: Int

		var leftSmallLayout: Int

		var isSkipBrokenGameCheck: Boolean

		fun isSmallLayout(@Layout layout: Int): Boolean

		fun getLayoutState(@Layout layout: Int): MultipleGamesContract.LayoutState

		/**
		 * Keyed by slot id, so a LayoutState stays with its slot when positions change.
		 */
		val layoutStates: Map<Int, MultipleGamesContract.LayoutState>

		var isRealMode: Boolean

		val isThirdGameEnabled: Boolean

		val pendingGame: LobbyGameInfo?

		val isSkipKRiseCheck: Boolean

		val bigLayoutState: MultipleGamesContract.LayoutState

		val rightSmallLayoutState: MultipleGamesContract.LayoutState

		val leftSmallLayoutState: MultipleGamesContract.LayoutState
	}

	/**
	 * One mutable instance per slot; identity matters because the Model hands out the same object
	 * on each lookup.
	 */
	class LayoutState {
		var isOpened: Boolean = false
		var gameId: String? = null
		var externalGameId: String? = null
		var gameName: String? = null
		var isAutoPlayInProgress: Boolean = false
		var isGameBusy: Boolean = false
		/**
		 * Zero is the empty value here, and clearState resets to it as well.
		 */
		@GameEngine.Type
		var engine: Int = 0

		/**
		 * Resets all seven fields to their declared initial values, so a cleared state matches a
		 * freshly built LayoutState().
		 */
		fun clearState() {
			isOpened = false
			gameId = null
			externalGameId = null
			isAutoPlayInProgress = false
			isGameBusy = false
			engine = 0
			gameName = null
		}
	}

	/**
	 * Slot ids 1 to 3, used as keys in Model.layoutStates.
	 */
	companion object {
		const val LAYOUT_FIRST = 1
		const val LAYOUT_SECOND = 2
		const val LAYOUT_THIRD = 3
	}
}
