/*
 * Runs the setup that follows config loading as one Completable action: analytics, SDKs, launch
 * events, the game layer, the search index, the message managers and the chat SDK, in that order.
 * Every step reads the repository at subscription time, so configs must already be loaded. A throw
 * from any synchronous step fails the whole Completable and skips the steps after it. The update
 * check runs on its own subscription, and its empty error callback keeps its failures from
 * reaching this Completable.
 */
package com.bralevo.middle

import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.sdk.freshchat.FreshChatWrapper
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.utils.Duration
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Runs on the io scheduler and needs a loaded SDK config, because the double-bang throws if it is
 * missing.
 */
internal class InitServicesCallable(private val layer: MiddleLayer) : Callable<CompletableSource> {
    override fun call(): Completable {
        // The subscribeOn at the end moves this whole action, including the game layer and chat
        // setup, onto an io thread.
        return Completable.fromAction {
            // Comes first; the launch and timing events sent further down go through this
            // analytics instance.
            layer.analytics.init()

            // Throws if the SDK config is not loaded yet, failing the Completable before any event
            // is sent.
            layer.userService.initSdks(layer.repository.sdkConfig!!)

            // The flag is cleared before the events go out, so the launch events are sent only
            // once per layer.
            if (layer.isFirstEntrance) {
                layer.isFirstEntrance = false
                layer.analytics.sendEvent(Events.just("entrance"))
                layer.analytics.sendEvent(Events.just("on_app_launch"))
                layer.analytics.tagScreen(Events.screen("app_launch"))
            }

            // Reports the time measured between Duration.start and Duration.end in the config
            // download closure.
            layer.analytics.sendEvent(
                Events.just("configuration_download_time")
                    .withPlaceholder("{configurationDonwloadTime}", Duration.duration("configuration_download_time").toString())
            )

            // Only a true result passes the filter, so application_updated is sent only when the
            // check reports an update; both callbacks are empty and the Disposable is not kept.
            layer.updateManager.checkAppWasUpdated()
                .filter { it }
                .doOnSuccess {
                    layer.analytics.sendEvent(Events.just("application_updated"))
                }
                .subscribe({ }, { })

            // The game layer is set up after the analytics and SDK setup above.
            layer.gameLayer.init(layer, layer.lobby)

            // The search index records the login state at this moment.
            if (layer.repository.getFeatureConfig().isSystemSearchEnabled) {
                layer.systemSearchManager.updateIndex(layer.gamesRepository.lobbyGames, layer.userService.userState.isLoggedIn)
            }

            // Managers subscribe only when their feature is on, but the enabled flags below are
            // always set.
            if (layer.repository.getFeatureConfig().isToasterMessagesEnabled) {
                layer.toasterMessagesManager.subscribe()
            }
            if (layer.repository.getFeatureConfig().isPopupMessagesEnabled) {
                layer.popupMessagesManager.subscribe()
            }
            // Enabled flags are applied even when the feature is off.
            layer.toasterMessagesManager.setEnabled(layer.repository.getFeatureConfig().isToasterMessagesEnabled)
            layer.popupMessagesManager.setEnabled(layer.repository.getFeatureConfig().isPopupMessagesEnabled)

            // FreshChat starts only when it is the chat type and its config is not null.
            if (layer.repository.getConfigs().licenseeSettings.chatType == ChatType.FRESHCHAT) {
                layer.repository.getConfigs().licenseeSettings.freshChatConfig?.let {
                    FreshChatWrapper.init(
                        layer.context, it,
                        layer.userService.playerInfoObservable,
                        layer.userService.unreadMessagesCountSubject
                    )
                }
            }
        }.subscribeOn(Schedulers.io())
    }
}
