/*
 * Hosts one SubmenuFragment built from the menu config and acts as the navigator for it and for
 * the search and auto-login screens it opens. onCreate picks the submenu style from the PARENT_ID
 * extra, but only on a fresh start, and finishes at once when no style is found. Menu clicks are
 * dispatched on their Action: nested submenus, web pages and search stack up as fragments here,
 * games, logins and other apps are started from here, and every other menu action is serialized
 * with Gson and passed back to MainActivity. Both ways back to the lobby clear the activities
 * above MainActivity and finish this one.
 */
package com.bralevo.unified.submenu

import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.inappsearch.SearchContract
import com.bralevo.unified.inappsearch.SearchFragment
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import com.google.gson.Gson

/**
 * Hosts a SubmenuFragment on its own, for a submenu opened outside the lobby's drawer (from a game
 * menu, or the cashier submenu). The submenu is the one of the menu item named by PARENT_ID, or
 * the cashier submenu when PARENT_ID is CASHIER_PARENT_ID. Items whose screens live in the lobby
 * are handed to MainActivity.
 */
class SubmenuActivity : BaseActivity(), SubmenuContract.Navigator, SearchContract.Navigator, AutoLoginContract.Navigator {

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops when the activity is already finishing after super.onCreate, so no layout or
        // fragment is set up for it.
        if (isFinishing) return
        setContentView(R.layout.activity_submenu)
        setTimeStatusBarView(findViewById<TimeStatusBarView>(R.id.time_view))
        // Only on a fresh start; after recreation the fragment manager restores the hosted
        // fragments, so none is created a second time.
        if (savedInstanceState == null) {
            val parentId = intent.getStringExtra(PARENT_ID)
            val noDeposit = intent.getBooleanExtra(NO_DEPOSIT, false)
            val menuConfig = middleLayer.repository.menuConfig
            // A missing PARENT_ID, or an id that is not in the menu config, leaves parent null,
            // and then submenuStyle is null as well.
            val parent = parentId?.let { menuConfig.getMenuItemStyleById(it) }
            val submenuStyle: MenuStyle? = parent?.getMenuItemWrapperActionData()?.submenuStyle
            val cashierSubmenuStyle = menuConfig.cashierSubmenuStyle
            // The cashier branch wins only when the config has a cashier submenu. Otherwise the
            // cashier id falls through to the ordinary lookup, and without a matching item the
            // activity finishes. For example, PARENT_ID "cashier_submenu" with cashierSubmenuStyle
            // null and no menu item of that id ends in finish().
            when {
                // The cashier submenu has no parent item, so null is passed where other submenus
                // pass the parent's name.
                parentId == CASHIER_PARENT_ID && cashierSubmenuStyle != null -> replaceFragment(
                    SubmenuFragment.newInstance(null, cashierSubmenuStyle, noDeposit, isCashier = true)
                )
                // A non-null submenuStyle can only come from a non-null parent, which is why
                // parent.name needs no null check here.
                submenuStyle != null -> replaceFragment(SubmenuFragment.newInstance(parent.name, submenuStyle, noDeposit))
                else -> finish()
            }
        }
    }

    /**
     * Actions that need data from the item (a submenu style, url, game id or package name) do
     * nothing when that field or the whole action data is missing.
     */
    override fun handleMenuAction(item: MenuItemWrapperStyle) {
        val data = item.getMenuItemWrapperActionData()
        // The localized item name, or an empty string for an unnamed item; it titles any page
        // opened below.
        val title = item.name?.let { I18N.get(it) } ?: ""
        when (item.getMenuAction()) {
            // Settings take the same path as submenus, and the new level is added over the current
            // one rather than replacing it.
            Action.OpenMenu, Action.OpenSettings -> data?.submenuStyle?.let { addFragment(SubmenuFragment.newInstance(item.name, it)) }
            Action.OpenUrl, Action.OpenExternalUrl -> data?.url?.let { url ->
                if (URLUtil.isValidUrl(url)) {
                    openUrl(ExternalPageParams(url, title, hasBackButton = true), false)
                } else {
                    middleLayer.lobby.openImsPage(this, title, url)
                }
            }
            Action.OpenUrlInBrowser -> data?.url?.let { openUrlInBrowser(it) }
            Action.OpenCashier -> showDeposit()
            Action.OpenChat -> openChat()
            Action.ShareApp -> showShareDialog()
            Action.Login, Action.OpenLogin -> showLogin()
            Action.Logout -> middleLayer.lobby.commonDialogs.showLogoutDialog(this, LOGOUT_DIALOG_TAG)
            Action.OpenAccount -> middleLayer.lobby.openImsPage(this, title, UrlType.MY_ACCOUNT.id())
            Action.OpenForgotPassword -> middleLayer.lobby.openImsPage(this, title, UrlType.FORGOT.id())
            // Menu launches are tagged with game_source "menu"; promotion launches use
            // "promotion".
            Action.LaunchGame -> data?.gameId?.let { runGameForReal(it, mapOf("{game_source}" to "menu")) }
            Action.OpenApp -> data?.appPackageName?.let { openExternalApp(it) }
            // the lobby's own screens (home, categories, favourites, promotions, ...) open in the lobby
            else -> toLobby(Intent().putExtra(MainActivity.MENU_ITEM, Gson().toJson(item)))
        }
    }

    // the logout confirmation (CommonDialogs.showLogoutDialog): its logout button logs out
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Logout returns to the lobby only once the logout observable emits; every other dialog
        // result goes to BaseActivity's handling.
        if (requestId == 7 && buttonType == 107) middleLayer.userService.logout().subscribe { goToMainScreen() }
        else super.onAlertButtonClicked(requestId, buttonType, extras)
    }

    /**
     * The extras are copied onto an intent for MainActivity. FLAG_ACTIVITY_CLEAR_TOP brings a
     * running MainActivity forward and closes the activities above it, and finish ends this one as
     * well. For a menu item, MainActivity gets MENU_ITEM holding the item as JSON.
     */
    private fun toLobby(extras: Intent) {
        startActivity(Intent(this, MainActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun showDeposit() {
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    }

    override fun runGame(params: LaunchGameParams) {
        middleLayer.runGame(this, params)
    }

    override fun runGameForDemo(gameInfo: GameInfo, options: Bundle?, analyticsParams: Map<String, String>?) {
        // A demo launch needs the game's lobby record, so an id the lobby repository does not know
        // does nothing. Missing analytics parameters become an empty map.
        val game = middleLayer.lobbyRepository.getLobbyGame(gameInfo.id) ?: return
        runGame(LaunchGameParams(gameInfo.id, game, isRealMode = false, options = options, analyticsParams = analyticsParams ?: emptyMap()))
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        startActivity(GameDetailsActivity.createStartingIntent(this, gameInfo, gameSource = gameSource))
    }

    override fun openExternalApp(packageName: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; in that case the package's store page is opened instead.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) startActivity(launchIntent) else AndroidUtils.openInGooglePlay(this, packageName)
    }

    override fun handlePromotionClick(promotionItem: PromotionItem) {
        // A promotion without action data does nothing.
        val data = promotionItem.actionData ?: return
        // Game, app and browser actions do nothing without their own field. Any other action opens
        // url, or moreInfoUrl when url is null, in the in-app page with an empty title.
        when (promotionItem.action) {
            Action.LaunchGame -> data.gameId?.let { runGameForReal(it, mapOf("{game_source}" to "promotion")) }
            Action.OpenApp -> data.appPackageName?.let { openExternalApp(it) }
            Action.OpenUrlInBrowser -> data.url?.let { openUrlInBrowser(it) }
            else -> (data.url ?: data.moreInfoUrl)?.let { openUrl(ExternalPageParams(it, "", hasBackButton = true), false) }
        }
    }

    override fun showLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        showLogin()
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // The callback gets the registration URL and shows it in a page with a back button and no
        // login button, sub header or search, carrying the game info along.
        Utils.openRegistrationWithMode(this, middleLayer) { url ->
            addFragment(ExternalPageFragment.builderWithBack()
                    .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                    .withUrl(url)
                    .withGameInfo(gameInfo)
                    .noLoginButton()
                    .noSubHeader()
                    .noSearch()
                    .build(), true)
        }
    }

    override fun showSuccessfulRegistrationMessage() {
        middleLayer.lobby.commonDialogs.showMessageDialog(this, REGISTRATION_DIALOG_TAG, 0, I18N.get("LOBBY_REGISTRATION_SUCCESSFUL_MESSAGE"), null)
    }

    /**
     * The same return as toLobby but with no extras, so MainActivity is only brought forward.
     */
    override fun goToMainScreen() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    // the menu is the lobby's
    override fun showMenu() = toLobby(Intent().putExtra(MainActivity.SHOW_MENU, true))

    /**
     * Pops one back stack entry while there is any, and otherwise closes the activity; with one
     * entry, the first call pops it and the second finishes.
     */
    override fun closeCurrentScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    /**
     * Nothing is queued here; the screen closes at once.
     */
    override fun enqueueClosingCurrentScreen() = closeCurrentScreen()

    override fun showSearch() {
        addFragment(SearchFragment.newInstance())
    }

    override fun showSearch(searchText: String) {
        addFragment(SearchFragment.newInstance(searchText))
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
        // Auto-login replaces the current fragment instead of stacking on it, and
        // removeAutoLoginScreen takes it off again.
        replaceFragment(AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras))
    }

    override fun navigateToRedirectUrl(url: String) {
        addFragment(ExternalPageFragment.builderWithBack().withUrl(url).noSearch().build())
    }

    override fun removeAutoLoginScreen() {
        removeLastTargetFragment(AutoLoginFragment::class.java)
    }

    override fun navigateToForceUpdateScreen() = startForceUpdateScreen()

    override fun launchApp(checkMaintenancePage: Boolean) = startSplashScreen(checkMaintenancePage)

    // The player is logged out when the reconnection dialog closes.
    override fun onReconnectionDialogClose() = finish()

    /**
     * Callers put PARENT_ID and, optionally, NO_DEPOSIT on the starting intent; NO_DEPOSIT reads
     * as false when absent.
     */
    companion object {
        const val PARENT_ID = "com.bralevo.unified.submenu.PARENT_ID"
        const val NO_DEPOSIT = "com.bralevo.unified.submenu.NO_DEPOSIT"

        /** The PARENT_ID of the cashier submenu (Menu_Config's cashier_submenu). */
        const val CASHIER_PARENT_ID = "cashier_submenu"
        // Tags under which this activity shows its logout and registration dialogs.
        private const val LOGOUT_DIALOG_TAG = "logout_dialog"
        private const val REGISTRATION_DIALOG_TAG = "registration_dialog"
    }
}
