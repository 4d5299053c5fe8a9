/*
 * Connects the automatic removal screen to game management: storage sizes load once the view
 * exists, the saved switch state and period are pushed on every resume, and each user change is
 * stored, sent to analytics and redrawn.
 */
package com.bralevo.unified.gamemanagement.auto

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.header.HeaderPresenter

class GameManagementAutoPresenter(
    view: GameManagementAutoContract.View,
    navigator: GameManagementAutoContract.Navigator?,
    private val middleLayer: MiddleLayer
) :
    HeaderPresenter<GameManagementAutoContract.View, GameManagementAutoContract.Navigator>(view, navigator),
    GameManagementAutoContract.Presenter {

    companion object {
        /**
         * Read once when the class is first used and shared by every instance; its {0} is replaced
         * by the period number.
         */
        private var WEEKS_STRING = I18N.get(
            "LOBBY_GAME_MANAGEMENT_AUTO_REMOVAL_WEEKS_PLURAL"
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Used space excludes downloaded games, so 40 used with 10 in games is drawn as 30 other
        // plus 10 games; nothing is marked.
        middleLayer.gameManagement.getDownloadedGamesSize().subscribe { size: Long ->
            view.setSizes(
                middleLayer.gameManagement.getTotalSpace(),
                middleLayer.gameManagement.getUsedSpace() - size,
                size, size, 0, middleLayer.gameManagement.getFreeSpace()
            )
            view.animateProgress()
        }
    }

    override fun onResume() {
        super.onResume()
        view.setAutoRemovalState(
            middleLayer.gameManagement.getAutoRemovingStatus(),
            middleLayer.gameManagement.getAutoRemovingPeriod(),
            WEEKS_STRING.replace("{0}", middleLayer.gameManagement.getAutoRemovingPeriod().toString())
        )
        // Follows setAutoRemovalState because only this call enables or disables the bar and
        // label.
        view.setAutoRemovalStatus(middleLayer.gameManagement.getAutoRemovingStatus())
    }

    override fun setAutoRemovalStatus(enabled: Boolean) {
        middleLayer.analytics.sendEvent(
            Events.just(if (enabled) "auto_game_removal_on" else "auto_game_removal_off")
        )
        middleLayer.gameManagement.setAutoRemovingStatus(enabled)
        // Turning off also resets the stored period to the config default and redraws with it;
        // turning on keeps the period.
        if (!enabled) {
            middleLayer.gameManagement.setAutoRemovingPeriod(middleLayer.repository.gamesAutoremovalConfig.defaultValue)
            view.setAutoRemovalState(
                enabled,
                middleLayer.repository.gamesAutoremovalConfig.defaultValue,
                WEEKS_STRING.replace(
                    "{0}",
                    middleLayer.repository.gamesAutoremovalConfig.defaultValue.toString()
                )
            )
        }
    }

    override fun setAutoRemovalValue(progress: Int) {
        middleLayer.analytics.sendEvent(
            Events.just("auto_game_removal_frequency")
                .withPlaceholder("{auto_game_removal_frequency}", "" + progress.toString())
        )
        // The value is already absolute, since the fragment adds the minimum back; the redraw
        // keeps the stored switch state.
        middleLayer.gameManagement.setAutoRemovingPeriod(progress)
        view.setAutoRemovalState(
            middleLayer.gameManagement.getAutoRemovingStatus(), progress,
            WEEKS_STRING.replace("{0}", progress.toString())
        )
    }
}
