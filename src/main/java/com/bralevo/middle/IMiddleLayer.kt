/*
 * Declares the single access point to the app's middle-layer services, such as URLs, cookies,
 * repositories, user, analytics, games, settings and network. It also declares the operations that
 * load or reload configuration, run a game, log out and invalidate. Configuration loading reports
 * its outcome through RxJava Completables. App-wide events travel as AppEvent values on
 * appEventObservable, and their type is restricted by the AppEventType IntDef.
 */
package com.bralevo.middle

import android.app.Activity
import androidx.annotation.IntDef
import com.bralevo.game.GameLayer
import com.bralevo.game.GameManagement
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.analytics.statistics.Statistics
import com.bralevo.middle.chat.Chat
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.deviceprint.DevicePrint
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.features.ratemyapp.RateMyAppController
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.gameadvisor.GameAdvisorManager
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.geturls.UrlIdParameterStore
import com.bralevo.middle.ingamelobby.InGameLobby
import com.bralevo.middle.language.LanguageManager
import com.bralevo.middle.liveagent.LiveAgentChatHelper
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.maintenance.Maintenance
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.middle.network.Network
import com.bralevo.middle.notifications.INotificationManager
import com.bralevo.middle.permissions.PermissionManager
import com.bralevo.middle.promotions.Promotions
import com.bralevo.middle.push.Push
import com.bralevo.middle.realitycheck.RealityCheck
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.regulation.LobbyRegulationManager
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.update.UpdateManager
import com.bralevo.middle.urltemplate.UrlTemplate
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.dialogs.Suspendable
import com.bralevo.unified.commons.game.GameTour
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import io.reactivex.Completable
import io.reactivex.Observable

interface IMiddleLayer {

    val urlIdParameterStore: UrlIdParameterStore
    val urlTemplate: UrlTemplate
    val getUrls : GetUrls
    val cookies: Cookies
    val repository: Repository
    val gamesRepository: GamesRepository
    val lobbyRepository: LobbyRepository
    val userService: UserService
    val geoComplyHelper: GeoComplyHelper
    val reconnectionManager: BaseReconnectionManager
    val push: Push
    val lobby: Lobby
    val analytics: Analytics
    val permissionManager: PermissionManager
    val inGameLobby: InGameLobby
    val contentFilter: ContentFilter

    val updateManager: UpdateManager
    val regulationManager: LobbyRegulationManager
    val languageManager: LanguageManager

    val localNotificationsManager: INotificationManager
    val windowSessionManager: WindowSessionManager

    val fingerprintLogin: FingerprintLogin
    val fingerprintManager: FingerprintManager

    val configChangedObservable: Observable<String>

    val gameLayer: GameLayer
    val settings: Settings

    val devicePrint: DevicePrint

    val maintenance: Maintenance

    val waitingMessagesManager: WaitingMessagesManager

    val toasterMessagesManager: IMSEngagementMessagesManager

    val promotions: Promotions

    val moreAppsModel: MoreAppsModel

    val chat: Chat

    val liveAgentChatHelper: LiveAgentChatHelper

    val statistics: Statistics

    /**
     * Subscribers receive AppEvent values, such as the login requests built by AppEvent's
     * companion factories.
     */
    val appEventObservable: Observable<AppEvent>

    val rateMyAppController: RateMyAppController

    val gameManagement : GameManagement

    val gameAdvisorManager: GameAdvisorManager

    val multiDomain: MultiDomain

    val umsService: UmsService

    val network: Network

    /**
     * Both URL parameters default to null, so Kotlin callers may pass only the maintenance flag.
     * Success or failure is reported through the returned Completable.
     */
    fun loadInitialConfigs(checkMaintenancePage: Boolean, loadPhpUrl : String? = null, envUrl : String? =null): Completable
    /**
     * This variant gives the caller no completion signal. Use the Completable variant when the
     * next step must wait for the reload.
     */
    fun reloadExternalJson()
    fun reloadExternalJsonCompletable(): Completable
    /**
     * Unlike loadInitialConfigs, both URLs must be passed explicitly, though either may be null.
     */
    fun reloadConfig(loadPhpUrl : String?, envUrl : String?): Completable

    fun runGame(context: Activity, launchGameParams: LaunchGameParams)
    fun needValidation(): Boolean

    fun onLogout()

    val gameTour: GameTour
    val suspendable: Suspendable

    val realityCheck: RealityCheck

    fun invalidate()

    @AppEventType
    class AppEvent @JvmOverloads constructor(
            @AppEventType val type: Int,
            val gameInfo: GameInfo? = null,
            val analyticsParams: Map<String, String>? = null,
            val gameTour: GameTourModel? = null
    ) {
        companion object {
            /**
             * Carries no game context, so a handler sees null gameInfo, analyticsParams and
             * gameTour.
             */
            fun login() = AppEvent(type = ShowLogin)
            /**
             * Uses the same ShowLogin type but attaches game context. analyticsParams is required
             * here even though the field itself allows null.
             */
            fun loginForGame(gameInfo: GameInfo?, analyticsParams: Map<String, String>, gameTour: GameTourModel?) = AppEvent(type = ShowLogin, gameInfo = gameInfo, analyticsParams = analyticsParams, gameTour = gameTour)
        }
    }

    /**
     * SOURCE retention means the annotation only guides lint and the compiler and is absent at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ShowLogin)
    annotation class AppEventType

    companion object {
        const val ShowLogin = 1
    }
}
