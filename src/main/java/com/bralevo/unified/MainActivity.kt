/*
 * Hosts the lobby's screens as fragments and implements every navigator interface they call back
 * into, so a request from any hosted screen becomes a fragment add or replace, an activity start
 * or a URL opening. Launch and new intents go through handleIntent, which may show login, run a
 * menu item passed as JSON, open the drawer or hand a URI to handleDeepLink. While the activity is
 * resumed, two RxJava 1 subscriptions react to login requests and finished downloads, and onPause
 * drops them. Menu picks can defer work through menuCloseAction until the drawer closes.
 * Game-details results return through onActivityResult to launch the chosen game.
 */
package com.bralevo.unified

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.deeplink.DeepLinkNavigator
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.push.Push
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.unified.about.AboutContract
import com.bralevo.unified.about.AboutFragment
import com.bralevo.unified.category.CategoryContract
import com.bralevo.unified.category.CategoryFragment
import com.bralevo.unified.chat.ChatContract
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.dialogs.virtualcard.VirtualCard
import com.bralevo.unified.dialogs.virtualcard.VirtualCardDialog
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.favorites.FavoritesFragment
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoContract
import com.bralevo.unified.gamemanagement.auto.GameManagementAutoFragment
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment
import com.bralevo.unified.games.GamesWithExplanationContract
import com.bralevo.unified.gametour.GameTourContract
import com.bralevo.unified.gametour.GameTourFragment
import com.bralevo.unified.inappsearch.SearchContract
import com.bralevo.unified.inappsearch.SearchFragment
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LoginFragmentFactory
import com.bralevo.unified.login.MenuItemAction
import com.bralevo.unified.login.None
import com.bralevo.unified.login.accountcheck.AccountCheckContract
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.login.changepassword.ChangePasswordFragment
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment
import com.bralevo.unified.main.MainScreenContract
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.withtabs.MainScreenWithTabsContract
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment
import com.bralevo.unified.menu.LobbyMenu
import com.bralevo.unified.menu.MenuFilters
import com.bralevo.unified.menu.defaultmenu.DefaultItemBuilder
import com.bralevo.unified.moreapp.MoreAppsContract
import com.bralevo.unified.moreapp.MoreAppsFragment
import com.bralevo.unified.promotions.PromotionsContract
import com.bralevo.unified.promotions.PromotionsFragment
import com.bralevo.unified.promotions.details.MoreInfoContract
import com.bralevo.unified.promotions.details.MoreInfoFragment
import com.bralevo.unified.recentlydownloaded.RecentlyDownloadedToast
import com.bralevo.unified.sportswrapper.SportsWrapperContract
import com.bralevo.unified.sportswrapper.SportsWrapperFragment
import com.bralevo.unified.submenu.SubmenuContract
import com.bralevo.unified.submenu.SubmenuFragment
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import com.bralevo.utils.FeatureHelper
import com.google.gson.Gson
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * The lobby's home: the main screen in its content container, the drawer menu, and the navigator
 * of every fragment hosted here. Deep links and push opens arrive here from the splash screen or
 * from DeepLinkHelper.
 */
class MainActivity : BaseActivity(),
    MainScreenContract.Navigator,
    MainScreenWithTabsContract.Navigator,
    CategoryContract.Navigator,
    SearchContract.Navigator,
    GamesWithExplanationContract.Navigator,
    PromotionsContract.Navigator,
    MoreInfoContract.Navigator,
    MoreAppsContract.Navigator,
    SubmenuContract.Navigator,
    SportsWrapperContract.Navigator,
    AboutContract.Navigator,
    GameTourContract.Navigator,
    GameManagementAutoContract.Navigator,
    GameManagementManualContract.Navigator,
    AccountCheckContract.TargetNavigator,
    RecentlyDownloadedToast.Navigator,
    ChatContract.Navigator,
    BaseLoginContract.Navigator,
    AutoLoginContract.Navigator {

    val TAG: String = MainActivity::class.java.simpleName

    /**
     * Null when the layout has no drawer_layout. initMenu then returns early, lobbyMenu stays
     * null, and every drawer check treats the drawer as closed.
     */
    private var drawerLayout: DrawerLayout? = null
    /**
     * Null when there is no drawer or no configured menu style; every call goes through ?. so the
     * screen works without a menu.
     */
    private var lobbyMenu: LobbyMenu? = null
    /**
     * Recreated in each onResume and unsubscribed in onPause, so login requests are handled only
     * while this activity is in the foreground.
     */
    private var appEventSubscription: Subscription? = null
    private var recentlyDownloadedToast: RecentlyDownloadedToast? = null
    /**
     * Has the same resume-to-pause lifetime. Items are moved to the main thread before they reach
     * the toast, because the toast is a view.
     */
    private var gameDownloadedSubscription: Subscription? = null

    /**
     * Set by the menu listener; it runs once the drawer has closed, or at once when it is closed.
     */
    var menuCloseAction: Runnable? = null
        set(value) {
            field = value
            // A missing drawer counts as closed, since null != true. For example, an action set
            // while the drawer is open waits for onDrawerClosed, and one set while it is closed
            // runs now. Null is stored but never run.
            if (value != null && drawerLayout?.isDrawerOpen(GravityCompat.START) != true) {
                runMenuCloseAction()
            }
        }

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the base class has already started finishing the activity, no layout, menu or screen
        // is set up, and the later null-safe calls do nothing.
        if (isFinishing) return
        setContentView(R.layout.activity_main)
        setTimeStatusBarView(findViewById<TimeStatusBarView>(R.id.time_view))
        drawerLayout = findViewById(R.id.drawer_layout)
        // Must follow the drawer lookup, because initMenu returns early when drawerLayout is null.
        initMenu(savedInstanceState)
        // If the layout lacks the toast view, recentlyDownloadedToast stays null and the ?. call
        // drops download events.
        recentlyDownloadedToast = findViewById<RecentlyDownloadedToast>(R.id.recently_downloaded_toast)?.apply { init(this@MainActivity, middleLayer) }

        // Runs only on a fresh start. After recreation the restored fragments are already in
        // place, and handling the intent again would repeat its navigation.
        if (savedInstanceState == null) {
            replaceFragment(newMainScreen(), true)
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        lobbyMenu?.onResume()
        // A real-mode launch while logged out comes back here as a login request for that game.
        appEventSubscription = RxBridge.create(middleLayer.appEventObservable).subscribe(
            Action1 { event ->
                if (event.type == IMiddleLayer.ShowLogin) {
                    // A game in the event becomes a LaunchGame after-login action carrying its
                    // tour and analytics; without a game, no action type is passed.
                    showStandardLogin(
                        LoginFragmentFactory.buildAfterLoginAction(
                            if (event.gameInfo != null) Action.LaunchGame else null,
                            event.gameInfo, event.gameTour, null, event.analyticsParams
                        )
                    )
                }
            }, MainActivityEventErrorLogger
        )
        // A game whose download has finished is offered in the recently downloaded toast.
        gameDownloadedSubscription = RxBridge.create(middleLayer.gameLayer.gameDownloadedObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1 { recentlyDownloadedToast?.onGameDownloaded(it) }, MainActivityEventErrorLogger)
    }

    override fun onPause() {
        super.onPause()
        lobbyMenu?.onPause()
        // Each onResume subscribes anew, so without these calls old subscriptions would pile up
        // and keep reacting while the activity is paused.
        appEventSubscription?.unsubscribe()
        gameDownloadedSubscription?.unsubscribe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Paired with restoreState in initMenu, which gets this bundle back after recreation.
        lobbyMenu?.saveState(outState)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed or absent does it leave
        // the screen.
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            lobbyMenu?.hide()
        } else {
            super.onBackPressed()
        }
    }

    private fun initMenu(savedInstanceState: Bundle?) {
        val drawer = drawerLayout ?: return
        // If the config has no menu style, no LobbyMenu is created at all.
        val menuStyle = middleLayer.repository.menuConfig.menuStyle ?: return
        lobbyMenu = LobbyMenu(
            drawer, R.id.menu_container, R.id.menu_items_container, middleLayer.analytics, menuStyle,
            middleLayer.contentFilter, DefaultItemBuilder(middleLayer, null), false, MenuFilters(middleLayer)
        ).apply {
            setListener(MainActivityMenuItemListener(this@MainActivity))
            // Receives the bundle written by onSaveInstanceState, or null on a fresh start.
            restoreState(savedInstanceState)
        }
        // Every close of the drawer runs the pending menuCloseAction, which is how an action set
        // while the drawer was open finally executes.
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                runMenuCloseAction()
            }
        })
    }

    private fun runMenuCloseAction() {
        val action = menuCloseAction
        // Cleared before running, so the action runs at most once. Setting null through the setter
        // never triggers a run, so this causes no recursion.
        menuCloseAction = null
        action?.run()
    }

    // Deep links and push opens

    private fun handleIntent(intent: Intent) {
        // Ignored when the player is already logged in, so a repeated or stale extra does not open
        // a second login.
        if (intent.getBooleanExtra("show_login", false) && !middleLayer.userService.userState.isLoggedIn) {
            showLogin()
        }
        // SubmenuActivity hands the lobby a menu item whose screen is the lobby's, or asks for the lobby's menu.
        intent.getStringExtra(MENU_ITEM)?.let { handleMenuAction(Gson().fromJson(it, MenuItemWrapperStyle::class.java)) }
        if (intent.getBooleanExtra(SHOW_MENU, false)) showMenu()
        // The extras above are handled even when the intent has no URI; only the deep-link part
        // needs one.
        val data = intent.data ?: return
        // Only these two actions are treated as links; an intent that has data but another action
        // stops here.
        if (intent.action == DeepLinkNavigator.DEEP_LINK_OPEN_ACTION || intent.action == Push.PUSH_OPEN_ACTION) {
            handleDeepLink(data)
        }
    }

    /**
     * Routes a deep link (host and query as DeepLinkNavigator names them) to its screen.
     */
    fun handleDeepLink(uri: Uri) {
        Logger.d(TAG, "deep link $uri")
        // Each host maps to one screen or action, and an unknown host is only logged. For example,
        // games with no category goes to the main screen.
        when (uri.host) {
            DeepLinkNavigator.GAMES -> {
                val categoryId = uri.getQueryParameter(DeepLinkNavigator.CATEGORY)
                // FAVORITES is a special category value that opens the favorites screen; any other
                // id opens that category.
                when {
                    categoryId == DeepLinkNavigator.FAVORITES -> addFragment(FavoritesFragment.newInstance())
                    categoryId != null -> addFragment(CategoryFragment.newInstance(categoryId))
                    else -> goToMainScreen()
                }
            }
            DeepLinkNavigator.LAUNCH_GAME -> {
                // Without a game code the link is dropped with no message.
                val gameCode = uri.getQueryParameter(DeepLinkNavigator.GAME_CODE) ?: return
                val game = middleLayer.lobbyRepository.getLobbyGame(gameCode)
                // Details open only for a game the lobby knows and only when GAME_INFO is true. An
                // unknown game, or a false or missing flag, goes to runGameForReal tagged as a
                // deep-link launch.
                if (game != null && uri.getBooleanQueryParameter(DeepLinkNavigator.GAME_INFO, false)) {
                    showGameDetails(game, null, DEEP_LINK_SOURCE)
                } else {
                    runGameForReal(gameCode, mapOf("{game_source}" to DEEP_LINK_SOURCE))
                }
            }
            // Opens the manual game management screen, the same one the My Games menu item opens.
            DeepLinkNavigator.MY_GAMES -> addFragment(GameManagementManualFragment.newInstance())
            DeepLinkNavigator.SEARCH -> showSearch()
            // Does nothing if the player is already logged in.
            DeepLinkNavigator.LOGIN -> if (!middleLayer.userService.userState.isLoggedIn) showLogin()
            DeepLinkNavigator.REGISTRATION -> showRegistration(null)
            DeepLinkNavigator.DEPOSIT -> showDeposit()
            DeepLinkNavigator.MY_ACCOUNT -> openImsPage(UrlType.MY_ACCOUNT, I18N.get("LOBBY_MY_ACCOUNT_SCREEN_TITLE"))
            // Unlike My Account, these two pages open with an empty title.
            DeepLinkNavigator.FORGOT_PASSWORD -> openImsPage(UrlType.FORGOT, "")
            DeepLinkNavigator.RESPONSIBLE_GAMBLING -> openImsPage(UrlType.RESPONSIBLE_GAMING, "")
            DeepLinkNavigator.PROMOTIONS -> {
                val promotionId = uri.getQueryParameter(DeepLinkNavigator.PROMOTION_DETAIL)
                // A promotion id opens its details directly; without one, the promotions list
                // opens.
                addFragment(if (promotionId != null) MoreInfoFragment.newInstance(promotionId) else PromotionsFragment.newInstance())
            }
            DeepLinkNavigator.ABOUT -> addFragment(AboutFragment.newInstance())
            // An installed app is launched by DeepLinkHelper; one that is not arrives here.
            DeepLinkNavigator.LAUNCH_APP -> uri.getQueryParameter(DeepLinkNavigator.APP_ID)?.let { openExternalApp(it) }
            DeepLinkNavigator.MORE_APPS -> {
                val appId = uri.getQueryParameter(DeepLinkNavigator.APP_ID)
                // Without an app id the whole More Apps screen opens.
                if (appId == null) {
                    showMoreAppsScreen()
                } else {
                    // The app list is loaded first; MainActivityDeepLinkAppsAction then receives
                    // the list together with the wanted app id.
                    middleLayer.moreAppsModel.getMoreApps(this)
                        .subscribe(MainActivityDeepLinkAppsAction(this, appId), MainActivityMoreAppsErrorLogger)
                }
            }
            DeepLinkNavigator.URL, DeepLinkNavigator.PAGES, DeepLinkNavigator.WEB_PAGE, DeepLinkNavigator.LINK -> {
                // All four hosts read the same URL parameter; without it nothing opens.
                val url = uri.getQueryParameter(DeepLinkNavigator.URL) ?: return
                openUrlWithMode(url)
            }
            else -> Logger.w(TAG, "Unsupported deep link: $uri")
        }
    }

    // Menu

    override fun handleMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        // An item without an action becomes Action.None, which falls to the else branch and is
        // only logged.
        val action = menuItemStyle.getMenuAction() ?: Action.None
        val data = menuItemStyle.getMenuItemWrapperActionData()
        // The localized item name, or empty when the item has no name; it is used as the page
        // title below.
        val title = menuItemStyle.name?.let { I18N.get(it) } ?: ""
        // Marked before dispatch, including for actions such as logout or sharing that open no
        // lobby screen.
        lobbyMenu?.setSelectedScreenAction(action)
        when (action) {
            Action.Home -> goToMainScreen()
            Action.OpenFavorites -> addFragment(FavoritesFragment.newInstance())
            // Both actions open the same manual game management screen.
            Action.OpenMyGames, Action.OpenGameManagement -> addFragment(GameManagementManualFragment.newInstance())
            Action.OpenGameManagementAutomatically -> addFragment(GameManagementAutoFragment.newInstance())
            Action.OpenSportsWrapper -> addFragment(SportsWrapperFragment.create())
            Action.OpenPromotions -> addFragment(PromotionsFragment.newInstance())
            Action.OpenAbout -> addFragment(AboutFragment.newInstance())
            Action.OpenMoreApps, Action.OpenExternalAppsScreen -> showMoreAppsScreen()
            // Nothing opens unless the item carries submenu style data.
            Action.OpenMenu, Action.OpenSettings -> data?.submenuStyle?.let {
                addFragment(SubmenuFragment.newInstance(menuItemStyle.name, it))
            }
            Action.OpenCashier -> showDeposit()
            Action.OpenAccount -> openImsPage(UrlType.MY_ACCOUNT, title)
            Action.OpenUrl -> data?.url?.let { showExternalPage(menuItemStyle, title, false, it) }
            // Both actions leave the app for the browser, while OpenUrl opens the page in-app.
            Action.OpenUrlInBrowser, Action.OpenExternalUrl -> data?.url?.let { openUrlInBrowser(it) }
            Action.OpenGameCategory -> data?.categoryId?.let { addFragment(CategoryFragment.newInstance(it)) }
            Action.OpenApp -> data?.appPackageName?.let { openExternalApp(it) }
            // Launches from the menu are tagged with the game source "menu".
            Action.LaunchGame -> data?.gameId?.let { runGameForReal(it, mapOf("{game_source}" to "menu")) }
            Action.Login, Action.OpenLogin -> showLogin()
            Action.OpenForgotPassword -> openImsPage(UrlType.FORGOT, title)
            // Only asks for confirmation; the logout itself runs in onAlertButtonClicked when the
            // positive button is pressed.
            Action.Logout -> middleLayer.lobby.commonDialogs.showLogoutDialog(this, LOGOUT_DIALOG_TAG)
            Action.ShareApp -> showShareDialog()
            Action.OpenChat -> openChat()
            // The card data is fetched asynchronously. The dialog shows on success, and a failure
            // is only logged.
            Action.VirtualCard -> VirtualCard().getVirtualCardData(middleLayer).subscribe(
                { VirtualCardDialog.newInstance(it).show(supportFragmentManager, VIRTUAL_CARD_DIALOG_TAG) }, { Logger.e(it) }
            )
            // The flag picks the article list (true) or the category list (false).
            Action.OpenFreshChatFaqArticles -> FreshChatWrapper.showFaqs(this, true)
            Action.OpenFreshChatFaqCategories -> FreshChatWrapper.showFaqs(this, false)
            else -> Logger.w(TAG, "Unsupported menu item action: " + action.name)
        }
    }

    // the logout confirmation (CommonDialogs.showLogoutDialog): its logout button logs out
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Returns to the main screen only after logout emits; any other alert or button falls
        // through to the base handling.
        if (requestId == AlertDialogConstants.ALERT_ID_LOGOUT && buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) middleLayer.userService.logout().subscribe { goToMainScreen() }
        else super.onAlertButtonClicked(requestId, buttonType, extras)
    }

    private fun showExternalPage(menuItemStyle: MenuItemWrapperStyle, title: String, noDeposit: Boolean, url: String) {
        // The back-stack name is the item's id, or the url when the item has no id.
        val stackName = menuItemStyle.id ?: url
        // A valid URL opens at once; anything else is passed to Utils.openUrlWithMode with the
        // same function as its callback.
        if (URLUtil.isValidUrl(url)) {
            MainActivityShowExternalPageFunction(title, noDeposit, stackName, this, menuItemStyle).invoke(url)
        } else {
            Utils.openUrlWithMode(this, middleLayer.getUrls, url,
                MainActivityShowExternalPageFunction(title, noDeposit, stackName, this, menuItemStyle))
        }
    }

    fun showLogin(afterLoginAction: AfterLoginAction) {
        showStandardLogin(afterLoginAction)
    }

    /**
     * Shows a given login fragment (the debug window's native login) in the content container.
     */
    fun showLogin(fragment: Fragment) {
        addFragment(fragment)
    }

    // HeaderContract.Navigator / INavigator

    override fun showLogin() {
        // Plain login with no follow-up action.
        showStandardLogin(None)
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        // Each call builds a new fragment that carries its own after-login action.
        val fragment = LoginFragmentFactory.newInstance(middleLayer.repository, middleLayer.getUrls, afterLoginAction, null)
        // Shown as a popup when the login-popup feature is on, as the other hosts do.
        if (FeatureHelper.isLoginPopup(middleLayer)) addPopupFragment(fragment) else addFragment(fragment)
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // The page opens in-app with a localized title and a back button.
        Utils.openRegistrationWithMode(this, middleLayer) { url ->
            openUrl(ExternalPageParams(url, I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"), hasBackButton = true), false)
        }
    }

    override fun showSuccessfulRegistrationMessage() {
        middleLayer.lobby.commonDialogs.showMessageDialog(this, REGISTRATION_DIALOG_TAG, 0, I18N.get("LOBBY_REGISTRATION_SUCCESSFUL_MESSAGE"), null)
    }

    override fun goToMainScreen() {
        // Keeps the menu selection in step with the screen that is shown.
        lobbyMenu?.setSelectedScreenAction(Action.Home)
        replaceFragment(newMainScreen())
    }

    /**
     * The lobby's first screen: with a fixed categories bar the screen with its category tabs (its Home tab nests
     * the main screen without a header), otherwise the main screen with its own header.
     */
    private fun newMainScreen(): Fragment =
        if (middleLayer.lobbyRepository.content.fixedCategoriesBar()) MainScreenWithTabsFragment.newInstance()
        else MainScreenFragment.Builder().build()

    override fun showMenu() {
        lobbyMenu?.show()
    }

    override fun showDeposit() {
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    }

    override fun closeCurrentScreen() {
        // With an empty back stack, closing the current screen finishes the whole activity.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    override fun enqueueClosingCurrentScreen() {
        // Closes at once; nothing is queued here.
        closeCurrentScreen()
    }

    override fun showSearch() {
        addFragment(SearchFragment.newInstance())
    }

    override fun showSearch(searchText: String) {
        addFragment(SearchFragment.newInstance(searchText))
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
        addFragment(AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras))
    }

    override fun navigateToForceUpdateScreen() {
        startForceUpdateScreen()
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
        startSplashScreen(checkMaintenancePage)
    }

    // The player is logged out when the reconnection dialog closes.
    override fun onReconnectionDialogClose() {
        goToMainScreen()
    }

    // ICommonNavigator

    override fun runGame(params: LaunchGameParams) {
        // Demo, tour and details launches in this activity all end up here.
        middleLayer.runGame(this, params)
    }

    override fun runGameForDemo(gameInfo: GameInfo, options: Bundle?, analyticsParams: Map<String, String>?) {
        // A game id unknown to the lobby repository launches nothing.
        val lobbyGame = middleLayer.lobbyRepository.getLobbyGame(gameInfo.id) ?: return
        runGame(LaunchGameParams(gameInfo.id, lobbyGame, isRealMode = false, options = options, analyticsParams = analyticsParams ?: emptyMap()))
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        // The result comes back to onActivityResult under REQUEST_CODE_GAME_DETAILS.
        startActivityForResult(GameDetailsActivity.createStartingIntent(this, gameInfo, gameSource = gameSource), REQUEST_CODE_GAME_DETAILS)
    }

    private fun showGameDetails(gameInfo: LobbyGameInfo, gameTour: GameTourModel, gameSource: String) {
        startActivityForResult(GameDetailsActivity.createStartingIntent(this, gameInfo, gameTour = gameTour, gameSource = gameSource), REQUEST_CODE_GAME_DETAILS)
    }

    override fun openExternalApp(packageName: String) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // An installed package is launched; otherwise its store page opens.
        if (launchIntent != null) startActivity(launchIntent) else AndroidUtils.openInGooglePlay(this, packageName)
    }

    override fun handlePromotionClick(promotionItem: PromotionItem) {
        // A promotion without action data does nothing.
        val data = promotionItem.actionData ?: return
        // Actions not listed below fall back to the promotion's more-info URL, if it has one.
        when (promotionItem.action) {
            Action.LaunchGame -> data.gameId?.let { runGameForReal(it, mapOf("{game_source}" to "promotion")) }
            Action.OpenApp -> data.appPackageName?.let { openExternalApp(it) }
            Action.OpenGameCategory -> data.categoryId?.let { addFragment(CategoryFragment.newInstance(it)) }
            Action.OpenUrl, Action.OpenExternalUrl -> data.url?.let { openUrlWithMode(it) }
            Action.OpenUrlInBrowser -> data.url?.let { openUrlInBrowser(it) }
            else -> data.moreInfoUrl?.let { openUrlWithMode(it) }
        }
    }

    // MainScreenContract.Navigator

    override fun openCategory(category: Category, games: ArrayList<LobbyGameInfo>) {
        // Opens by category id alone, the same as the single-argument overload.
        openCategory(category)
    }

    override fun openCategory(category: Category) {
        addFragment(CategoryFragment.newInstance(category.id))
    }

    override fun showMoreAppsScreen() {
        addFragment(MoreAppsFragment.newInstance())
    }

    override fun openImsPage(urlType: UrlType, title: String) {
        // The URL for the type id is fetched asynchronously, and MainActivityOpenImsPageConsumer
        // opens it under the given title.
        middleLayer.getUrls.getUrl(urlType.id()).subscribe(MainActivityOpenImsPageConsumer(this, title))
    }

    override fun openUrlWithMode(url: String) {
        // The resolved URL opens in-app with an empty title and a back button.
        Utils.openUrlWithMode(this, middleLayer.getUrls, url) { openUrl(ExternalPageParams(it, "", hasBackButton = true), false) }
    }

    override fun openGameTour(gameTour: GameTourModel) {
        // newInstance may return null, and then nothing opens.
        GameTourFragment.newInstance(gameTour)?.let { addFragment(it) }
    }

    // Submenu, sports wrapper, promotions, game tour

    override fun openPromotionDetails(promotionItem: PromotionItem) {
        addFragment(MoreInfoFragment.newInstance(promotionItem.id))
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameTour: GameTourModel, gameSource: String) {
        showGameDetails(gameInfo, gameTour, gameSource)
    }

    override fun runGame(gameInfo: LobbyGameInfo, gameActivityOptions: Bundle?, analyticsParams: Map<String?, String?>?, gameTour: GameTourModel) {
        val params = HashMap<String, String>()
        // Entries with a null key or value are dropped. For example, {a=1, b=null} becomes {a=1}.
        analyticsParams?.forEach { (key, value) -> if (key != null && value != null) params[key] = value }
        runGame(LaunchGameParams(gameInfo.id, gameInfo, options = gameActivityOptions, analyticsParams = params, gameTour = gameTour))
    }

    override fun startGameTour(gameTour: GameTourModel) {
        middleLayer.gameTour.startGameTour(this, gameTour)
    }

    override fun accountCheckYesClicked() {
        // Yes leads to login; accountCheckNoClicked sends no to registration.
        showLogin()
    }

    override fun accountCheckNoClicked() {
        showRegistration(null)
    }

    // BaseLoginContract.Navigator / AutoLoginContract.Navigator: the login screens shown in the lobby

    override fun startMainScreen() {
        goToMainScreen()
    }

    override fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        // Lets login screens run a menu item exactly as the drawer menu would.
        handleMenuAction(menuItemStyle)
    }

    /**
     * The login fragment closes itself; by default the lobby then returns to its main screen.
     */
    override fun closeLoginScreen(skipReturnToMainScreen: Boolean) {
        if (!skipReturnToMainScreen) goToMainScreen()
    }

    override fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?) {
        // The feature config picks either the web page or the native fragment.
        if (middleLayer.repository.featureConfig.isWebForgotPasswordEnabled) {
            openImsPage(UrlType.FORGOT, I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"))
        } else {
            addFragment(ForgotPasswordFragment.newInstance(gameInfo, userName), true)
        }
    }

    override fun closeForgotPasswordScreen() {
        supportFragmentManager.popBackStack()
    }

    override fun showChangePasswordScreen(gameInfo: GameInfo?) {
        val fragment = ChangePasswordFragment.newInstance(gameInfo)
        // Shown as a popup or full screen depending on the feature flag, as with the login screen.
        if (FeatureHelper.isChangePasswordPopup(middleLayer)) addPopupFragment(fragment, true) else addFragment(fragment, true)
    }

    override fun closeChangePasswordScreen() {
        if (!isFinishing) {
            // the stored fingerprint credentials hold the old password
            if (middleLayer.fingerprintLogin.shouldOfferFingerprint()) middleLayer.fingerprintLogin.clearCredentials()
            // Runs after the credentials are cleared, so the screen closes only once the stale
            // ones are gone.
            supportFragmentManager.popBackStack()
        }
    }

    override fun showMyAccount() {
        openImsPage(UrlType.MY_ACCOUNT, I18N.get("LOBBY_MY_ACCOUNT_SCREEN_TITLE"))
    }

    override fun onFingerprintError() {
        // A fingerprint failure falls back to the plain login with no follow-up action.
        showStandardLogin(None)
    }

    override fun navigateToRedirectUrl(url: String) {
        // The redirect page gets a back button and no search.
        addFragment(ExternalPageFragment.builderWithBack().withUrl(url).noSearch().build())
    }

    override fun removeAutoLoginScreen() {
        // Only the most recent AutoLoginFragment is removed.
        removeLastTargetFragment(AutoLoginFragment::class.java)
    }

    // Results from game details and games

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only an OK result with data launches a game; a cancel or empty result does nothing.
            REQUEST_CODE_GAME_DETAILS -> if (resultCode == Activity.RESULT_OK && data != null) {
                // If the result has no game id, nothing launches.
                val gameId = data.getStringExtra("gameID") ?: return
                // Absent extras default to real mode with both skip flags false. For example, a
                // result carrying only gameID launches in real mode with neither skip flag set.
                runGame(
                    LaunchGameParams(
                        gameId, middleLayer.lobbyRepository.getLobbyGame(gameId),
                        isRealMode = data.getBooleanExtra("realMode", true),
                        skipBrokenGameCheck = data.getBooleanExtra("SKIP_BROKEN_GAME_CHECK_KEY", false),
                        skipKriseCheck = data.getBooleanExtra("SKIP_KRISE_CHECK_KEY", false),
                        analyticsParams = AndroidUtils.bundleToMap(data.getBundleExtra("Analytic_params"))
                    )
                )
            }
            // Only this result code together with a game list shows the games-not-available
            // message.
            REQUEST_CODE_GAMES -> if (resultCode == RESULT_GAMES_UNAVAILABLE) {
                data?.getStringArrayListExtra("extraGames")?.let {
                    middleLayer.lobby.commonDialogs.showGamesNotAvailableMessage(this, it)
                }
            }
        }
    }

    companion object {
        /**
         * onActivityResult tells results apart by these codes, so they must stay distinct.
         */
        const val REQUEST_CODE_GAME_DETAILS = 1000
        const val REQUEST_CODE_GAMES = 10000
        /**
         * Compared with the result code of REQUEST_CODE_GAMES results.
         */
        private const val RESULT_GAMES_UNAVAILABLE = 10010
        /**
         * The game source used for launches and details opened from a deep link.
         */
        private const val DEEP_LINK_SOURCE = "deep_link"
        private const val LOGOUT_DIALOG_TAG = "logout_dialog"
        private const val VIRTUAL_CARD_DIALOG_TAG = "virtual_card_dialog"
        private const val REGISTRATION_DIALOG_TAG = "registration_dialog"

        /** A menu item (its style as JSON) whose action the lobby runs. */
        const val MENU_ITEM = "com.bralevo.unified.MENU_ITEM"

        /** Opens the lobby's menu. */
        const val SHOW_MENU = "com.bralevo.unified.SHOW_MENU"
    }
}
