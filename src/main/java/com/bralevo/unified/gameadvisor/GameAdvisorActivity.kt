/*
 * Hosts the game advisor screen, shows its fragment and reports the user's choice back to the
 * caller through the activity result. The result starts as RESULT_CANCELED carrying a copy of the
 * caller's template bundle. Choosing a game replaces it with RESULT_OK carrying "gameID" and
 * "realMode". That happens at once, or only after a confirmation dialog when more than one game is
 * already open. The game details screen is opened for a result, and an OK result from it is passed
 * straight back to the caller. Between onStart and onStop the activity watches the user state, and
 * in real mode it closes once the user is no longer logged in.
 */
package com.bralevo.unified.gameadvisor

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.multiple.MultipleGamesPlatform

import rx.Subscription

/**
 * Serves as the presenter's navigator; the navigator actions listed at the end have empty bodies
 * and do nothing on this screen.
 */
class GameAdvisorActivity : BaseActivity(), GameAdvisorContract.Navigator {
    private var lobby: GamesLobbyInterface? = null
    private var isRealMode: Boolean = false
    /**
     * Taken from the launch intent, or 0 when that extra is missing; any value above 1 makes a
     * game launch ask for confirmation first.
     */
    private var numberOfOpenedGames: Int = 0
    private var userStateSubscription: Subscription? = null
    /**
     * Read from the template bundle, so it is false when the key is absent; it is handed to the
     * fragment on creation.
     */
    private var closeOnReturn = true

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before any extras are read, so the fields keep their defaults and no fragment is
        // added.
        if (middleLayer.needValidation()) {
            return
        }

        lobby = MultipleGamesPlatform.lobby
        val intent = intent
        val resultIntent = Intent()
        // The caller must put a bundle under EXTRA_TEMPLATE and a game id under EXTRA_SUBJECT.
        val bundle = intent.getBundleExtra(Intent.EXTRA_TEMPLATE)!!
        resultIntent.putExtras(bundle)
        isRealMode = bundle.getBoolean("REAL_MODE")
        closeOnReturn = bundle.getBoolean(KEY_GA_CLOSE_ON_RETURN)
        numberOfOpenedGames = intent.getIntExtra("NUMBER_OF_OPENED_GAMES", 0)
        // This is the default result, so leaving with back still hands the caller its own extras,
        // marked cancelled.
        setResult(Activity.RESULT_CANCELED, resultIntent)
        setContentView(R.layout.activity_game_advisor)

        // Only runs on first creation; after recreation the fragment manager restores the fragment
        // saved under FM_TAG_GAME_ADVISOR.
        if (savedInstanceState == null) {
            val gameID = intent.getStringExtra(Intent.EXTRA_SUBJECT)!!
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content_layout, GameAdvisorFragment.newInstance(gameID, closeOnReturn), FM_TAG_GAME_ADVISOR)
                    .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result with null data is ignored, and the advisor stays open.
                data?.let {
                    setResult(resultCode, it)
                    supportFinishAfterTransition()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        super.onAlertButtonClicked(requestId, buttonType, extras)
        // 29/107: launch game confirmation dialog, OK button
        if (requestId == 29 && buttonType == 107) {
            // The extras are the bundle built in showLaunchGameConfirmationMessage, so "gameID"
            // and "realMode" are present.
            finishWithNewGame(extras!!.getString("gameID"), extras.getBoolean("realMode"))
        }

        // 45: game in development dialog
        if (requestId == 45) {
            closeCurrentScreen()
        }
    }

    private fun showLaunchGameConfirmationMessage(gameId: String?, analyticsParams: Map<String, String>?, realMode: Boolean) {
        // These keys are the ones onAlertButtonClicked reads back when the OK button is pressed.
        val bundle = Bundle()
        bundle.putString("gameID", gameId)
        bundle.putBoolean("realMode", realMode)
        bundle.putBundle("ANALYTIC_PARAMS", AndroidUtils.mapToBundle(analyticsParams))
        lobby!!.commonDialogs!!.showLaunchGameConfirmationMessage(this, bundle)
    }

    override fun runGame(params: LaunchGameParams) {
        // For example, 2 open games shows the dialog, while 0 or 1 finishes right away with
        // realMode true.
        if (numberOfOpenedGames > 1) {
            showLaunchGameConfirmationMessage(params.gameId(), params.analyticsParams, isRealMode)
        } else {
            finishWithNewGame(params.gameId(), true)
        }
    }

    override fun runGameForDemo(gameInfo: GameInfo, options: Bundle?, analyticsParams: Map<String, String>?) {
        // Same rule as runGame, but a direct finish reports realMode false; the dialog path passes
        // the activity's isRealMode instead.
        if (numberOfOpenedGames > 1) {
            showLaunchGameConfirmationMessage(gameInfo.id, analyticsParams, isRealMode)
        } else {
            finishWithNewGame(gameInfo.id, false)
        }
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        // Passes the open-game count on so the details screen gets the same number; its result
        // comes back in onActivityResult.
        val startingIntent = GameDetailsActivity.createStartingIntent(this, gameInfo, numberOfOpenedGames, gameSource)
        startActivityForResult(startingIntent, REQUEST_CODE_GAME_DETAILS)
    }

    override fun closeCurrentScreen() {
        // The event's "{gameId}" placeholder is filled with the game id from the launch intent.
        middleLayer.analytics.sendEvent(Events.just("close_game_adviser").withPlaceholder("{gameId}", intent.getStringExtra(Intent.EXTRA_SUBJECT)))
        supportFinishAfterTransition()
    }

    override fun goToLobby() {
        val intent = intent
        val resultIntent = Intent()
        val bundle = intent.getBundleExtra(Intent.EXTRA_TEMPLATE)!!
        resultIntent.putExtras(bundle)
        // The only difference from the starting result is this flag set to true; the result stays
        // cancelled.
        resultIntent.putExtra(KEY_GA_CLOSE_ON_RETURN, true)
        setResult(Activity.RESULT_CANCELED, resultIntent)
        supportFinishAfterTransition()
    }

    override fun enqueueClosingCurrentScreen() {
        goToMainScreen()
    }

    override fun navigateToForceUpdateScreen() {
        startForceUpdateScreen()
    }

    override fun onStart() {
        super.onStart()
        // The subscription is kept so that onStop can release it. In demo mode a logout leaves the
        // screen open.
        userStateSubscription = RxBridge.create(middleLayer.userService.userStateObservable).subscribe { userState -> if (isRealMode && !userState.isLoggedIn) finish() }
    }

    override fun goToMainScreen() {
        supportFinishAfterTransition()
    }

    override fun onReconnectionDialogClose() {
        goToMainScreen()
    }

    /**
     * The parameter shadows the field, so the value passed in is what is reported, not the
     * activity's mode.
     */
    private fun finishWithNewGame(gameId: String?, isRealMode: Boolean) {
        val intent = Intent()
        intent.putExtra("gameID", gameId)
        intent.putExtra("realMode", isRealMode)
        setResult(Activity.RESULT_OK, intent)
        supportFinishAfterTransition()
    }

    override fun onStop() {
        super.onStop()
        // Paired with the subscription made in onStart, so updates stop while the screen is not
        // visible.
        userStateSubscription!!.unsubscribe()
    }

    override fun handlePromotionClick(promotionItem: PromotionItem) {}
    override fun showSuccessfulRegistrationMessage() {}
    override fun showDeposit() {}
    override fun showMenu() {}
    override fun showLogin() {}
    override fun showRegistration(gameInfo: GameInfo?) {}
    override fun showSearch() {}
    override fun showSearch(searchText: String) {}
    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {}
    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {}
    override fun launchApp(checkMaintenancePage: Boolean) {}
    override fun openExternalApp(packageName: String) {}

    companion object {

        /**
         * The only request code that onActivityResult handles itself; all others go to the base
         * class.
         */
        const val REQUEST_CODE_GAME_DETAILS = 1000
        private const val KEY_GA_CLOSE_ON_RETURN = "ga_close_on_return"
        private const val FM_TAG_GAME_ADVISOR = "GameAdvisorFragment"
    }
}
