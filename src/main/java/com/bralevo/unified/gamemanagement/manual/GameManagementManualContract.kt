/*
 * Declares the presenter, view and navigator contract for manual game management. Changes to the
 * limit, the Wi-Fi option and the game selection flow to the presenter, which answers through the
 * view with game lists, storage sizes, the limit range and progress states.
 */
package com.bralevo.unified.gamemanagement.manual

import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

class GameManagementManualContract {
    interface Presenter : PresenterWithGameItem {
        fun onGameLimitChanged(gameLimit: Int)
        fun onWifiOnlyChanged(checked: Boolean)
        fun gamesSelectionChanged(selectedGames: List<LobbyGameInfo>)
        fun deleteGamesClicked(selectedGames: List<LobbyGameInfo>)
        /**
         * In the presenter, deleteGamesClicked only opens showApproveDialog, and removal starts
         * here.
         */
        fun approveRemoveGamesClicked(selectedGames: List<LobbyGameInfo>)
        fun onCancelClicked()
    }

    interface View : IView {
        /**
         * The presenter passes visualOccupiedByGamesSpace as the games total minus the selected
         * size, and markedSpace as the selected size.
         */
        fun setSizes(
                totalSpace: Long,
                occupiedSpace: Long,
                occupiedByGamesSpace: Long,
                visualOccupiedByGamesSpace: Long,
                markedSpace: Long,
                totalFreeSpace: Long
        )

        fun showGames(gamesList: List<LobbyGameInfo>)

        fun showApproveDialog(gamesToRemoveList: List<LobbyGameInfo>)

        fun setLimit(min: Int, max: Int, limit: Int)

        fun setWifiOnly(on: Boolean)

        fun showNoGames()

        fun showProgress()

        fun hideProgress()

        fun animateProgress()
    }

    interface Navigator : ICommonNavigator {

    }
}
