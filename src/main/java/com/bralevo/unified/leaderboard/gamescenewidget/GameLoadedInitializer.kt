/*
 * Builds the Completable that waits for the game to load before the game-scene leaderboard
 * proceeds. It takes the first true value from the game context's loaded stream. Through the
 * activity's bonus notification controller, it may then also wait for the first shown bonus
 * notification before completing.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import io.reactivex.Completable
import io.reactivex.Observable

import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.multiple.MultipleGamesActivity

internal class GameLoadedInitializer(
    private val fragment: LeaderBoardFragment
) : () -> Completable {

    /**
     * Completes after the first loaded event from the game. If free spins or golden chips are
     * pending and the feature config does not show them on launch, it also waits for the first
     * shown notification.
     */
    override fun invoke(): Completable {
        return Completable.fromObservable(
            fragment.gameContext.gameLoadedObservable()
                .filter { isLoaded -> isLoaded }
                .take(1)
                .flatMap {
                    // The cast throws if the fragment is attached to another activity type.
                    val multipleGamesActivity = (fragment.activity as MultipleGamesActivity)
                    val componentProvider = multipleGamesActivity.componentProvider
                    // Without a component provider or a controller, true is emitted at once, and
                    // the Completable completes right after the load event.
                    return@flatMap componentProvider?.bonusNotificatonController?.let { notificationController ->
                        return@let if ((notificationController.freeSpinCount > 0 || notificationController.goldenChipsCount > 0) &&
                            !fragment.model.middleLayer.repository.featureConfig.isShowFreeSpinsOnGameLaunch
                        ) {
                            // RxBridge.create turns the controller's notification stream into the
                            // Observable that flatMap needs; filter and take(1) end it at the
                            // first shown notification.
                            RxBridge.create(
                                notificationController.notificationShown()
                                    .filter { it }
                                    .take(1)
                            )
                        } else {
                            // Nothing is pending, or the config shows bonuses on launch, so
                            // completion is not held back.
                            Observable.just(true)
                        }
                    } ?: Observable.just(true)
                }
        )
    }

}
