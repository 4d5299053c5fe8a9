/*
 * Adds a subtab-click event, carrying the owning tab and chosen subitem, to the game-tile
 * callback.
 */
package com.bralevo.unified.gameadvisor.adapter

import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

interface GameAdvisorAdapterCallback : IGameItemView.ICallback {

    fun onSubTabClicked(tabsItem: GameAdvisorModel.TabsItem?, subItem: GameAdvisorModel.Item?)

}
