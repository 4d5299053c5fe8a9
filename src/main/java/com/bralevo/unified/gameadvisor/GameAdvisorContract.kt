/*
 * Sets out the game advisor's contract between presenter, view and navigator. The view reports tab
 * events to the presenter. The presenter drives the view through the tab, content and error
 * methods and sends navigation through the navigator.
 */
package com.bralevo.unified.gameadvisor

import android.os.Bundle

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.ui.IView

interface GameAdvisorContract {

    /**
     * Callers must pass a non-null middleLayer, or construction throws. The base presenter gets
     * the fixed name "game_adviser".
     */
    abstract class Presenter(view: View, navigator: Navigator?, middleLayer: MiddleLayer?) : BasePresenterWithGameItem<View, Navigator>(view, navigator, middleLayer!!, "game_adviser") {
        abstract fun onTabSelected(position: Int)
        abstract fun onTabUnselected(position: Int)
        abstract fun onTabReselected(position: Int)
        abstract fun onHideTemporarily(hide: Boolean)
        abstract fun onClose()
        abstract fun onSaveInstanceState(outState: Bundle)
        abstract fun onSubTabClicked(tabsItem: GameAdvisorModel.TabsItem?, subItem: GameAdvisorModel.Item?)
    }

    interface Navigator : ICommonNavigator {
        /**
         * GameAdvisorActivity ends with a cancelled result that has the close-on-return flag set
         * to true.
         */
        fun goToLobby()
    }

    interface View : IView {
        fun checkHideTemporarily(hideTemporarily: Boolean)

        fun setupTabs(itemList: List<GameAdvisorModel.Item>)

        fun getSelectedTabPosition(): Int

        fun refreshContent(itemList: List<GameAdvisorModel.Item>)

        fun setCurrentContentItem(position: Int)

        fun hideTabsLayout(hide: Boolean)

        fun showError(message: String)
    }

}
