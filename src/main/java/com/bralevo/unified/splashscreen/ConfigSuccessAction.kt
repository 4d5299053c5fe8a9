/*
 * Runs after the splash screen's configs load. It initializes the game list, sends a load-time
 * analytics event, and records on the presenter that configs are loaded.
 */
package com.bralevo.unified.splashscreen

import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.main.gamelist.GameListInteractor
import com.bralevo.unified.utils.Logger
import rx.functions.Action0

internal class ConfigSuccessAction(private val presenter: SplashScreenPresenter) : Action0 {

    override fun call() {
        Logger.d("Initialization", "onSuccessConfig")
        // Any error from game-list initialization is passed to the presenter's config-error
        // handler.
        GameListInteractor.init(presenter.middleLayer).subscribe({
            val event = Events.multiStepEvent(
                    if (presenter.middleLayer.settings.isFirstLaunch) "first_app_load_time" else "app_load_time",
                    presenter.startEventTime)
            presenter.middleLayer.analytics.sendEvent(event)
            // Initialization success is handled here only if the splash video has already
            // finished.
            if (presenter.splashVideoFinished) {
                presenter.handleInitializationSuccess()
                Logger.d("Initialization", "handleInitializationSuccess")
            }
            presenter.configsLoaded = true
            presenter.loadSplashVideoFromNetworkIfNeed()
        }, { error ->
            presenter.onErrorConfig.call(error)
        })
    }
}
