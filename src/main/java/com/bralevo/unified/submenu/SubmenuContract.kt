/*
 * Declares the submenu MVP contract: the view draws the rows and the title and can show a
 * fingerprint dialog, the presenter takes row clicks and toggle changes, and the navigator carries
 * out a row's menu action.
 */
package com.bralevo.unified.submenu

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

@Suppress("DataClassPrivateConstructor")
class SubmenuContract private constructor() {

    interface Presenter : HeaderContract.Presenter {
        fun onItemClick(item: SubmenuItem)
        fun onItemChanged(item: SubmenuItem, isChecked: Boolean)
    }

    interface View : IView {
        fun showItems(itemList: List<SubmenuItem>)
        fun showTitle(title: String)
        fun updateItems()
        fun showFingerprintEnabledDialog()
    }

    interface Navigator : ICommonNavigator {
        fun handleMenuAction(item: MenuItemWrapperStyle)
    }

}
