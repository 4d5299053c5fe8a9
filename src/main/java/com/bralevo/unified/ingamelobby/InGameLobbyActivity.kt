/*
 * Hosts the in-game lobby fragment and reports a picked game back to the screen that started it.
 * onCreate sets a cancelled result first. The Navigator callbacks either finish and keep that
 * result, or replace it: runGame and runGameForDemo go through finishWithNewGame, and
 * showGameDetails opens the details screen for a result that onActivityResult forwards. Every
 * analytics event sent here carries the id of the game the lobby was opened from, not the game
 * that was clicked.
 */
package com.bralevo.unified.ingamelobby

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class InGameLobbyActivity : BaseActivity(), InGameLobbyContract.Navigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When middleLayer.needValidation() is true, onCreate stops here, so no layout, default
        // result or fragment is set up.
        if (middleLayer.needValidation()) {
            return
        }
        // This is the default outcome: any finish that does not replace it, such as closing or
        // going to the main screen, returns RESULT_CANCELED with an empty intent.
        setResult(Activity.RESULT_CANCELED, Intent())
        setContentView(R.layout.activity_ingame_lobby)
        // The CURRENT_GAME_ID extra must be non-null. inGameLobbyIntent puts it there, and a
        // missing value throws here.
        val currentGameId = intent.getStringExtra(CURRENT_GAME_ID)!!
        // On recreation the fragment manager restores the lobby fragment itself, so replacing it
        // again would discard the restored fragment and its tab state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_layout, InGameLobbyFragment.newInstance(currentGameId), TAG_IN_GAME_LOBBY)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            // Pass the game chosen on the details screen back to the caller
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The details intent is passed through unchanged, so its extras reach the caller
                // as they are. A cancel from details leaves this screen open.
                setResult(resultCode, data)
                supportFinishAfterTransition()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Finishes with the default cancelled result, then logs close_right_menu with {gameId} filled
     * in by the current game's id.
     */
    override fun closeCurrentScreen() {
        supportFinishAfterTransition()

        GameAnalytics.get().tracker.sendEvent(
            Events.just("close_right_menu").withPlaceholder("{gameId}", intent.getStringExtra(CURRENT_GAME_ID))
        )
    }

    override fun enqueueClosingCurrentScreen() {
        supportFinishAfterTransition()
    }

    override fun runGame(params: LaunchGameParams) {
        GameAnalytics.get().tracker.sendEvent(
            Events.just("in_game_lobby_game_click").withPlaceholder("{gameId}", intent.getStringExtra(CURRENT_GAME_ID))
        )
        // The caller receives realMode = true. runGameForDemo below differs only in passing false
        // and taking the id from gameInfo.
        finishWithNewGame(params.gameId(), isRealMode = true)
    }

    override fun runGameForDemo(
        gameInfo: GameInfo,
        options: Bundle?,
        analyticsParams: Map<String, String>?
    ) {
        GameAnalytics.get().tracker.sendEvent(
            Events.just("in_game_lobby_game_click").withPlaceholder("{gameId}", intent.getStringExtra(CURRENT_GAME_ID))
        )
        finishWithNewGame(gameInfo.id, isRealMode = false)
    }

    /**
     * launchApp and the login, deposit, menu, registration, search, promotion, external-app and
     * registration-message handlers below have empty bodies, so those requests do nothing from
     * this screen.
     */
    override fun launchApp(checkMaintenancePage: Boolean) {
        // empty
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        // empty
    }

    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?,
    ) {
        // empty
    }

    override fun showDeposit() {
        // empty
    }

    override fun showLogin() {
        // empty
    }

    override fun showMenu() {
        // empty
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // empty
    }

    override fun showSearch() {
        // empty
    }

    override fun showSearch(searchText: String) {
        // empty
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        GameAnalytics.get().tracker.sendEvent(
            Events.just("in_game_lobby_game_click").withPlaceholder("{gameId}", intent.getStringExtra(CURRENT_GAME_ID))
        )
        // The details result comes back in onActivityResult under REQUEST_CODE_GAME_DETAILS.
        startActivityForResult(GameDetailsActivity.createStartingIntent(this, gameInfo, gameSource = gameSource), REQUEST_CODE_GAME_DETAILS)
    }

    override fun handlePromotionClick(promotionItem: PromotionItem) {
        // empty
    }

    override fun openExternalApp(packageName: String) {
        // empty
    }

    override fun showSuccessfulRegistrationMessage() {
        // empty
    }

    override fun navigateToForceUpdateScreen() {
        startForceUpdateScreen()
    }

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    /**
     * Builds the result extras that the caller reads. For example, runGameForDemo with game id
     * "g1" returns RESULT_OK with gameID "g1" and realMode false.
     */
    private fun finishWithNewGame(newGameId: String?, isRealMode: Boolean) {
        val bundle = Intent()
        bundle.putExtra("gameID", newGameId)
        bundle.putExtra("realMode", isRealMode)
        setResult(Activity.RESULT_OK, bundle)
        supportFinishAfterTransition()
    }

    override fun goToMainScreen() {
        supportFinishAfterTransition()
    }

    /**
     * Like goToMainScreen, this finishes without setting a result, so the caller gets the
     * cancelled default from onCreate.
     */
    override fun onReconnectionDialogClose() {
        supportFinishAfterTransition()
    }

    companion object {

        /**
         * Identifies the details launch in onActivityResult; results for other request codes go to
         * the base class.
         */
        private const val REQUEST_CODE_GAME_DETAILS = 1000

        const val CURRENT_GAME_ID = "currentGameId"
        const val TAG_IN_GAME_LOBBY = "InGameLobby"

        /**
         * Builds the intent that onCreate expects. currentGameId should be non-null, because
         * onCreate asserts it.
         */
        fun inGameLobbyIntent(context: Context?, currentGameId: String?): Intent {
            return Intent(context, InGameLobbyActivity::class.java).apply {
                putExtra(CURRENT_GAME_ID, currentGameId)
            }
        }
    }

}
