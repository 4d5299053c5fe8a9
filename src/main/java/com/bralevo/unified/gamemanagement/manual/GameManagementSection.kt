/*
 * Adapts a list of games to ArraySection rows, each drawn by a 10x10 tile GameItemView whose
 * callbacks go to the supplied listener. Every bind reads the section's isEditMode and the game's
 * state in the shared SelectionManager, so rows must be rebound after either changes to show it.
 */
package com.bralevo.unified.gamemanagement.manual

import android.content.Context
import android.view.ViewGroup
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.view.BaseGameItemView
import com.bralevo.unified.view.GameItemView

/**
 * The games argument is copied with toMutableList, so later changes to the caller's list do not
 * reach the section.
 */
class GameManagementSection(
        context: Context,
        games: List<LobbyGameInfo>,
        private val middleLayer: MiddleLayer,
        private val selectionManager: SelectionManager<LobbyGameInfo>,
        private val itemStyle: Style,
        private val listener: IGameItemView.ICallback
) : ArraySection<LobbyGameInfo, GameManagementSection.GameManagementViewHolder>(context, games.toMutableList()) {

    var isEditMode: Boolean = false

    val games: List<LobbyGameInfo>
        get() = items

    override fun createViewHolder(parent: ViewGroup): GameManagementViewHolder {
        val context = parent.context

        val gameItemView = GameItemView.newInstance(context, parent, IGameItemView.Type.TILE_10x10, itemStyle, middleLayer)
        gameItemView.callback = listener
        // The tile's favorites control is made unclickable and its not-favorite icon is hidden.
        gameItemView.setFavoritesClickable(false)
        gameItemView.hideNotFavoritesIcon(true)
        return GameManagementViewHolder(gameItemView)
    }

    inner class GameManagementViewHolder(private val gameItemView: BaseGameItemView) :
            ViewHolderWithData<LobbyGameInfo>(gameItemView) {
        override fun bindItem(gameInfo: LobbyGameInfo, position: Int) {
            gameItemView.update(gameInfo, isEditMode, selectionManager.isSelected(gameInfo))
        }
    }

}
