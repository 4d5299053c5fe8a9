/*
 * Implements the Lobby contract as the app-side factory and navigator that the middle layer calls
 * into. It builds in-game overlay views (loading screens, notification panels, clocks, regulation
 * panels), shows dialogs through its own dialog helper instances, and launches screens by filling
 * Intents with string-keyed extras. Most styling and feature decisions read the LobbyRepository,
 * which must be set through injectRepository before any method that uses it runs, because the
 * lateinit field throws otherwise. Some methods read application.middleLayer directly instead. The
 * external-page launchers share hideTimeStatusBarOnExternalPage, which decides status-bar hiding
 * from the calling context.
 */
package com.bralevo.unified

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.gameplatform.overlay.view.game.GameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.NetLossCoolDownPanelFragment
import com.bralevo.middle.Lobby
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.middle.windowsession.BonusNotification
import com.bralevo.nativeclient.view.ClockWidget
import com.bralevo.nativeclient.view.LoginTimerPanelView
import com.bralevo.nativeclient.view.RegulationButton
import com.bralevo.unified.chat.ChatActivity
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.MessageBehaviorInterface
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.debug.DebugWindow
import com.bralevo.unified.dialogs.BlockedGameDialog
import com.bralevo.unified.dialogs.CommonDialogsImpl
import com.bralevo.unified.dialogs.ReconnectionDialogs
import com.bralevo.unified.dialogs.WindowSessionDialogs
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.dialogs.italy.ItalyDialogsImpl
import com.bralevo.unified.dialogs.realitycheck.RealityCheckDialogsImpl
import com.bralevo.unified.dialogs.spain.SpainDialogsImpl
import com.bralevo.unified.externalpage.ExternalPageActivity
import com.bralevo.unified.game.gameswheel.MultipleGamesWheelView
import com.bralevo.unified.game.loadingscreen.ngm.SkywindLoadingScreenView
import com.bralevo.unified.game.loadingscreen.ngm.WhiteLabelLoadingScreenView
import com.bralevo.unified.game.quickswitch.QuickGameSwitchView
import com.bralevo.unified.gameadvisor.GameAdvisorActivity
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.gametour.GameTourFinishActivity
import com.bralevo.unified.ingamelobby.InGameLobbyActivity
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardFragment
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.menu.NotificationPanelView
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.newgamemenu.GameMenuDialogKotlin
import com.bralevo.unified.splashscreen.DynamicErrorHandlingActivity
import com.bralevo.unified.submenu.SubmenuActivity
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.PicassoUtils
import com.bralevo.unified.utils.StyleHelper

/**
 * application supplies the middleLayer services, and also the app Context used for resources and
 * for clearing the image caches.
 */
class UnifiedLobby(private val application: LobbyApplication) : Lobby {

    /**
     * Set only by injectRepository. Reading it before injection throws
     * UninitializedPropertyAccessException, so every method that touches repository depends on
     * injection having happened first.
     */
    private lateinit var repository: LobbyRepository
    override val commonDialogs: CommonDialogsImpl = CommonDialogsImpl()
    /**
     * ItalyDialogsImpl receives this lobby instance. It is built during construction, before
     * repository has been injected.
     */
    override val italyDialogs: ItalyDialogsImpl = ItalyDialogsImpl(this)
    override val spainDialogs: SpainDialogsImpl = SpainDialogsImpl()
    override val realityCheckDialogs: RealityCheckDialogsImpl = RealityCheckDialogsImpl()
    /**
     * One helper serves both FragmentManager flavours of the reconnection methods below, so show,
     * hide and visibility calls for a dialog all go through the same object.
     */
    private val reconnectionDialogs = ReconnectionDialogs()
    private val windowSessionDialogs = WindowSessionDialogs()

    override fun injectRepository(lobbyRepository: LobbyRepository) {
        repository = lobbyRepository
    }

    /**
     * Picks the loading screen by the game's provider. A null lobby game (unknown gameId) or any
     * provider other than the first branch falls into else and gets the white-label screen, styled
     * from the splash config. That else branch is the only one that passes showWatermark on.
     */
    override fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String, showWatermark: Boolean): IGameLoadingScreenView {
        val lobbyGame = repository.getLobbyGame(gameId)
        return when (lobbyGame?.gameProvider) {
            GameInfo.GameProvider.SKYWIND -> SkywindLoadingScreenView.newInstance(context, container)

            else -> WhiteLabelLoadingScreenView.newInstance(
                    context, container, repository.commonStyles.getConfigStyle("screen_splash:game_splash_screen"), showWatermark)
        }
    }

    override fun createQuickGameSwitch(context: Context, container: ViewGroup): QuickGameSwitch {
        // The login state is read once from userService and handed to the view when it is created.
        return QuickGameSwitchView.newInstance(context, container, application.middleLayer.userService.userState.isLoggedIn)
    }

    /**
     * The result comes back to the caller under requestCode, and closeLoginAfterFingerprintCancel
     * is always set to true here.
     */
    override fun openLogin(activity: Activity, requestCode: Int, gameId: String) {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("gameId", gameId)
        intent.putExtra("closeLoginAfterFingerprintCancel", true)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * A null manager makes this method, like the other FragmentManager? methods below, a silent
     * no-op rather than an error.
     */
    override fun showBlockedGameDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let { BlockedGameDialog.showDialog(it) }
    }

    override fun openGameAdvisor(activity: Activity, requestCode: Int, gameId: String, requestData: Bundle) {
        // The analytics event is sent before the screen opens, with the {gameId} placeholder
        // filled from gameId.
        application.middleLayer.analytics.sendEvent(Events.just("open_game_adviser")
                .withPlaceholder("{gameId}", gameId))

        val intent = Intent(activity, GameAdvisorActivity::class.java)
        // Standard Intent keys are reused as carriers: EXTRA_SUBJECT holds the game id and
        // EXTRA_TEMPLATE holds the request Bundle, so GameAdvisorActivity has to read these keys.
        intent.putExtra(Intent.EXTRA_SUBJECT, gameId)
        intent.putExtra(Intent.EXTRA_TEMPLATE, requestData)

        activity.startActivityForResult(intent, requestCode)
    }

    override fun openGameTourFinishPage(activity: Activity, gameTour: GameTourModel, requestCode: Int) {
        val intent = Intent(activity, GameTourFinishActivity::class.java)
        intent.putExtra(GameTourFinishActivity.GAME_TOUR_KEY, gameTour)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * context is cast to Activity to get a result callback, so a non-Activity context throws
     * ClassCastException. The result returns under the fixed request code 1000, the same code the
     * bonus click listener in the companion uses.
     */
    override fun openGameInfo(context: Context, gameId: String, numberOfOpenedGames: Int, gameSource: String) {
        val intent = GameDetailsActivity.createStartingIntent(context,
            repository.getLobbyGame(gameId),
            numberOfOpenedGames,
            gameSource)
        (context as Activity).startActivityForResult(intent, 1000)
    }

    /**
     * The generic bound makes the compiler require targetFragment to be both a Fragment and a
     * GameMenuCommunicator.
     */
    override fun <T> showGameMenu(targetFragment: T) where T : Fragment, T : GameMenuCommunicator {
        GameMenuDialogKotlin.show(targetFragment)
    }

    override fun showDebugWindow(manager: FragmentManager) {
        DebugWindow.show(manager)
    }

    override fun hideGameMenu(fm: FragmentManager) {
        GameMenuDialogKotlin.hide(fm)
    }

    /**
     * The three notification-panel factories share one pattern: create the view, subscribe it to
     * the toaster manager's behavior, then style it. The cast throws if toasterMessagesManager
     * does not implement MessageBehaviorInterface. The !! calls throw if gameMenuCommon or its
     * background entry is missing from the config.
     */
    override fun getFreeSpinsNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        val view = NotificationPanelView.newInstance(context, container)
        view.subscribe((application.middleLayer.toasterMessagesManager as MessageBehaviorInterface).getBehavior())
        view.applyStyle(repository.gameUiConfig.freeSpinsNotification,
                "imageview:game_free_spin_bonus_image",
                "label:free_spin_bonus_label",
                repository.gameUiConfig.gameMenuCommon!!.content["imageview:quick_menu_notification_background"]!!.url)
        return view
    }

    /**
     * Works like the free-spins panel, but is styled from goldenChipsNotification with its own
     * image and label keys.
     */
    override fun getGoldenChipsNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        val view = NotificationPanelView.newInstance(context, container)
        view.subscribe((application.middleLayer.toasterMessagesManager as MessageBehaviorInterface).getBehavior())
        view.applyStyle(repository.gameUiConfig.goldenChipsNotification,
                "imageview:game_golden_chips_image",
                "label:golden_chips_label",
                repository.gameUiConfig.gameMenuCommon!!.content["imageview:quick_menu_notification_background"]!!.url)
        return view
    }

    override fun getNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        val view = NotificationPanelView.newInstance(context, container)
        view.subscribe((application.middleLayer.toasterMessagesManager as MessageBehaviorInterface).getBehavior())
        // The image key is null here, whereas the two factories above pass one. The style and
        // label still come from freeSpinsNotification.
        view.applyStyle(
            repository.gameUiConfig.freeSpinsNotification,
            null,
            "label:free_spin_bonus_label",
            repository.gameUiConfig.gameMenuCommon!!.content["imageview:quick_menu_notification_background"]!!.url)
        // Horizontal padding of phone_10dp_h is added on both sides after styling. textView!!
        // throws if the panel has no text view.
        with(view.textView!!) {
            setPadding(
                context.resources.getDimensionPixelSize(R.dimen.phone_10dp_h),
                0,
                context.resources.getDimensionPixelSize(R.dimen.phone_10dp_h),
                0)
        }
        return view
    }

    /**
     * Inflated with attachToRoot set to false, so container only supplies layout params and the
     * caller adds the view itself.
     */
    override fun getMenuAlertView(context: Activity, container: ViewGroup): View {
        val view = context.layoutInflater.inflate(R.layout.menu_alert_view, container, false)

        StyleHelper.applyLabelStyle(view.findViewById(R.id.text), repository.gameUiConfig.getMenuNoticeLabelStyle())
        // The !! calls throw if the layout lacks R.id.background or the config has no menu notice
        // background.
        StyleHelper.setBgImage(view.findViewById<View>(R.id.background)!!, repository.gameUiConfig.getMenuNoticeBackground()!!.url)

        return view
    }

    override fun getMenuAlertLeaderboardView(context: Activity, container: ViewGroup): View {
        val view = context.layoutInflater.inflate(R.layout.menu_alert_leaderboard_view, container, false)

        // Uses the same notice background as getMenuAlertView and adds the leaderboard icon on
        // R.id.image. Each !! throws if its view or config entry is absent.
        StyleHelper.setBgImage(view.findViewById<View>(R.id.background)!!, repository.gameUiConfig.getMenuNoticeBackground()!!.url)
        StyleHelper.setBgImage(view.findViewById<View>(R.id.image)!!, repository.gameUiConfig.getLeaderboardNotificationIcon()!!.url)

        return view
    }

    override fun openInGameLobby(activity: Activity, requestCode: Int, currentGameId: String) {
        activity.startActivityForResult(
                InGameLobbyActivity.inGameLobbyIntent(activity, currentGameId),
                requestCode)
    }

    /**
     * Opens the game history in ExternalPageActivity. EXTRA_TEXT carries a URL type id rather than
     * a URL, and game_code travels in a nested query-params Bundle together with the zoom flag.
     */
    override fun openGameHistory(context: Context, gameCode: String) {
        val intent = Intent(context, ExternalPageActivity::class.java)
        val extras = Bundle().apply {
            putString(Intent.EXTRA_TITLE, I18N.get("LOBBY_GAME_HISTORY_SCREEN_TITLE"))
            putString(Intent.EXTRA_TEXT, UrlType.GAME_HISTORY.id())
        }
        // This is the plain external-page action, the same one openUrl uses, while the IMS page
        // launchers use the .ims action instead.
        intent.action = "com.bralevo.unified.externalpage"

        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView", hideTimeStatusBarOnExternalPage(context))

        val queryParameters = Bundle()
        queryParameters.putString("game_code", gameCode)
        extras.putBundle("com.bralevo.unified.query.params", queryParameters)
        extras.putBoolean("com.bralevo.unified.zoomSupported", true)

        intent.putExtras(extras)
        context.startActivity(intent)
    }

    override fun openDeposit(context: Context) {
        openDeposit(context, false)
    }

    /**
     * Example: openDeposit(context) passes false, so it always takes the else branch and opens the
     * deposit page with noDeposit set to true.
     */
    override fun openDeposit(context: Context, submenuSupported: Boolean) {
        if (submenuSupported && repository.featureConfig.isNativeCashierSubmenuEnabled) {
            // Reached only when the caller allows a submenu and the native cashier submenu feature
            // is on; without a cashierSubmenuStyle the submenu screen closes at once.
            openSubmenu(context, SubmenuActivity.CASHIER_PARENT_ID, true)
        } else {
            openImsPage(context, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"), UrlType.DEPOSIT.id(),true)
        }
    }

    override fun openImsPage(context: Context, title: String, urlId: String) {
        openImsPage(context, title, urlId, false)
    }

    /**
     * When urlId is the DEPOSIT or CASHIER id and the licensee uses an external cashier (a null
     * settings config counts as false), the URL is fetched asynchronously, opened by
     * UnifiedLobbyOpenInBrowserConsumer, and errors go to UnifiedLobbyCashierUrlErrorLogger. Every
     * other case opens ExternalPageActivity with the url id.
     */
    override fun openImsPage(context: Context, title: String, urlId: String, noDeposit: Boolean) {
        when {
            urlId.isNotBlank() && (urlId == UrlType.DEPOSIT.id() || urlId == UrlType.CASHIER.id()) && repository.getLicenseeSettingsConfig()?.isExternalCashier == true -> {
                application.middleLayer.getUrls.getUrl(urlId)
                    .subscribe(UnifiedLobbyOpenInBrowserConsumer(context), UnifiedLobbyCashierUrlErrorLogger)
            }

            else -> {
                val intent = Intent(context, ExternalPageActivity::class.java)
                intent.putExtra(Intent.EXTRA_TITLE, title)
                intent.putExtra(Intent.EXTRA_TEXT, urlId)
                intent.putExtra("com.bralevo.unified.view.TimeStatusBarView",
                    hideTimeStatusBarOnExternalPage(context))
                intent.action = "com.bralevo.unified.externalpage.ims"
                // The subheader is hidden for logged-out users.
                intent.putExtra("com.bralevo.unified.hideSubheader", !repository.userInfo.isLoggedIn())
                intent.putExtra("com.bralevo.unified.noDeposit", noDeposit)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Carries the same extras as the in-app branch of openImsPage, except that noDeposit is not
     * set. It does no external-cashier check, and the result returns under requestCode.
     */
    override fun openImsPageWithCallback(activity: Activity, title: String, urlId: String, requestCode: Int) {
        val intent = Intent(activity, ExternalPageActivity::class.java)
        intent.putExtra(Intent.EXTRA_TITLE, title)
        intent.putExtra(Intent.EXTRA_TEXT, urlId)
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView",
            hideTimeStatusBarOnExternalPage(activity))
        intent.action = "com.bralevo.unified.externalpage.ims"
        intent.putExtra("com.bralevo.unified.hideSubheader", !repository.userInfo.isLoggedIn())
        activity.startActivityForResult(intent, requestCode)
    }

    override fun openUrl(context: Context, title: String, url: String, urlParams: Bundle) {
        openUrl(context,
            ExternalPageParams(url = url, title = title, urlParams = urlParams))
    }

    /**
     * The subheader hides when the user is logged out or when the params ask for it. For example,
     * a logged-in user with hideSubHeader false sees it.
     */
    override fun openUrl(context: Context, externalPageParams: ExternalPageParams) {
        val intent = Intent(context, ExternalPageActivity::class.java)
        intent.putExtra(Intent.EXTRA_TITLE, externalPageParams.title)
        intent.putExtra(Intent.EXTRA_TEXT, externalPageParams.url)
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView",
            hideTimeStatusBarOnExternalPage(context))
        intent.action = "com.bralevo.unified.externalpage"
        intent.putExtra("com.bralevo.unified.hideSubheader",
            !repository.userInfo.isLoggedIn() || externalPageParams.hideSubHeader)
        intent.putExtra("com.bralevo.unified.hideHeader", externalPageParams.hideHeader)
        // Same key as above: the value from the params replaces the computed one
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView", externalPageParams.hideTimeStatusBar)
        intent.putExtra("com.bralevo.unified.openNewWindowUrlsInExternalBrowser",
                externalPageParams.openNewWindowUrlsInExternalBrowser)
        intent.putExtra("com.bralevo.unified.showBonusMessages", externalPageParams.showBonusMessages)

        // urlParams is nested under the query-params key, the same key openGameHistory uses for
        // game_code.
        val extras = Bundle()
        extras.putBundle("com.bralevo.unified.query.params", externalPageParams.urlParams)

        intent.putExtras(extras)
        context.startActivity(intent)
    }

    /**
     * Returns true only when the caller is a MultipleGamesActivity and the feature flag is on. For
     * example, opened from any other Activity the result is false, whatever the flag says.
     */
    private fun hideTimeStatusBarOnExternalPage(context: Context): Boolean {
        val shouldHideTimeStatusBarOnExternalPageFromGame = repository.featureConfig.shouldHideTimeStatusBarOnExternalPageFromGame()
        return isGameContext(context) && shouldHideTimeStatusBarOnExternalPageFromGame
    }

    private fun isGameContext(context: Context): Boolean {
        // isInstance also matches subclasses of MultipleGamesActivity.
        return MultipleGamesActivity::class.java.isInstance(context)
    }

    /**
     * Uses the .sample action and sets no subheader, header or query-params extras.
     */
    override fun openSampleUrl(context: Context, title: String, url: String) {
        val intent = Intent(context, ExternalPageActivity::class.java)
        intent.putExtra(Intent.EXTRA_TITLE, title)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView",
            hideTimeStatusBarOnExternalPage(context))
        intent.action = "com.bralevo.unified.externalpage.sample"
        context.startActivity(intent)
    }

    override fun openSubmenu(context: Context, parentId: String, noDeposit: Boolean) {
        val intent = Intent(context, SubmenuActivity::class.java)
        intent.putExtra("com.bralevo.unified.submenu.PARENT_ID", parentId)
        intent.putExtra("com.bralevo.unified.submenu.NO_DEPOSIT", noDeposit)
        context.startActivity(intent)
    }

    /**
     * Routes by the chat type from the middle layer's licensee settings rather than from the
     * injected repository.
     */
    override fun openChat(context: Activity) {
        val chatType = application.middleLayer.repository.configs.licenseeSettings.chatType
        when (chatType) {
            ChatType.BRALEVO -> 
                context.startActivity(Intent(context, ChatActivity::class.java))

            ChatType.FRESHCHAT -> 
                FreshChatWrapper.showConversations(context)

            // The chat URL is resolved asynchronously and then opened through openUrl without
            // authorization. On failure, UnifiedLobbyChatErrorLogger receives the error and no
            // page opens.
            ChatType.LIVE_AGENT -> RxBridge.create(application.middleLayer.liveAgentChatHelper.chatUrl)
                .subscribe({ url ->
                    openUrl(context,
                        ExternalPageParams(url = url,
                            title = I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
                            needNoAuthorization = true))
                }, UnifiedLobbyChatErrorLogger)

            // The EXTERNAL_CHAT url type id is passed as the url, so ExternalPageActivity receives
            // an id rather than an address.
            ChatType.EXTERNAL -> openUrl(context,
                ExternalPageParams(url = UrlType.EXTERNAL_CHAT.id(),
                    title = I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
                    needNoAuthorization = true))

            // NONE deliberately opens nothing.
            ChatType.NONE -> {}
        }
    }

    /**
     * Two parallel sets of reconnection methods follow, one for the androidx FragmentManager and
     * one for the platform android.app.FragmentManager. Both sets delegate to the same
     * reconnectionDialogs.
     */
    override fun showNoConnectionDialog(fragmentManager: FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        fragmentManager?.let { reconnectionDialogs.showNoConnectionDialog(it, *actions) }
    }

    override fun showCannotConnectDialog(fragmentManager: FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        fragmentManager?.let { reconnectionDialogs.showCannotConnectDialog(it, *actions) }
    }

    override fun hideNoConnectionDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let { reconnectionDialogs.hideNoConnectionDialog(it) }
    }

    override fun hideCannotConnectDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let { reconnectionDialogs.hideCannotConnectDialog(it) }
    }

    override fun hideFingerprintDialog(fragmentManager: FragmentManager?) {
        fragmentManager?.let { FingerprintDialogs.hideFingerprintDialog(it) }
    }

    override fun isNoConnectionDialogVisible(fragmentManager: FragmentManager?): Boolean {
        // Short-circuits to false for a null manager without asking the helper.
        return fragmentManager != null && reconnectionDialogs.isNoConnectionDialogVisible(fragmentManager)
    }

    /**
     * Platform FragmentManager overload; it follows the same null rule as the androidx version
     * above.
     */
    override fun showNoConnectionDialog(fragmentManager: android.app.FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        fragmentManager?.let { reconnectionDialogs.showNoConnectionDialog(it, *actions) }
    }

    override fun showCannotConnectDialog(fragmentManager: android.app.FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        fragmentManager?.let { reconnectionDialogs.showCannotConnectDialog(it, *actions) }
    }

    override fun hideNoConnectionDialog(fragmentManager: android.app.FragmentManager?) {
        fragmentManager?.let { reconnectionDialogs.hideNoConnectionDialog(it) }
    }

    override fun hideCannotConnectDialog(fragmentManager: android.app.FragmentManager?) {
        fragmentManager?.let { reconnectionDialogs.hideCannotConnectDialog(it) }
    }

    override fun hideFingerprintDialog(fragmentManager: android.app.FragmentManager?) {
        fragmentManager?.let { FingerprintDialogs.hideFingerprintDialog(it) }
    }

    override fun isNoConnectionDialogVisible(fragmentManager: android.app.FragmentManager?): Boolean {
        return fragmentManager != null && reconnectionDialogs.isNoConnectionDialogVisible(fragmentManager)
    }

    /**
     * This platform overload tolerates nulls: any null argument returns without showing anything.
     * The androidx overload below requires non-null values instead.
     */
    override fun showBonusNotification(fragmentManager: android.app.FragmentManager?, bonusNotification: BonusNotification?, dialogTag: String?) {
        if (fragmentManager == null || bonusNotification == null || dialogTag == null) return
        windowSessionDialogs.showBonusDialog(fragmentManager, bonusNotification, dialogTag)
    }

    override fun showBonusNotification(fragmentManager: FragmentManager, bonusNotification: BonusNotification, dialogTag: String) {
        windowSessionDialogs.showBonusDialog(fragmentManager, bonusNotification, dialogTag)
    }

    override fun showBonusNotificationWithGames(fragmentManager: FragmentManager,
                                                gamesCode: List<String>,
                                                dialogTag: String) {
        // Taps on the listed games are handled by the shared companion onItemClickListener.
        windowSessionDialogs.showBonusWithGamesDialog(fragmentManager, gamesCode, onItemClickListener, dialogTag)
    }

    /**
     * The amount is passed in cents, and userService does the formatting.
     */
    override fun formatMoney(cents: Long): String = application.middleLayer.userService.formatMoney(cents)

    override fun showMainScreen(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK is honoured by Android only together with NEW_TASK, so both are set and the
        // current task is cleared before the main screen starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    /**
     * Clears the caches of both image loaders, Glide and Picasso, using the application context.
     */
    override fun clearImagesCache() {
        GlideImageProvider().clearCache(application.applicationContext)
        PicassoUtils.clearCache(application.applicationContext)
    }

    override fun createMultipleGamesWheel(context: Context, container: ViewGroup, handRight: Boolean): MultipleGamesWheel {
        return MultipleGamesWheelView.newInstance(context, container, application.middleLayer.userService.userState.isLoggedIn, handRight)
    }

    /**
     * The error code is sent by its enum name. NEW_TASK lets a non-Activity context start the
     * screen, and CLEAR_TASK empties the task it starts in.
     */
    override fun showJsonErrorActivity(context: Context, code: DynamicErrorManager.Bet365ErrorCodes, updateUrl: String) {
        val intent = Intent(context, DynamicErrorHandlingActivity::class.java)
        intent.putExtra("ERROR_CODE", code.name)
        intent.putExtra("UPDATE_URL", updateUrl)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * getRegulationConfig()!! throws when no regulation config is present. The time format comes
     * from the regulation type.
     */
    override fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel {
        return GameRegulationsPanel(context).apply {
            setTimeFormat(repository.getRegulationConfig()!!.type.getTimeFormat())
            applyStyle(repository.gameUiConfig.limitationPanel)
        }
    }

    override fun getClockWidget(context: Context): IClockWidget {
        return ClockWidget(context).apply {
            applyStyle(repository.gameUiConfig.sessionPanel)
        }
    }

    override fun getLoginTimerPanel(root: ViewGroup): ILoginTimerPanel {
        // The panel receives this lobby as well as its root view.
        return LoginTimerPanelView(root, this).apply {
            applyStyle(repository.gameUiConfig.loginTimerPanel)
        }
    }

    override fun openImsPage(context: Context, pageType: String) {
       // pageType is looked up in urlsConfig, and a null config or a missing key opens nothing.
       // The found value is passed as urlId with an empty title, so openImsPage's external-cashier
       // branch can still apply.
       application.middleLayer.repository.urlsConfig?.get(pageType)?.let { url ->
           openImsPage(context, "", url, false)
       }
    }

    override fun showNetLossCoolDownPanel(timeLimitSec: Int, supportFragmentManager: FragmentManager) {
        NetLossCoolDownPanelFragment.show(timeLimitSec, supportFragmentManager)
    }

    /**
     * Styling reads middleLayer.repository rather than the injected repository.
     */
    override fun getRegulationButton(root: ViewGroup): IRegulationButton {
        return RegulationButton(root, this).apply {
            applyStyle(application.middleLayer.repository.gameUiConfig.responsibleGamingButtonSk)
        }
    }

    /**
     * Each call adds a new LeaderBoardFragment into the container view id. commit schedules the
     * transaction rather than running it immediately.
     */
    override fun addLeaderBoardFragment(fragmentManager: FragmentManager, container: Int) {
        val leaderboardEnabled = application.middleLayer.repository.featureConfig.isLeaderboardsEnabled
        val transaction = fragmentManager.beginTransaction()
        transaction.add(container, LeaderBoardFragment())
        transaction.commit()
    }

    /**
     * Read from a boolean resource, so the answer depends on the build's resources.
     */
    override fun isGooglePlayBuild(): Boolean = application.resources.getBoolean(R.bool.is_google_play_build)

    companion object {
        // Living in the companion, the listener holds no lobby instance. It resolves the middle
        // layer from the tapped context's application instead.
        private val onItemClickListener = object: OnItemClickListener<LobbyGameInfo> {
            override fun onItemClick(context: Context, gameInfo: LobbyGameInfo) {
                val lobbyApplication = context.applicationContext as LobbyApplication
                val middleLayer = lobbyApplication.middleLayer
                // Installed games start directly with bonus_msg as both analytics source and game
                // source. Any other state opens the game details screen instead.
                if (middleLayer.gameLayer.getGameState(gameInfo) == GameState.Installed) {
                    val loggedIn = middleLayer.userService.userState.isLoggedIn
                    // context is cast to Activity here and in the else branch, so the listener
                    // must be invoked with an Activity.
                    middleLayer.gameLayer.startGame(context as Activity,
                        LaunchGameParams(gameInfo.id,
                            gameInfo,
                            loggedIn,
                            analyticsParams = GameLayer.Helper.analyticsParams(source = "bonus_msg", gameSource = "bonus_msg")))
                } else {
                    // numberOfOpenedGames is 0 and the result returns under request code 1000, as
                    // in openGameInfo.
                    val intent = GameDetailsActivity.createStartingIntent(context,
                        middleLayer.lobbyRepository.getLobbyGame(gameInfo.id),
                        0,
                        "bonus_msg")
                    (context as Activity).startActivityForResult(intent, 1000)
                }
            }
        }
    }
}
