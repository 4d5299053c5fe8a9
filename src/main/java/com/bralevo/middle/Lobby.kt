/*
 * Declares the UI-facing lobby contract: opening pages, dialogs and game-related screens, and
 * producing views, panels and widgets that callers place inside their own containers. Because it
 * extends MoneyFormatter, every implementation also formats money. Its LobbyRepository arrives
 * through injectRepository. Several dialog operations are declared twice, once for the androidx
 * FragmentManager and once for the framework android.app.FragmentManager.
 */
package com.bralevo.middle

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.middle.windowsession.BonusNotification
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.commons.webkit.ExternalPageParams

interface Lobby : MoneyFormatter
{
    fun isGooglePlayBuild(): Boolean

    val commonDialogs: CommonDialogs
    val italyDialogs: ItalyDialogs
    val spainDialogs: SpainDialogs
    val realityCheckDialogs: RealityCheckDialogs

    fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel

    fun openDeposit(context: Context)
    // This overload exposes submenuSupported. The one-argument form leaves that choice to the
    // implementation.
    fun openDeposit(context: Context, submenuSupported: Boolean)
    fun injectRepository(lobbyRepository: LobbyRepository)

    fun openUrl(context: Context, title: String, url: String, urlParams: Bundle)
    
    // This is the bundled alternative to the overload above, passing one ExternalPageParams
    // instead of a separate title, url and Bundle.
    fun openUrl(context: Context, externalPageParams: ExternalPageParams)

    fun openSubmenu(context: Context, parentId: String, noDeposit: Boolean)

    // numberOfOpenedGames defaults to 0, but it sits before the required gameSource. Kotlin
    // callers that skip it must therefore name gameSource.
    fun openGameInfo(context: Context, gameId: String, numberOfOpenedGames: Int = 0, gameSource: String)

    fun openGameAdvisor(activity: Activity, requestCode: Int, gameId: String, requestData: Bundle)

    fun openChat(context: Activity)

    fun openInGameLobby(activity: Activity, requestCode: Int, currentGameId: String)

    fun openImsPage(context: Context, title: String, urlId: String)

    // Same as the three-argument overload plus noDeposit. The overload below opens a page by type
    // alone, without a title.
    fun openImsPage(context: Context, title: String, urlId: String, noDeposit: Boolean)

    fun openImsPage(context: Context, pageType: String)

    fun openGameHistory(context: Context, gameCode: String)

    fun showMainScreen(activity: Activity)

    fun openLogin(activity: Activity, requestCode: Int, gameId: String)

    fun openGameTourFinishPage(activity: Activity, gameTour: GameTourModel, requestCode: Int)

    fun openSampleUrl(context: Context, title: String, url: String)

    fun openImsPageWithCallback(activity: Activity, title: String, urlId: String, requestCode: Int)

    // The three notification factories share the INotificationPanel type, so callers can treat
    // free-spins, golden-chips and general panels alike.
    fun getFreeSpinsNotificationView(context: Context, container: ViewGroup): INotificationPanel
    fun getGoldenChipsNotificationView(context: Context, container: ViewGroup): INotificationPanel

    fun getNotificationView(context: Context, container: ViewGroup): INotificationPanel

    fun getLoginTimerPanel(root: ViewGroup): ILoginTimerPanel

    fun getMenuAlertView(context: Activity, container: ViewGroup): View

    fun getRegulationButton(root: ViewGroup): IRegulationButton

    fun getMenuAlertLeaderboardView(context: Activity, container: ViewGroup): View

    // The result is nullable, so callers must handle the case where no clock widget is provided.
    fun getClockWidget(context: Context): IClockWidget?

    // Game menu

    fun <T : Fragment> showGameMenu(targetFragment: T) where T : GameMenuCommunicator

    fun hideGameMenu(fm: FragmentManager)

    fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String, isShowWatermark: Boolean): IGameLoadingScreenView
    fun createMultipleGamesWheel(context: Context, container: ViewGroup, alignRight: Boolean): MultipleGamesWheel
    // Among these three factories, only the quick game switch may return null.
    fun createQuickGameSwitch(context: Context, container: ViewGroup): QuickGameSwitch?

    fun showCannotConnectDialog(fm: FragmentManager?, vararg actions: ReconnectionManager.DialogAction)
    fun hideCannotConnectDialog(fm: FragmentManager?)

    fun clearImagesCache()

    fun showNetLossCoolDownPanel(coolDown: Int, supportFragmentManager: FragmentManager)

    fun showBonusNotification(fm: FragmentManager, bonusNotification: BonusNotification, dialogTag: String)
    fun showBonusNotificationWithGames(fm: FragmentManager, gamesIds: List<String>, dialogTag: String)
    fun showDebugWindow(fm: FragmentManager)

    fun addLeaderBoardFragment(fm: FragmentManager, containerId: Int)

    fun showJsonErrorActivity(context: Context, errorCode: DynamicErrorManager.Bet365ErrorCodes, updateUrl: String)

    fun showNoConnectionDialog(fm: FragmentManager?, vararg actions : ReconnectionManager.DialogAction)
    fun hideNoConnectionDialog(fm: FragmentManager?)
    fun isNoConnectionDialogVisible(fm: FragmentManager?): Boolean

    // Like the no-connection and cannot-connect dialogs, this accepts a null manager.
    fun showBlockedGameDialog(fm: FragmentManager?)


    // These are the framework android.app.FragmentManager counterparts of the androidx dialog
    // methods above. Keeping a dialog's behaviour consistent means changing both variants.
    fun hideNoConnectionDialog(fm: android.app.FragmentManager?)
    fun showNoConnectionDialog(fm: android.app.FragmentManager?,  vararg actions: ReconnectionManager.DialogAction)
    fun isNoConnectionDialogVisible(fm: android.app.FragmentManager?): Boolean

    // A hide method exists for each manager type, but this interface declares no matching show
    // method.
    fun hideFingerprintDialog(fm: android.app.FragmentManager?)
    fun hideFingerprintDialog(fm: FragmentManager?)

    // Unlike the androidx overload, every argument here is nullable.
    fun showBonusNotification(fm: android.app.FragmentManager?, bonusNotification: BonusNotification?, dialogTag: String?)

    fun hideCannotConnectDialog(fm: android.app.FragmentManager?)
    fun showCannotConnectDialog(fm: android.app.FragmentManager?,  vararg actions: ReconnectionManager.DialogAction)


}
