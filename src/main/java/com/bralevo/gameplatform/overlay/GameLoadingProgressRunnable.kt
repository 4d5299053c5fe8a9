/*
 * Runs on the UI thread for each loading percent posted by GameActivityDelegateGameLoadingHandler.
 * While the delegate still shows a loading screen, it shows that screen, emits the percent on
 * gameLoadingPublishSubject and completes the subject at 100; the platform's progress bar is
 * always updated. At 100 or more it may push the lobby balance to the game, ends loading-screen
 * handling and, if loading was in progress, marks it finished, sends the game_loaded analytics
 * event and replays deferred events.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.commons.analytics.Events

/**
 * Applies one loading progress step; a percent of 100 or more also ends loading.
 */
internal class GameLoadingProgressRunnable(
    private val handler: GameActivityDelegateGameLoadingHandler,
    private val percent: Int
) : Runnable {

    override fun run() {
        if (handler.activityDelegate.showLoadingScreenOnLoadingResources) {
            // The activity indicator is swapped for the loading screen on every progress step
            // while the flag is set.
            handler.activityDelegate.platform?.hideActivityIndicatorView()
            handler.activityDelegate.platform?.showLoadingScreen()

            // A completed subject cannot take more values, so progress after completion is not
            // emitted.
            if (!handler.activityDelegate.gameLoadingPublishSubject.hasCompleted()) {
                handler.activityDelegate.gameLoadingPublishSubject.onNext(percent)

                if (percent >= 100) {
                    handler.activityDelegate.gameLoadingPublishSubject.onCompleted()
                }
            }
        }

        // Progress is passed on even after the loading-screen flag has been cleared.
        handler.activityDelegate.platform?.setLoadingScreenProgress(percent)

        if (percent >= 100) {
            // When no loading screen was shown, the game gets the lobby balance directly if
            // regulation allows a server update.
            if (!handler.activityDelegate.showLoadingScreenOnLoadingResources && handler.activityDelegate.regulation.updateGameBalanceFromServer()) {
                handler.activityDelegate.coreManager.gameEvents.setGameBalance(handler.activityDelegate.lobby.gameBalance)
            }

            // Later progress callbacks no longer touch the loading screen.
            handler.activityDelegate.showLoadingScreenOnLoadingResources = false
            // The state check makes the loaded analytics event and the deferred event flush happen
            // once, and only if loading was marked in progress.
            if (handler.activityDelegate.gameResourcesState == GameActivityDelegate.GameResourcesState.LOADING_IN_PROGRESS) {
                handler.activityDelegate.gameResourcesState = GameActivityDelegate.GameResourcesState.LOADING_FINISHED

                GameAnalytics.get().tracker.sendEvent(
                    Events.just("game_loaded").withPlaceholder(
                        "{gameId}", handler.activityDelegate.gameContext.currentGameCode
                    )
                )

                // Runs after the state is set to LOADING_FINISHED, so menu handlers called from
                // here see loading as finished.
                handler.activityDelegate.fireDeferredEvents()
            }
        }
    }
}
