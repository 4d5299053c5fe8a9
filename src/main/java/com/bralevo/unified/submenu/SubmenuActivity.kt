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
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.gamedetails.GameDetailsActivity
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.LoginActivity
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.view.TimeStatusBarView

/**
 * Hosts a SubmenuFragment on its own, for a submenu opened outside the lobby's drawer (from a game
 * menu, or the cashier submenu). The submenu is the one of the menu item named by PARENT_ID, or
 * the cashier submenu.
 */
class SubmenuActivity : BaseActivity(), SubmenuContract.Navigator {

    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        setContentView(R.layout.activity_submenu)
        setTimeStatusBarView(findViewById<TimeStatusBarView>(R.id.time_view))
        if (savedInstanceState == null) {
            val parentId = intent.getStringExtra(PARENT_ID)
            val noDeposit = intent.getBooleanExtra(NO_DEPOSIT, false)
            val menuConfig = middleLayer.repository.menuConfig
            val parent = parentId?.let { menuConfig.getMenuItemStyleById(it) }
            val submenuStyle: MenuStyle? = parent?.getMenuItemWrapperActionData()?.submenuStyle
            when {
                submenuStyle != null -> replaceFragment(SubmenuFragment.newInstance(parent.name, submenuStyle, noDeposit))
                menuConfig.cashierSubmenuStyle != null -> replaceFragment(
                    SubmenuFragment.newInstance(null, menuConfig.cashierSubmenuStyle!!, noDeposit, isCashier = true)
                )
                else -> finish()
            }
        }
    }

    override fun handleMenuAction(item: MenuItemWrapperStyle) {
        val data = item.getMenuItemWrapperActionData()
        val title = item.name?.let { I18N.get(it) } ?: ""
        when (item.getAction2()) {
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
            else -> Logger.w(TAG, "Unsupported submenu action: " + item.getAction2())
        }
    }

    override fun showDeposit() {
        showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    }

    override fun runGame(params: LaunchGameParams) {
        middleLayer.runGame(this, params)
    }

    override fun runGameForDemo(gameInfo: GameInfo, options: Bundle?, analyticsParams: Map<String, String>?) {
        val game = middleLayer.lobbyRepository.getLobbyGame(gameInfo.id) ?: return
        runGame(LaunchGameParams(gameInfo.id, game, isRealMode = false, options = options, analyticsParams = analyticsParams ?: emptyMap()))
    }

    override fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView?, gameSource: String) {
        startActivity(GameDetailsActivity.createStartingIntent(this, gameInfo, gameSource = gameSource))
    }

    override fun openExternalApp(packageName: String) {
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
    }

    override fun handlePromotionClick(promotionItem: PromotionItem) {}

    override fun showLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
        showLogin()
    }

    override fun showRegistration(gameInfo: GameInfo?) {}

    override fun showSuccessfulRegistrationMessage() {}

    override fun goToMainScreen() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun showMenu() {}

    override fun closeCurrentScreen() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }

    override fun enqueueClosingCurrentScreen() = closeCurrentScreen()

    override fun showSearch() {}

    override fun showSearch(searchText: String) {}

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {}

    override fun navigateToForceUpdateScreen() = startForceUpdateScreen()

    override fun launchApp(checkMaintenancePage: Boolean) = startSplashScreen(checkMaintenancePage)

    override fun onReconnectionDialogClose() {}

    companion object {
        private const val TAG = "SubmenuActivity"
        const val PARENT_ID = "com.bralevo.unified.submenu.PARENT_ID"
        const val NO_DEPOSIT = "com.bralevo.unified.submenu.NO_DEPOSIT"
    }
}
