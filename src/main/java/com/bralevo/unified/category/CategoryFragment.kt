/*
 * Shows one game category as a grid of game tiles under a collapsible app bar, with an optional
 * footer and a label that appears when the list is empty. onCreate builds the adapter and grid
 * layout manager once per fragment instance, and createPresenter loads the category's games from
 * the repository and hands them to CategoryPresenter together with this fragment as its view.
 * onViewCreated resolves the page style and tile configuration that showGames later relies on, so
 * showGames must not run before it. The inflated view is cached and reused when the view is
 * recreated, and the grid's scroll state is kept in the arguments bundle between pauses.
 */
package com.bralevo.unified.category

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.openedcategory.fixedcolumns.GridGamesSection
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.utils.StyleHelper

class CategoryFragment : HeaderFragment<CategoryContract.Presenter, CategoryContract.Navigator>(),
        CategoryContract.View, CategoryControlsView.Listener {

    companion object {

        private const val CATEGORY = "category"
        private const val RECYCLER_STATE = "recycler_state"

        /**
         * The header shows a back button and no search; Builder.setupArgs stores categoryId under
         * CATEGORY for createPresenter to read.
         */
        fun newInstance(categoryId: String): CategoryFragment {
            return Builder(categoryId).withBack().noSearch().build()
        }

        /**
         * Key passed to requireConfigStyle in onViewCreated, so it selects this page's style
         * block.
         */
        @LobbyCommonStyles.ConfigType
        val STYLE_CONFIG_TYPE = "screen_category:category"
    }


    /**
     * True if either the main header or the sub-header shows search; subHeaderView is asserted
     * non-null, so a layout without one throws here.
     */
    override fun isSearchShownInHeader() = headerView.isSearchButtonShown || subHeaderView!!.isSearchButtonShown()


    @LobbyCommonStyles.ConfigType
    override fun getConfigType(): String {
        return STYLE_CONFIG_TYPE
    }

    private var categoryFragmentView: View? = null
    /**
     * Written in onPause and read back in onCreate, so a recreated fragment gets the last scroll
     * position from its arguments.
     */
    private var recyclerState: Parcelable? = null

    // layout manager for recyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    // adapter for grid recyclerView
    private lateinit var gridAdapter: SectionableRecyclerAdapter

    private lateinit var gridRecyclerView: RecyclerView

    private lateinit var appBarLayout: AppBarLayout

    // optional footer
    private var footerCoordinatorLayout: FooterCoordinatorLayout? = null

    private var categoryControlsView: CategoryControlsView? = null

    private var noGamesLabel: TextView? = null

    /**
     * Built in onViewCreated; showGames asserts it non-null.
     */
    private var tilesConfig: TilesConfig? = null

    private lateinit var pageConfig: Style

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // Arguments outlive the fragment instance, which is why the state is saved there
            // instead of in savedInstanceState.
            recyclerState = getParcelable(RECYCLER_STATE)
        }

        // init adapter with sections and layout manager
        val is3x4Device = AndroidUtils.is3x4Device(context)
        // The column count comes from resources, with a separate value for 3x4 devices.
        val columns = resources.getInteger(if (is3x4Device)
            R.integer.category_columns_3x4
        else
            R.integer.category_columns)
        gridAdapter = SectionableRecyclerAdapter(null, null)
        gridLayoutManager = GridLayoutManager(context, columns)
        // The span lookup is given both the adapter and the manager so span sizes can depend on
        // the adapter's sections.
        gridLayoutManager.spanSizeLookup = SectionableSpanSizeLookup(gridAdapter, gridLayoutManager)
    }

    override fun createPresenter(savedInstanceState: Bundle?): CategoryContract.Presenter {
        // A missing id becomes an empty string, and an unknown category gives the presenter an
        // empty game list instead of failing.
        val categoryId = requireArguments().getString(CATEGORY)?:""
        val category = middle.gamesRepository.getCategory(categoryId)
        return CategoryPresenter(this, navigator, middle, categoryId,
                category?.run {
                    middle.gamesRepository.getLobbyGames(this)
                } ?: emptyList())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only once per instance and kept by onDestroyView, so the layout
        // choice by noHeader is fixed at first inflation.
        if (categoryFragmentView == null) {
            categoryFragmentView = inflater.inflate(
                    if (noHeader) R.layout.fragment_category_inner
                    else R.layout.fragment_category,
                    container, false)
        }
        return categoryFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categoryControlsView = findViewById(R.id.categoryControlsView) as CategoryControlsView?
        pageConfig = middle.lobbyRepository.commonStyles.requireConfigStyle(getConfigType())
        categoryControlsView?.applyStyle(pageConfig)

        // The !! throws if the chosen layout has no main_appbar.
        appBarLayout = view.findViewById(R.id.main_appbar)!!
        // remove the outline shadow under the appbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null)
        }

        // The no-games label is required: the next two lines assert it non-null.
        noGamesLabel = findViewById(R.id.noGamesLabel) as TextView?
        StyleHelper.applyLabelStyle(noGamesLabel!!, pageConfig.getContentStyle("label:no_games_text"))
        noGamesLabel!!.text = I18N.get("LOBBY_CATEGORY_NO_GAMES")

        // here grid view is for games
        gridRecyclerView = view.findViewById(R.id.games_grid)!!
        // init styles
        // get tile style config name
        var tileStyleName = pageConfig.gridGameTileStyle
        // fallback to simple name
        if (TextUtils.isEmpty(tileStyleName)) {
            // If the grid tile style name is empty, it falls back to the general tile style name.
            tileStyleName = pageConfig.gameTileStyle
        }
        val tileStyle = middle.lobbyRepository.styles[tileStyleName]
        // Throws if neither name resolves to a style in the repository.
        tilesConfig = TilesConfig.stub(requireContext(), tileStyle!!, pageConfig)

        // init grid recyclerView
        gridRecyclerView.layoutManager = gridLayoutManager
        gridRecyclerView.adapter = gridAdapter
        categoryControlsView?.setListener(this)

        // The cached view reuses the same RecyclerView, so footer decorations from an earlier
        // onViewCreated are removed first to avoid stacking them; going backwards keeps the
        // remaining indices valid after each removal.
        for (i in gridRecyclerView.itemDecorationCount - 1 downTo 0) {
            if (gridRecyclerView.getItemDecorationAt(i) is FooterItemDecoration) {
                gridRecyclerView.removeItemDecorationAt(i)
            }
        }
        footerCoordinatorLayout = findViewById(R.id.footer_coordinator_layout) as FooterCoordinatorLayout?
        footerCoordinatorLayout?.run {
            setDependency(appBarLayout)
            setDependantChildView(gridRecyclerView)

            gridRecyclerView.addItemDecoration(FooterItemDecoration(appBarLayout, true))
        } ?: run {
            gridRecyclerView.addItemDecoration(FooterItemDecoration(appBarLayout))
        }
    }


    override fun showGames(games: List<LobbyGameInfo>) {
        // An empty list still builds both sections below; only the label's visibility changes.
        noGamesLabel!!.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
        // choose tile style
        // gather variants
        val normalTileStyleName = pageConfig.gameTileStyle
        val gridTileStyleName = pageConfig.gridGameTileStyle
        val listTileStyleName = pageConfig.listGameTileStyle
        // now choose a valid one
        val gridTileStyle = middle.lobbyRepository.styles[
                if (!TextUtils.isEmpty(gridTileStyleName)) {
                    // prefer grid type
                    gridTileStyleName
                } else {
                    // due to missing style for grid type
                    normalTileStyleName
                }]

        // Clearing first makes each call replace the grid's content instead of appending to it.
        gridAdapter.clearSections()
        // create section with games view layout
        // setup games section
        val section = GridGamesSection(context, middle, games.toMutableList(),
                GameItemCallbackWithPresenter(presenter!!), gridTileStyle!!, tilesConfig!!,
                "categories_grid")
        gridAdapter.addSection(section)
        gridAdapter.addSection(FooterSection(context))

        // The first showing plays the rise-up animation; later showings restore the saved scroll
        // state, if one exists.
        if (isFirstShown) {
            gridRecyclerView.runLayoutAnimation()
        } else {
            recyclerState?.let { gridRecyclerView.layoutManager!!.onRestoreInstanceState(it) }
        }
    }

    private fun RecyclerView.runLayoutAnimation() {
        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)

        // Forces a full rebind so the scheduled layout animation applies to the items being laid
        // out.
        adapter!!.notifyDataSetChanged()
        scheduleLayoutAnimation()
    }

    override fun onPause() {
        super.onPause()

        arguments?.run {
            // Saves the scroll state into the arguments so that onCreate and showGames can restore
            // it later.
            putParcelable(RECYCLER_STATE, gridRecyclerView.layoutManager!!.onSaveInstanceState())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching pairs with reattaching in onViewCreated, since the cached view brings back the
        // same RecyclerView.
        gridRecyclerView.adapter = null
        // do not clear categoryFragmentView bcz it will be used for null checking
    }

    override fun setHeaderTitle(title: String?) {
        headerView.addMode(1)
        headerView.setTitle(title)
    }

    override fun scrollContentUp() {
        // Expands the app bar and scrolls the grid to its first item together, so the top of the
        // content is fully shown.
        appBarLayout.setExpanded(true, true)
        gridRecyclerView.smoothScrollToPosition(0)
    }

    override fun showSearch() {
        categoryControlsView?.setSearchVisibility(true)
    }

    override fun hideSearch() {
        categoryControlsView?.setSearchVisibility(false)
    }

    override fun searchButtonClicked() {
        presenter!!.onSearchClicked()
    }

    override fun getScreenName() = "games_category_grid"

    /**
     * Builder for the fragment.
     * Use this builder to create instance of the fragment [CategoryFragment].
     */
    class Builder(private val categoryId: String) : HeaderFragment.Builder<CategoryFragment>() {

        /**
         * The base arguments are set first, then the category id is added under CATEGORY, where
         * createPresenter reads it.
         */
        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putString(CATEGORY, categoryId)
        }

        override fun createFragment() = CategoryFragment()
    }
}
