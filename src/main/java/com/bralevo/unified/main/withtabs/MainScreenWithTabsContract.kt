/*
 * Defines the view, presenter and navigator contract for the main screen with category tabs. Its
 * presenter and navigator extend the header contracts, so header events go to the same presenter.
 */
package com.bralevo.unified.main.withtabs

import com.bralevo.middle.model.Category
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

class MainScreenWithTabsContract {
    interface View : IView {
        fun showCategories(categories: List<Category>)
        fun showCategory(category: Category)
        fun showHome()
        fun showSearch()
        fun hideSearch()
        fun scrollToTop()
        /**
         * Returns whether search is currently shown in the header.
         */
        fun isSearchShownInHeader(): Boolean
    }

    interface Presenter : HeaderContract.Presenter {
        fun init()
        fun homeClicked()
        fun categoryClicked(category: Category)
    }

    interface Navigator : HeaderContract.Navigator
}
