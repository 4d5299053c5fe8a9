/*
 * Pages the advisor's root items in a ViewPager, building one view per page from each item's type.
 * A composite item shows its active subitem's content when it has one, and its subtab list
 * otherwise. Changing activeSubItem and calling setItems again therefore changes what that page
 * renders. getItemPosition returns POSITION_NONE for any object not found in the item list, which
 * makes the pager recreate that page after notifyDataSetChanged.
 */
package com.bralevo.unified.gameadvisor.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.gameadvisor.view.GameAdvisorGamesView
import com.bralevo.unified.gameadvisor.view.GameAdvisorSubTabsView
import com.bralevo.unified.gameadvisor.view.GameAdvisorWebView

internal class GameAdvisorPagerAdapter(
        private val callback: GameAdvisorAdapterCallback,
        private val middleLayer: IMiddleLayer,
        private val styleConfig: Style?,
        private val gameItemStyle: Style?
) : PagerAdapter() {

    /**
     * Owned copy of the items; setItems replaces its contents instead of keeping the caller's
     * list.
     */
    private val itemList = ArrayList<GameAdvisorModel.Item>()

    override fun getCount(): Int {
        return itemList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return obj === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createAppropriateView(container.context, itemList[position])
        container.addView(view as View)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getItemPosition(obj: Any): Int {
        return if (obj is GameAdvisorModel.Item) itemList.indexOf(obj).takeIf { it >= 0 }
                ?: POSITION_NONE
        else
            POSITION_NONE
    }

    fun setItems(itemList: List<GameAdvisorModel.Item>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
        notifyDataSetChanged()
    }

    private fun createAppropriateView(context: Context, item: GameAdvisorModel.Item): ViewGroup {
        // item types: 1 - composite (tabs), 2 - web, 3 - games
        return when (item.itemType) {
            // Any itemType outside 1 to 3 throws, and each branch casts, so an item's type code
            // must match its class or the cast fails.
            3 -> createGamesView(context, item as GameAdvisorModel.GamesItem)
            1 -> createCompositeView(context, item as GameAdvisorModel.TabsItem)
            2 -> createWebView(context, item as GameAdvisorModel.WebItem)
            else -> throw IllegalArgumentException("Unknown item type: " + item.itemType)
        }
    }

    private fun createGamesView(context: Context, item: GameAdvisorModel.GamesItem): ViewGroup {
        val adapter = GameAdvisorGamesView.newInstance(context, middleLayer, gameItemStyle)
        adapter.update(item, callback)
        return adapter
    }

    private fun createWebView(context: Context, item: GameAdvisorModel.WebItem): ViewGroup {
        val view = GameAdvisorWebView.newInstance(context)
        view.update(item)
        return view
    }

    private fun createSubTabsView(context: Context, item: GameAdvisorModel.TabsItem): ViewGroup {
        val view = GameAdvisorSubTabsView.newInstance(context)
        view.update(item, callback, styleConfig)
        return view
    }

    private fun createCompositeView(context: Context, item: GameAdvisorModel.TabsItem): ViewGroup {
        return when {
            // Recurses through createAppropriateView, so an active subitem that is itself a tabs
            // item resolves one level further down.
            item.activeSubItem != null -> createAppropriateView(context, item.activeSubItem!!)
            else -> createSubTabsView(context, item)
        }
    }

}
