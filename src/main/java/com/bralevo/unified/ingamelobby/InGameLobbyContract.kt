/*
 * Declares the three roles of the in-game lobby. InGameLobbyFragment implements View,
 * InGameLobbyPresenter implements Presenter, and InGameLobbyActivity implements Navigator, which
 * adds nothing to ICommonNavigator.
 */
package com.bralevo.unified.ingamelobby

import com.bralevo.middle.model.Category
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.ui.IView

class InGameLobbyContract {

    interface View : IView {

        fun showCategories(categories: List<Category>)
        fun showCategoryGames(games: List<LobbyGameInfo>)
    }

    interface Presenter : PresenterWithGameItem {

        fun onInit()
        fun categoryClicked(category: Category)
        /**
         * Called from the fragment's close button.
         */
        fun closeLicked()
    }

    interface Navigator : ICommonNavigator {

    }
}
