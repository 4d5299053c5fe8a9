/*
 * Runs the game advisor panel, where a ViewPager fed by GameAdvisorPagerAdapter shows pages and a
 * TabLayout mirrors the presenter's item list. The presenter is built from the hosting
 * GameAdvisorActivity, the application's middle layer, the game id argument and any saved state.
 * onViewCreated then sizes the layout, sets the localized texts, applies the configured styles and
 * wires the close and hide-temporarily buttons. After that the presenter drives the view through
 * the contract methods: setupTabs fills the adapter and tab strip, refreshContent swaps pages and
 * setCurrentContentItem moves the pager. Each tab event goes to the presenter first and is then
 * forwarded to that tab's custom view.
 */
package com.bralevo.unified.gameadvisor

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorPagerAdapter
import com.bralevo.unified.gameadvisor.view.GameAdvisorTabView
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.utils.StyleHelper

class GameAdvisorFragment : BaseFragment<GameAdvisorContract.Presenter, ICommonNavigator>(), GameAdvisorContract.View {

    /**
     * Null until onViewCreated creates it, so refreshContent or setupTabs called before that point
     * would throw on the non-null assertion.
     */
    private var adapter: GameAdvisorPagerAdapter? = null

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * Kept as a field so checkHideTemporarily can later set its selected state on the presenter's
     * behalf.
     */
    private var hideTemporarilyButton: ImageView? = null
    /**
     * Loaded once in onViewCreated and reused by setupTabs to style every tab view it creates.
     */
    private var styleConfig: Style? = null

    override fun createPresenter(savedInstanceState: Bundle?): GameAdvisorContract.Presenter {
        // The cast requires the host to be a GameAdvisorActivity, and the game id argument must be
        // present, as newInstance sets it, or gameId!! throws.
        val activity = activity as GameAdvisorActivity
        val middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        val gameId = requireArguments().getString(KEY_GAME_ID)
        return GameAdvisorPresenter(this, activity, middleLayer, gameId!!, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_advisor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The screen-open statistic is sent only when there is no saved state, so a fragment
        // recreated from saved state does not report the screen a second time.
        if (savedInstanceState == null) {
            middle.statistics.onScreenOpened("screen_advisor:game_advisor")
        }
        val rootLayout: View = requireView().findViewById<View>(R.id.root_layout)!!
        val primaryTitle: TextView = requireView().findViewById<TextView>(R.id.primary_title_textview)!!
        val topSeparator: View = requireView().findViewById<View>(R.id.top_separator)!!
        val closeButton: TextView = requireView().findViewById<TextView>(R.id.close_button)!!
        viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)!!
        tabLayout = requireView().findViewById<TabLayout>(R.id.tablayout)!!
        val hideTemporarilyTextView: TextView = requireView().findViewById<TextView>(R.id.hide_temporarily_textview)!!
        hideTemporarilyButton = requireView().findViewById<ImageView>(R.id.hide_temporarily_button)
        // The cast requires the pager's parent to be a LinearLayout. On tablets the pager fills
        // its parent while the root panel gets a fixed width and height; on phones only the pager
        // height is fixed.
        val params = viewPager.layoutParams as LinearLayout.LayoutParams
        if (AndroidUtils.isTablet(context)) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            val rootParams = rootLayout.layoutParams as RelativeLayout.LayoutParams
            rootParams.width = resources.getDimensionPixelSize(R.dimen.game_advisor_width)
            rootParams.height = resources.getDimensionPixelSize(R.dimen.game_advisor_height)
        } else {
            params.height = resources.getDimensionPixelSize(R.dimen.game_advisor_content_height)
        }
        // Defaults to true when absent. The flag picks both the close label and whether the close
        // click goes to presenter.onClose or to navigator.closeCurrentScreen.
        val closeOnReturn = requireArguments().getBoolean(KEY_CLOSE_ON_RETURN, true)
        primaryTitle.text = I18N.get("LOBBY_GAME_ADVISOR_TITLE")
        if (closeOnReturn) {
            closeButton.text = I18N.get("LOBBY_GAME_ADVISOR_CLOSE_BUTTON")
        } else {
            closeButton.text = I18N.get("LOBBY_POPUP_CLOSE")
        }
        hideTemporarilyTextView.text = I18N.get("LOBBY_GAME_ADVISOR_HIDE")
        val middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        // Both the common styles and this screen's config must exist or the assertions throw. The
        // config's gameTileStyle names an entry in the style map, and the looked-up Style may be
        // null if that name is missing; it is passed to the adapter as it is.
        styleConfig = middleLayer.lobbyRepository.getCommonStyles()!!.getConfigStyle("screen_advisor:game_advisor")
        val gameTileStyle: String? = styleConfig!!.gameTileStyle
        val style: Style? = middleLayer.lobbyRepository.getStyles()!![gameTileStyle]
        StyleHelper.applyBackground(rootLayout, styleConfig!!)
        val configStyle = styleConfig!!.getContentStyle(STYLE_TITLE)
        StyleHelper.applyLabelStyle(primaryTitle, configStyle)
        val separatorStyle = styleConfig!!.getContentStyle(STYLE_SEPARATOR)
        StyleHelper.applyViewStyle(topSeparator, separatorStyle)
        val hideInfoStyle = styleConfig!!.getContentStyle(STYLE_HIDE)
        val hideInfoTextStyle = styleConfig!!.getContentStyle(STYLE_HIDE_LABEL)
        StyleHelper.applyLabelStyle(hideTemporarilyTextView, hideInfoTextStyle)
        StyleHelper.applyButtonStyle(hideTemporarilyButton!!, hideInfoStyle)
        val closeButtonStyle = styleConfig!!.getContentStyle(STYLE_CLOSE)
        StyleHelper.applyButtonStyle(closeButton, closeButtonStyle)
        // After the presenter handles a sub-tab click, updateSelectedTab replays onTabReselected
        // on the current tab's view so that view can redraw itself for the new sub-item.
        val callback = object : GameAdvisorCallbackWithPresenter(presenter!!) {
            override fun onSubTabClicked(tabsItem: GameAdvisorModel.TabsItem?, subItem: GameAdvisorModel.Item?) {
                super.onSubTabClicked(tabsItem, subItem)
                updateSelectedTab()
            }
        }
        adapter = GameAdvisorPagerAdapter(callback, middleLayer, styleConfig, style)
        viewPager.adapter = adapter
        // Keeps the tab strip's selected tab following the pager whenever the page changes.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setMinimumWidth(resources.getDimensionPixelSize(R.dimen.game_advisor_content_min_width))
        closeButton.setOnClickListener { if (closeOnReturn) presenter!!.onClose() else navigator!!.closeCurrentScreen() }
        // Each click flips the button's selected state. The analytics event, carrying the game id,
        // is sent only when the state turns on, while the presenter receives every new state.
        hideTemporarilyButton!!.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            if (v.isSelected) {
                middle.analytics.sendEvent(
                        Events.just("dont_display_adviser_on")
                                .withPlaceholder("{gameId}", requireArguments().getString(KEY_GAME_ID)))
            }
            presenter!!.onHideTemporarily(v.isSelected)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that createPresenter receives when the
        // fragment is recreated.
        presenter!!.onSaveInstanceState(outState)
    }

    /**
     * The adapter is filled first, and the tabs are then rebuilt from scratch. Each custom tab
     * view is tagged with its item and styled from styleConfig. For items A, B (selected) and C,
     * the presenter gets onTabSelected(1), B's view is marked selected, and B is selected and
     * measured. If several items are selected, the presenter hears about each one, but only the
     * last one is kept as selected.
     */
    override fun setupTabs(itemList: List<GameAdvisorModel.Item>) {
        refreshContent(itemList)
        tabLayout.removeAllTabs()
        var selected: TabLayout.Tab? = null
        for (item in itemList) {
            val tab = tabLayout.newTab().setText(item.name).setCustomView(R.layout.view_game_advisor_tab)
            (tab.customView as GameAdvisorTabView).tag = item
            (tab.customView as GameAdvisorTabView).applyStyle(styleConfig!!)
            tabLayout.addTab(tab)
            if (item.isSelected) {
                presenter!!.onTabSelected(tab.position)
                (tab.customView as GameAdvisorTabView).onTabSelected(tab)
                selected = tab
            }
        }
        if (selected != null) {
            selected.select()
            applyAdaptiveTabsFillMode(selected.customView)
        }
        // Registered only after the initial selection, so the programmatic select above sends no
        // adviser_tab_selected event to analytics. Tab positions index the captured itemList, so
        // tabs must stay in list order.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                middle.analytics.sendEvent(
                        Events.just("adviser_tab_selected")
                                .withPlaceholder("{adviserTabName}", itemList[tab.position].name))
                presenter!!.onTabSelected(tab.position)
                // The cast requires a non-null custom view to implement the listener interface; a
                // null view just skips the forward.
                val tabSelectedListener: TabLayout.OnTabSelectedListener? = tab.customView as TabLayout.OnTabSelectedListener?
                tabSelectedListener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                presenter!!.onTabUnselected(tab.position)
                val tabSelectedListener: TabLayout.OnTabSelectedListener? = tab.customView as TabLayout.OnTabSelectedListener?
                tabSelectedListener?.onTabUnselected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                presenter!!.onTabReselected(tab.position)
                val tabSelectedListener: TabLayout.OnTabSelectedListener? = tab.customView as TabLayout.OnTabSelectedListener?
                tabSelectedListener?.onTabReselected(tab)
            }
        })
    }

    override fun getScreenName(): String {
        return "game_advisor"
    }

    override fun refreshContent(itemList: List<GameAdvisorModel.Item>) {
        // Replaces the pager pages only; the tabs are left as they are.
        adapter!!.setItems(itemList)
    }

    override fun hideTabsLayout(hide: Boolean) {
        tabLayout.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun getSelectedTabPosition(): Int {
        // TabLayout returns -1 when no tab is selected, which updateSelectedTab turns into a null
        // tab and no action.
        return tabLayout.getSelectedTabPosition()
    }

    override fun setCurrentContentItem(position: Int) {
        viewPager.setCurrentItem(position)
    }

    override fun checkHideTemporarily(hideTemporarily: Boolean) {
        hideTemporarilyButton!!.setSelected(hideTemporarily)
    }

    override fun showError(message: String) {
        val builder = builder(45, message)
        // The alert is shown under the tag gameAdviserError, with a single localized OK button.
        showAlert(requireActivity(), "gameAdviserError", builder)
    }

    private fun builder(requestId: Int, message: String?): Alert.Builder {
        return Alert.builder().requestId(requestId).message(message).positiveButtonId(107).positiveButton(I18N.get("LOBBY_POPUP_OK"))
    }

    /**
     * A FragmentActivity host uses its support fragment manager and any other host uses the
     * platform one; a null activity shows nothing.
     */
    private fun showAlert(activity: Activity?, tag: String?, alertBuilder: Alert.Builder) {
        if (activity != null) {
            if (activity is FragmentActivity) {
                alertBuilder.show(activity.supportFragmentManager, tag)
            } else {
                alertBuilder.show(activity.fragmentManager, tag)
            }
        }
    }

    private fun updateSelectedTab() {
        val selectedTabIndex: Int = getSelectedTabPosition()
        val tab: TabLayout.Tab? = tabLayout.getTabAt(selectedTabIndex)
        if (tab != null) {
            val tabListener: TabLayout.OnTabSelectedListener? = tab.customView as TabLayout.OnTabSelectedListener?
            tabListener?.onTabReselected(tab)
        }
    }

    // Once laid out, fixed tabs are used when all tabs fit into the root width, scrollable ones otherwise.
    private fun applyAdaptiveTabsFillMode(selectedTab: View?) {
        val root: View? = view
        // The listener removes itself on its first call, so the width check runs once, after the
        // tabs have real sizes.
        selectedTab?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                selectedTab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A missing root counts as width 0, which forces scrollable mode.
                val width = root?.width?.toFloat() ?: 0f
                var tabsWidth = 0f
                for (i in 0 until tabLayout!!.tabCount) {
                    tabLayout!!.getTabAt(i)?.customView?.let {
                        tabsWidth += it.width.toFloat()
                    }
                }
                // With a root width of 1080 px, three tabs of 300 px (900 px in total) give fixed
                // tabs that fill the width. Four tabs of 300 px (1200 px) give scrollable tabs.
                // Views that are not yet measured sum to 0 and also give scrollable tabs.
                if (tabsWidth > 0 && tabsWidth < width) {
                    tabLayout!!.tabMode = TabLayout.MODE_FIXED
                    tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
                } else {
                    tabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
                }
            }
        })
    }

    companion object {
        private val STYLE_TITLE = "label:game_advisor_title"
        private val STYLE_SEPARATOR = "view:game_advisor_separator"
        private val STYLE_HIDE = "button:game_advisor_hide"
        private val STYLE_HIDE_LABEL = "label:game_advisor_hide_label"
        private val STYLE_CLOSE = "button:game_advisor_close"
        /**
         * These argument keys are written by newInstance and read back in createPresenter,
         * onViewCreated and the hide click handler.
         */
        private val KEY_GAME_ID = "game_id"
        private val KEY_CLOSE_ON_RETURN = "close_on_return"

        /**
         * Creates and initializes [GameAdvisorFragment].
         *
         * @param gameId        id of game.
         * @param closeOnReturn `true` if by clicking 'Close' need to close screen, otherwise `false` need to return in previous screen.
         * @return instance of [GameAdvisorFragment].
         */
        fun newInstance(gameId: String, closeOnReturn: Boolean): Fragment {
            val args = Bundle()
            args.putString(KEY_GAME_ID, gameId)
            args.putBoolean(KEY_CLOSE_ON_RETURN, closeOnReturn)
            val fragment = GameAdvisorFragment()
            // Because the values travel in the arguments bundle rather than in fields, they remain
            // available when the system recreates the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}
