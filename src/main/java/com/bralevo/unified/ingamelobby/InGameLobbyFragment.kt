/*
 * Shows the lobby's categories as scrollable tabs and the selected category's games in a grid. The
 * presenter fills the tabs through showCategories and the grid through showCategoryGames.
 * Selecting a tab records its index in the view model and asks the presenter for that category's
 * games. The view model is parcelled on save, so the same tab is selected again after recreation.
 * The screen's config style, read first in onViewCreated, must exist because later styling
 * dereferences it.
 */
package com.bralevo.unified.ingamelobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.recycler.Section
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.newgamemenu.SpacesItemDecoration
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.utils.StyleHelper

class InGameLobbyFragment : BaseFragment<InGameLobbyContract.Presenter, InGameLobbyContract.Navigator>(), InGameLobbyContract.View {

    private lateinit var title: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var close: Button
    private lateinit var adapter: SectionableRecyclerAdapter
    private var viewModel: InGameLobbyViewModel? = null

    private var screenStyle: Style? = null

    override fun createPresenter(savedInstanceState: Bundle?): InGameLobbyContract.Presenter {

        // A missing argument becomes an empty id rather than an error.
        val currentGameId = requireArguments().getString(CURRENT_GAME_ID) ?: ""
        // navigator must already be attached when the presenter is created.
        return InGameLobbyPresenter(this, navigator!!, middle, currentGameId)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenStyle = middle.repository.commonStyles.getConfigStyle("screen_in_game_lobby:in_game_lobby")
        title = requireViewById(R.id.title)
        tabLayout = requireViewById(R.id.tablayout)
        recyclerView = requireViewById(R.id.recyclerView)
        close = requireViewById(R.id.close_button)
        val rootLayout = findViewById<android.view.View>(R.id.root_layout)!!

        adapter = SectionableRecyclerAdapter(null)
        val context = this.context
        // The column count comes from resources, with a separate value for devices that
        // AndroidUtils.is3x4Device reports as 3x4.
        val columnCount = resources.getInteger(
            if (AndroidUtils.is3x4Device(context)) {
                R.integer.in_game_lobby_columns3x4
            } else {
                R.integer.in_game_lobby_columns
            }
        )
        val layoutManager = GridLayoutManager(context, columnCount)
        layoutManager.spanSizeLookup = SectionableSpanSizeLookup(adapter, layoutManager)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val rightMargin = resources.getDimensionPixelOffset(R.dimen.in_game_lobby_item_right_margin)
        val bottomMargin = resources.getDimensionPixelOffset(R.dimen.in_game_lobby_item_bottom_margin)
        // Spacing is added only to the right and bottom of each item.
        recyclerView.addItemDecoration(SpacesItemDecoration(0, rightMargin, 0, bottomMargin))
        close.setOnClickListener { presenter!!.closeLicked() }

        StyleHelper.applyViewStyle(rootLayout, screenStyle)
        StyleHelper.applyLabelStyle(title, screenStyle!!.getContentStyle("label:title"))

        StyleHelper.applyButtonStyle(close, screenStyle!!.getContentStyle("button:close"))
        StyleHelper.applyTabLayoutStyle(tabLayout, screenStyle!!, screenStyle!!.getContentStyle("button:tab"))

        title.text = I18N.get("LOBBY_IN_GAME_LOBBY_TITLE")
        close.text = I18N.get("LOBBY_POPUP_CLOSE")
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The index is stored before the presenter call, so a save made during loading
                // keeps the new tab. tab.tag is the Category set in showCategories.
                viewModel!!.selectedTab = tab.position
                presenter!!.categoryClicked(tab.tag as Category)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // viewModel is assigned before onInit and before any tab selection, because onTabSelected
        // dereferences it. Tabs are added unselected, so the explicit select here is what triggers
        // the first categoryClicked. If no tab exists at that index once onInit returns, nothing
        // is selected.
        if (savedInstanceState == null) {
            viewModel = InGameLobbyViewModel()
            presenter!!.onInit()
            val tab = tabLayout.getTabAt(viewModel!!.selectedTab)
            tab?.select()
        } else {
            // After recreation, the tab at the saved index must exist once onInit returns, since
            // restoreStateFromViewModel asserts it.
            viewModel = savedInstanceState.getParcelable(VIEW_MODEL)
            presenter!!.onInit()
            restoreStateFromViewModel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_in_game_lobby, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VIEW_MODEL, viewModel)
    }

    override fun showCategories(categories: List<Category>) {
        // Each call rebuilds the tab list. Tabs are added with setSelected false, so filling them
        // fires no selection callback.
        tabLayout.removeAllTabs()
        for (category in categories) {
            val tab = tabLayout.newTab().setText(category.name)
            tab.tag = category
            tabLayout.addTab(tab, false)
        }
    }

    override fun showCategoryGames(games: List<LobbyGameInfo>) {
        // Each call replaces the grid with a single GamesSection. The game tile style named by the
        // screen style must exist in the repository.
        adapter.clearSections()
        val style = middle.repository.styles[screenStyle!!.gameTileStyle]
        // Tile callbacks are routed to the presenter through GameItemCallbackWithPresenter.
        val section: Section<*> = GamesSection(context, middle as IMiddleLayer, games.toMutableList(), GameItemCallbackWithPresenter(presenter!!), style!!, "inGameLobby")
        adapter.addSection(section)
    }

    override fun getScreenName(): String {
        return "in_game_lobby"
    }

    private fun restoreStateFromViewModel() {
        tabLayout.getTabAt(viewModel!!.selectedTab)!!.select()
    }

    companion object {

        /**
         * These keys belong to the fragment. CURRENT_GAME_ID has the same string as the activity's
         * constant but is a separate constant, read back in createPresenter.
         */
        val VIEW_MODEL = "viewModel"
        val CURRENT_GAME_ID = "currentGameId"

        fun newInstance(currentGameId: String): InGameLobbyFragment {
            return InGameLobbyFragment().apply {
                arguments = Bundle().apply {
                    putString(CURRENT_GAME_ID, currentGameId)
                }
            }
        }
    }

}
