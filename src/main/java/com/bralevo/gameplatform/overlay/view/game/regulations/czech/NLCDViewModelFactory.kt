/*
 * Builds the net-loss cool-down view model from the middle layer and the host's game context. It
 * supplies a message source over the network manager, the lobby cast to a money formatter, and the
 * shared cool-down time formatter.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.CoolDownTimeFormatter
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.model.NetLossCoolDownMessages
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.MoneyFormatter

class NLCDViewModelFactory(val middleLayer: MiddleLayer, val gameContext: GameContextProvider):
        ViewModelProvider.NewInstanceFactory() {
    /**
     * The requested class is not checked, so callers must ask for NetLossCoolDownViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NetLossCoolDownViewModel(
            NetLossCoolDownMessages(middleLayer.network.networkManager),
            gameContext.gameContext,
            middleLayer.lobby as MoneyFormatter,
            CoolDownTimeFormatter
        ) as T
    }
}
