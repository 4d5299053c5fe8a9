/*
 * Builds the home lobby screen as one RecyclerView whose rows come from section objects appended
 * to a SectionableRecyclerAdapter. createPresenter runs first: it creates the adapter, restoring
 * any state kept in the fragment arguments, reads the lobby styles and builds the presenter.
 * onViewCreated then attaches that adapter to a sticky-header grid layout manager. The presenter
 * drives the screen through the add... callbacks, each of which looks up a style in layoutConfig,
 * builds a section and appends it, so sections appear in call order. Clicks inside sections return
 * through shared listener fields to the presenter or navigator, and onDestroy writes the adapter
 * state back into the arguments.
 */
package com.bralevo.unified.main

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.CategoriesSection
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.gametour.GameTourSection
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.categories.badges.horizontal.CategoriesSectionBadgesHorizontal
import com.bralevo.unified.main.categories.badges.vertical.CategoriesSectionBadgesVertical
import com.bralevo.unified.main.categories.gameicons.CategoriesSectionWithGameIcons
import com.bralevo.unified.main.categories.gameicons.CategoryRecord
import com.bralevo.unified.main.categories.gameicons.horizontalscroll.CategoriesSectionHorizontalScroll
import com.bralevo.unified.main.categories.table.CategoriesTableSection
import com.bralevo.unified.main.categories.type5.CategoriesSectionType5
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.gamelist.filters.FilterDialog
import com.bralevo.unified.main.gamelist.filters.SortingDialog
import com.bralevo.unified.main.moreapps.AppItemView
import com.bralevo.unified.main.moreapps.OtherAppsSection
import com.bralevo.unified.main.openedcategory.fixedcolumns.CategoryHeaderSectionFixedColumns
import com.bralevo.unified.main.openedcategory.fixedcolumns.CategorySection
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory
import com.bralevo.unified.main.openedcategory.gametile.GameTileType
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.openedcategory.horizontalscroll.GamesSectionHorizontalScroll
import com.bralevo.unified.main.promotion.BannerSection
import com.bralevo.unified.main.search.SearchSection
import com.bralevo.unified.main.sorting.SortingPanel
import com.bralevo.unified.recycler.InvisibleItemLayouter
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.recycler.stickyheaders.TopSnappedStickyGridLayoutManager
import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.bannerview.BannerViewListener

/**
 * View side of MainScreenContract: the presenter decides what the home screen contains, and this
 * class turns each decision into adapter sections with the matching styles and listeners.
 */
class MainScreenFragment : HeaderFragment<MainScreenContract.Presenter, MainScreenContract.Navigator>(),
    MainScreenContract.View {

    /**
     * Assigned in onViewCreated; scrollContentUp, clearVisualState, addFooter and
     * runLayoutAnimation all assume it is set, so they must not run before the view exists.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in createPresenter, which must run before onViewCreated and any add... call, or
     * Kotlin throws UninitializedPropertyAccessException on first access.
     */
    private lateinit var adapter: SectionableRecyclerAdapter
    /**
     * Style table keyed by style id strings; lookups return null for unknown ids, and most callers
     * below use !! on the result, so a missing id throws instead of drawing an unstyled section.
     */
    private lateinit var layoutConfig: LobbyStyles
    private var appBarLayout: AppBarLayout? = null
    /**
     * Stays null when the repository has no common styles; applyScreenBackground then hands null
     * to StyleHelper.
     */
    private var homeStyle: Style? = null
    /**
     * Set only by addGamesSection; until then updateGameList has nothing to update.
     */
    private var gamesSection: GamesSection? = null
    /**
     * Total grid span count, read in onViewCreated and 0 before that; the category builders divide
     * it by a per-row column count to get the span of one item.
     */
    private var spanCount = 0
    /**
     * Kept next to the adapter that was constructed with it.
     */
    private var itemLayouter: InvisibleItemLayouter? = null

    /**
     * False until a caller uses setCanSuspendDialog; fragmentCanSuspendDialog reports the stored
     * value unchanged.
     */
    private var canSuspendDialog = false

    /**
     * Looked up in addFooter; stays null when the inflated layout has no footer coordinator.
     */
    private var footerCoordinatorLayout: FooterCoordinatorLayout? = null

    override fun getAction(): Action {
        return Action.Home
    }

    /**
     * Restores adapter state that onDestroy stored in the arguments, so an instance created from
     * the same arguments gets its sections' saved state. Also builds the adapter and loads styles
     * before any view exists, which the later lifecycle steps depend on.
     */
    override fun createPresenter(savedInstanceState: Bundle?): MainScreenContract.Presenter {
        val arguments = arguments
        var adapterState: Parcelable? = null
        // On a first launch the key is absent, so the adapter receives null and starts with no
        // saved state.
        if (arguments != null && arguments.containsKey(KEY_ADAPTER_STATE)) {
            adapterState = arguments.getParcelable(KEY_ADAPTER_STATE)
        }
        val layouter = InvisibleItemLayouter()
        itemLayouter = layouter
        adapter = SectionableRecyclerAdapter(layouter, adapterState)
        layoutConfig = middle.lobbyRepository.styles
        middle.lobbyRepository.commonStyles?.let {
            homeStyle = it.getConfigStyle("screen_home:home")
        }
        return MainScreenPresenter(this, navigator, middle)
    }

    /**
     * The layout is chosen by noHeader; both variants must contain the ids looked up in
     * onViewCreated or requireViewById throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(if (noHeader) R.layout.fragment_main_screen_inner else R.layout.fragment_main_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarLayout = requireViewById(R.id.main_appbar)
        recyclerView = requireViewById(R.id.games_list)
        // Read before the layout manager is built; every section that divides spanCount relies on
        // this value.
        spanCount = resources.getInteger(R.integer.main_screen_total_span_count)
        // The column count differs for tablets and phones through getListColumnCount. The adapter
        // doubles as the sticky header handler; the cast throws ClassCastException if it does not
        // implement StickyHeaderHandler.
        val layoutManager = TopSnappedStickyGridLayoutManager(
            context,
            getListColumnCount(),
            adapter as StickyHeaderHandler
        )
        // The lookup asks the adapter per position, so each section decides how many columns its
        // items take instead of the grid giving every item one column.
        layoutManager.setSpanSizeLookup(SectionableSpanSizeLookup(adapter, layoutManager) as GridLayoutManager.SpanSizeLookup)
        layoutManager.elevateHeaders(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // The adapter also receives attach and detach callbacks for child views, so it learns
        // which items are on screen.
        recyclerView.addOnChildAttachStateChangeListener(adapter as RecyclerView.OnChildAttachStateChangeListener)
        headerView.addMode(4)
        // !! throws if the layout lacks the sticky header container; bringToFront keeps it drawn
        // above the list that scrolls beneath it.
        val topHeader = findViewById<LinearLayout>(R.id.sticky_header_container)!!
        topHeader.bringToFront()

        // The main style is optional. When present it styles the root and the list, and the list's
        // content style sets the header margins so the header lines up with the list; a main style
        // without that content style makes the !! below throw.
        if (layoutConfig["screen_main_element:main"] != null) {
            StyleHelper.applyViewStyle(view, layoutConfig["screen_main_element:main"])
            val contentStyle = layoutConfig["screen_main_element:main"]!!.getContentStyle("view:main_screen_content_list")
            StyleHelper.applyViewStyle(recyclerView, contentStyle)
            StyleHelper.applyViewMargins(topHeader, contentStyle!!)
        }
        // After a configuration change the fragment manager restores open dialogs; they are found
        // by tag here and passed, possibly null, to a global layout listener along with the root
        // view.
        val sortingPanelFragment = childFragmentManager.findFragmentByTag(SORT_TAG) as? SortingDialog
        val filterDialogFragment = childFragmentManager.findFragmentByTag(FILTERS_TAG) as? FilterDialog
        view.viewTreeObserver.addOnGlobalLayoutListener(
            MainScreenDialogsReanchorListener(this, view, sortingPanelFragment, filterDialogFragment)
        )
    }

    override fun applyScreenBackground(rootView: View) {
        StyleHelper.applyViewStyle(rootView, homeStyle)
    }

    /**
     * The adapter is a field that outlives the view, so it is detached from the destroyed
     * RecyclerView; clearVisualState reattaches it to the current list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.adapter = null
    }

    /**
     * Stores the adapter state in the arguments Bundle under KEY_ADAPTER_STATE for createPresenter
     * to read back; with no arguments nothing is saved.
     */
    override fun onDestroy() {
        super.onDestroy()
        arguments?.putParcelable(KEY_ADAPTER_STATE, adapter.saveInstanceState())
    }

    /**
     * Expands the app bar with animation and smooth-scrolls to the first item, so both the
     * collapsed header and the list return to the top.
     */
    override fun scrollContentUp() {
        appBarLayout!!.setExpanded(true, true)
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * One less than the configured column count, for example 4 configured columns give 3.
     */
    override fun gamesInFixedColumnsCategory(): Int {
        return resources.getInteger(R.integer.opened_category_fixed_columns_type_columns) - 1
    }

    /**
     * Kept in a string resource so a fractional count such as 2.5 can be stored; toFloat throws
     * NumberFormatException if the string is not a number.
     */
    override fun gamesInHorizontalScrollSmall(): Float {
        return resources.getString(R.string.opened_category_horizontal_scroll_small_columns).toFloat()
    }

    override fun gamesInGridLayout5(): Float {
        return resources.getString(R.string.open_category_layout_5).toFloat()
    }

    /**
     * Does nothing when the view is gone. The panel is styled and shown only when the section's
     * style id resolves, with a null id looked up as an empty key, but the filter and sort click
     * listeners are attached either way.
     */
    override fun addFiltersBar(section: Section) {
        val view = view
        if (view != null) {
            middle.lobbyRepository.styles[section.getStyleId() ?: ""]?.let {
                view.findViewById<SortingPanel>(R.id.sorting_panel)!!.applyStyles(it)
                view.findViewById<SortingPanel>(R.id.sorting_panel)!!.visibility = View.VISIBLE
            }

            view.findViewById<SortingPanel>(R.id.sorting_panel)!!.filtersView
                .setOnClickListener(MainScreenFilterButtonClickListener(view, this, section))
            view.findViewById<SortingPanel>(R.id.sorting_panel)!!.sortView
                .setOnClickListener(MainScreenSortButtonClickListener(view, this, section))
        }
    }

    override fun gamesInHorizontalScrollBig(): Int {
        return resources.getInteger(R.integer.opened_category_horizontal_scroll_big_columns)
    }

    override fun columnsLayout7Grid1(): Float {
        return resources.getString(R.string.open_category_layout_7_type_1_columns).toFloat()
    }

    override fun columnsLayout7Grid2(): Float {
        return resources.getString(R.string.open_category_layout_7_type_2_columns).toFloat()
    }

    /**
     * Removes every section, then reassigns the adapter so RecyclerView drops its current child
     * views and binds again from the empty adapter, which also reattaches it after onDestroyView.
     */
    override fun clearVisualState() {
        adapter.clearSections()
        recyclerView.adapter = adapter
    }

    /**
     * All records go into one horizontally scrolling section; the column count comes from
     * resources and an unknown style id throws at style!!.
     */
    override fun addCategoriesSectionHorizontalScrollWithGameIcons(categoryRecords: List<CategoryRecord>, model: CategoriesSection) {
        val gamesInColumn =
            resources.getInteger(R.integer.sections_horizontal_scroll_with_game_icons_columns)

        val style = layoutConfig.get(model.getStyleId())
        val section = CategoriesSectionHorizontalScroll(
            context, categoryRecords, gamesInColumn,
            style!!, middle.userService.userState.isLoggedIn
        )
        section.setCategoryClickListener(onCategoryClickListener)
        adapter.addSection(section, model.isSticky)
    }

    /**
     * Splits the records into a first row and the rest, each with its own column count. Example: 7
     * records, first row 3 columns, spanCount 12: records 0–2 form a section with span 12 / 3 = 4
     * per item and records 3–6 a second section. With 3 or fewer records only one section is
     * added; integer division drops any remainder of spanCount.
     */
    override fun addCategoriesSectionWithGameIcons(categoryRecords: List<CategoryRecord>,
                                                   model: CategoriesSection) {
        val gameInfoRecordFirstList: List<CategoryRecord>
        val gameInfoRecordSecondList: List<CategoryRecord>?
        val gamesInFirstColumn =
            resources.getInteger(R.integer.sections_with_game_icons_first_row_columns)
        val gamesInSecondColumn =
            resources.getInteger(R.integer.sections_with_game_icons_other_rows_columns)
        if (categoryRecords.size > gamesInFirstColumn) {
            // subList returns views of the input list; toMutableList below copies them, so the
            // sections get their own lists.
            gameInfoRecordFirstList = categoryRecords.subList(0, gamesInFirstColumn)
            gameInfoRecordSecondList =
                categoryRecords.subList(gamesInFirstColumn, categoryRecords.size)
        } else {
            gameInfoRecordFirstList = categoryRecords
            gameInfoRecordSecondList = null
        }
        val style = layoutConfig.get(model.getStyleId())

        val gameInfoSection = CategoriesSectionWithGameIcons(
            context, gameInfoRecordFirstList.toMutableList(),
            spanCount / gamesInFirstColumn, style!!, onCategoryClickListener,
            middle.userService.userState.isLoggedIn
        )
        adapter.addSection(gameInfoSection, model.isSticky)

        if (gameInfoRecordSecondList != null) {
            val gameInfoSectionSecondPart = CategoriesSectionWithGameIcons(context, gameInfoRecordSecondList.toMutableList(),
                spanCount / gamesInSecondColumn,
                style, onCategoryClickListener,
                middle.userService.userState.isLoggedIn)
            adapter.addSection(gameInfoSectionSecondPart, model.isSticky)
        }
        // A new-line section always closes the group, whether one or two sections were added.
        adapter.addNewLine(context)
    }

    /**
     * Uses a fixed style key rather than the model's style id, and passes the style on even when
     * it is null.
     */
    override fun addCategoriesSectionTable(categories: List<Category>, model: CategoriesSection) {
        val style = layoutConfig.get("grid_game:categories_menu_layout_1")
        adapter.addSection(CategoriesTableSection(context, categories, onCategoryClickListener, style), model.isSticky)
    }

    /**
     * Column count resolution: a 3x4 device reads its own string resource, and withRatio replaces
     * both choices with a third value. high, expandable and the equilateral flag are applied to
     * the section before it is added.
     */
    override fun addOpenedCategoryHorizontalScrollSmall(category: Category,
                                                        games: List<LobbyGameInfo>,
                                                        gameTileType: GameTileType,
                                                        section: OpenedCategorySection,
                                                        expandable: Boolean,
                                                        withRatio: Boolean,
                                                        high: Boolean) {
        val gamesInColumn =
            if (AndroidUtils.is3x4Device(context))
                resources.getString(R.string.opened_category_horizontal_scroll_small_columns_3x4).toFloat()
            else
                resources.getString(R.string.opened_category_horizontal_scroll_small_columns).toFloat()
        // withRatio takes precedence: when it is true the device-based value is ignored.
        val columns =
            if (withRatio)
                resources.getString(R.string.opened_category_horizontal_scroll_small_columns_ice).toFloat()
            else
                gamesInColumn

        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)

        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSection = GamesSectionHorizontalScroll(
            context,
            middle as IMiddleLayer,
            category,
            games,
            categoryTileFactory,
            columns,
            style!!,
            tileStyle!!,
            section.gridId!!
        )
        contentSection.setHigh(high)
        contentSection.setMoreClickListener(onMoreClickListener)
        // The presenter must implement PresenterWithGameItem; otherwise the cast throws
        // ClassCastException.
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(presenter!! as PresenterWithGameItem))
        contentSection.setMoreButtonVisibility(if (expandable) View.VISIBLE else View.GONE)
        val iconType = gameTileType.defaultIconType
        // The equilateral flag is written onto the tile type's default icon type object before it
        // is handed to the section.
        iconType.isEquilateral = resources.getBoolean(R.bool.gameEquilateralIconTile)
        contentSection.setType(iconType)
        adapter.addSection(contentSection, section.isSticky)

    }

    /**
     * Same horizontal section as the small variant, with an integer column count from resources
     * converted to Float and no ratio or height options.
     */
    override fun addOpenedCategoryHorizontalScrollBig(category: Category,
                                                      games: List<LobbyGameInfo>,
                                                      gameTileType: GameTileType,
                                                      section: OpenedCategorySection,
                                                      expandable: Boolean) {
        val gamesInColumn = resources.getInteger(R.integer.opened_category_horizontal_scroll_big_columns)
        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)
        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSection = GamesSectionHorizontalScroll(context, middle as IMiddleLayer, category, games, categoryTileFactory,
                gamesInColumn.toFloat(), style!!, tileStyle!!, section.gridId!!)
        contentSection.setMoreClickListener(onMoreClickListener)
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(presenter!! as PresenterWithGameItem))
        contentSection.setType(gameTileType.defaultIconType)
        contentSection.setMoreButtonVisibility(if (expandable) View.VISIBLE else View.GONE)
        adapter.addSection(contentSection, section.isSticky)
    }

    /**
     * Adds three sections that share the sticky flag: a category header, a category tile and the
     * game tiles, followed by a new line. The local spanCount shadows the field: with a total of
     * 12 and 4 fixed columns each tile spans 12 / 4 = 3.
     */
    override fun addOpenedCategoryFixedColumns(category: Category,
                                               games: List<LobbyGameInfo>,
                                               gameTileType: GameTileType,
                                               section: OpenedCategorySection,
                                               expandable: Boolean) {
        val fixedColumns = resources.getInteger(R.integer.opened_category_fixed_columns_type_columns)
        val spanCount = spanCount / fixedColumns
        
        val style = layoutConfig.get(section.getStyleId())
        val categorySection = CategoryHeaderSectionFixedColumns(context, category, onCategoryClickListener, style!!)
        categorySection.setMoreButtonVisibility(if (expandable) View.VISIBLE else View.GONE)
        adapter.addSection(categorySection, section.isSticky)
        // The category tile style is nested inside the section style; if it is absent, the !! on
        // the next line throws.
        val tileGameStyle = style.getContentStyle("tile_category:category_tile")
        val contentSection = CategorySection(context, category, tileGameStyle!!, onCategoryClickListener)
        contentSection.setSpanSize(spanCount)
        adapter.addSection(contentSection, section.isSticky)
        
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSectionWithGames = GamesSection(context, middle as IMiddleLayer, games.toMutableList(),
                GameItemCallbackWithPresenter(presenter!! as PresenterWithGameItem), tileStyle!!, section.gridId!!)
        contentSectionWithGames.setSpanSize(spanCount)
        contentSectionWithGames.setType(gameTileType.defaultIconType)
        adapter.addSection(contentSectionWithGames, section.isSticky)
        adapter.addNewLine(context)
    }

    /**
     * columns comes from the caller. The more button shows only when there are more games than
     * columns: 5 games with 4.5 columns show it, 4 games hide it.
     */
    override fun addOpenedCategoryLayout7(category: Category,
                                          games: List<LobbyGameInfo>,
                                          gameTileType: GameTileType,
                                          section: OpenedCategorySection,
                                          columns: Float) {
        resources.getDimensionPixelOffset(R.dimen.game_item_view_icon_height_layout_7)
        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)
        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSection = GamesSectionHorizontalScroll(context, middle as IMiddleLayer, category, games, categoryTileFactory,
                columns, style!!, tileStyle!!, section.gridId!!)
        contentSection.setMoreClickListener(onMoreClickListener)
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(this.presenter!! as PresenterWithGameItem))
        contentSection.setType(gameTileType.defaultIconType)
        contentSection.setLayoutId(R.layout.view_openedcategory_section_horizontal_layout_7)
        contentSection.setMoreButtonVisibility(if (games.size > columns) View.VISIBLE else View.GONE)
        adapter.addSection(contentSection, section.isSticky)
    }

    /**
     * Only the shared horizontal setup is applied here; the layout id and more button visibility
     * are left as the section sets them.
     */
    override fun addOpenedCategoryHorizontalScroll(category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, columns: Float) {
        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)
        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSection = GamesSectionHorizontalScroll(context, middle as IMiddleLayer, category, games, categoryTileFactory,
                columns, style!!, tileStyle!!, section.gridId!!)
        contentSection.setMoreClickListener(onMoreClickListener)
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(this.presenter!! as PresenterWithGameItem))
        contentSection.setType(gameTileType.defaultIconType)
        adapter.addSection(contentSection, section.isSticky)
    }

    /**
     * Like addOpenedCategoryLayout7, but the icon type's equilateral flag comes from resources and
     * the plain horizontal layout is used.
     */
    override fun addOpenedCategoryLayout5(category: Category, games: List<LobbyGameInfo>,
                                          gameTileType: GameTileType, section: OpenedCategorySection, columns: Float) {
        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)
        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)

        val contentSection = GamesSectionHorizontalScroll(context, middle as IMiddleLayer, category, games, categoryTileFactory,
                columns, style!!, tileStyle!!, section.gridId!!)
        contentSection.setMoreClickListener(onMoreClickListener)
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(this.presenter!! as PresenterWithGameItem))
        val iconType = gameTileType.defaultIconType
        iconType.isEquilateral = resources.getBoolean(R.bool.gameEquilateralIconTile)
        contentSection.setType(iconType)
        contentSection.setLayoutId(R.layout.view_openedcategory_section_horizontal)
        contentSection.setMoreButtonVisibility(if (games.size > columns) View.VISIBLE else View.GONE)
        adapter.addSection(contentSection, section.isSticky)
    }

    /**
     * Column count is the small horizontal value from resources; the more button shows only when
     * the game count exceeds it, for example 6 games against 5.0 columns.
     */
    override fun addOpenedWithBackground(category: Category, games: List<LobbyGameInfo>,
                                         gameTileType: GameTileType, section: OpenedCategorySection) {
        val gamesInColumn = resources.getString(R.string.opened_category_horizontal_scroll_small_columns).toFloat()
        val categoryTileFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType)
        val style = layoutConfig.get(section.getStyleId())
        val tileStyle = layoutConfig.get(section.tileId)
        val contentSection = GamesSectionHorizontalScroll(context, middle as IMiddleLayer, category, games, categoryTileFactory,
            gamesInColumn, style!!, tileStyle!!, section.gridId!!)
        contentSection.setLayoutId(R.layout.view_openedcategory_section_horizontal_with_background)
        contentSection.setMoreClickListener(onMoreClickListener)
        contentSection.setGameClickListener(GameItemCallbackWithPresenter(this.presenter!! as PresenterWithGameItem))
        contentSection.setType(gameTileType.defaultIconType)
        contentSection.setMoreButtonVisibility(if (games.size > gamesInColumn) View.VISIBLE else View.GONE)
        adapter.addSection(contentSection, section.isSticky)
    }

    /**
     * A search section needs a style; an unknown style id throws at style!!.
     */
    override fun addSearchSection(section: Section) {
        val style = layoutConfig[section.getStyleId()]
        adapter.addSection(SearchSection(context, onSearchListener, style!!), section.isSticky)
    }

    /**
     * Here the style may be null, but the style id itself must not be, because it is also passed
     * to the section.
     */
    override fun addCategoriesSectionBadgesVertical(categories: List<Category>, categoriesSection: CategoriesSection) {
        val style = layoutConfig[categoriesSection.getStyleId()]
        adapter.addSection(CategoriesSectionBadgesVertical(context, categories,
            style, categoriesSection.getStyleId()!!, onCategoryClickListener), categoriesSection.isSticky)
    }

    override fun addCategoriesSectionBadgesHorizontal(categories: List<Category>, section: CategoriesSection) {
        val style = layoutConfig[section.getStyleId()]
        adapter.addSection(CategoriesSectionBadgesHorizontal(context, categories, style!!, onCategoryClickListener), section.isSticky)
    }

    /**
     * Like the table variant, it ignores the section's style id and uses a fixed key; a null style
     * is passed through.
     */
    override fun addCategoriesSectionType5(categories: List<Category>, section: CategoriesSection) {
        val style = layoutConfig["grid_game:categories_menu_layout_5"]
        adapter.addSection(CategoriesSectionType5(context, categories, onCategoryClickListener, style), section.isSticky)
    }

    /**
     * Promotion banners are never sticky; each banner callback is forwarded unchanged to the
     * presenter.
     */
    override fun addPromotionsSection(styleId: String, promotionId: String) {
        adapter.addSection(BannerSection(context,
                styleId,
                promotionId,
                middle as IMiddleLayer,
                object : BannerViewListener {
                    override fun bannerSelected(item: PromotionItem) {
                        presenter!!.promotionBannerClicked(item)
                    }

                    override fun promotionsMoreButtonClicked() {
                        presenter!!.promotionsMoreButtonClicked()
                    }

                    override fun onMoreInfoClicked(url: String) {
                        presenter!!.onMoreInfoClicked(url)
                    }
                },
                middle.analytics),
                false)
    }

    /**
     * Adds a footer section whose extra height is the filter bar height only when a filters bar is
     * present, otherwise -1. It then links the list to the app bar, through the footer coordinator
     * when the layout has one or else through an item decoration alone.
     */
    override fun addFooter(withFiltersBar: Boolean) {
        val appBarLayout = findViewById<AppBarLayout>(R.id.main_appbar)
        // The lambda is only stored here, so the config is read each time the footer invokes it; a
        // null config value counts as allowed.
        val isOfferLinkAllowed: () -> Boolean = {
            val offerLinkConfigurationValue = isFooterAllowedByConfigs()
            if (offerLinkConfigurationValue != null) {
                offerLinkConfigurationValue
            } else {
                true
            }
        }
        adapter.addSection(FooterSection(
                context,
                if (withFiltersBar) R.dimen.filter_bar_height else -1,
                isOfferLinkAllowed
            ), false)

        footerCoordinatorLayout = findViewById(R.id.footer_coordinator_layout)
        // The coordinator branch passes the app bar with !! before the null check below, so it
        // requires the layout to have an app bar.
        if (footerCoordinatorLayout != null) {
            footerCoordinatorLayout?.setDependantChildView(recyclerView)
            footerCoordinatorLayout?.setDependency(appBarLayout!!)
            if (appBarLayout != null) {
                recyclerView.addItemDecoration(FooterItemDecoration(appBarLayout, true))
            }
        } else if (appBarLayout != null) {
            recyclerView.addItemDecoration(FooterItemDecoration(appBarLayout))
        }
    }

    override fun addLineSeparatorSection(style: Style) {
        adapter.addSection(LineSeparatorSection(context, style), false)
    }

    /**
     * Plays the rise-up animation only while isFirstShown is true.
     */
    override fun animateAppearanceIfNeeded() {
        if (isFirstShown) {
            runLayoutAnimation(recyclerView)
        }
    }

    /**
     * Builds the plain game list section: an unknown tile id falls back to a default Style, the
     * grid id is empty, and the column count matches the layout manager's. The section is kept in
     * gamesSection so updateGameList can later replace its data.
     */
    override fun addGamesSection(gameTileId: String) {
        val style: Style = middle.lobbyRepository.styles[gameTileId] ?: Style()
        val section = GamesSection(
            context,
            middle as IMiddleLayer,
            GameItemCallbackWithPresenter(presenter!! as PresenterWithGameItem),
            style,
            "",
            IGameItemView.Type.TILE_15x10
        )
        section.setGameItemType(IGameItemView.ViewType.NEW_2020)
        section.setColumnsCount(getListColumnCount().toFloat())
        adapter.addSection(section)
        gamesSection = section
    }

    /**
     * Safe-call: before addGamesSection has run there is no section and the games are dropped.
     */
    override fun updateGameList(games: List<LobbyGameInfo>) {
        gamesSection?.setData(games)
    }

    /**
     * Tablets and phones read separate integer resources; the result is used for both the layout
     * manager and the games section.
     */
    private fun getListColumnCount(): Int {
        return if (AndroidUtils.isTablet(context)) tabletListColumnCount else deviceListColumnCount
    }

    private val deviceListColumnCount: Int
        get() = resources.getInteger(R.integer.home_list_view_columns)

    private val tabletListColumnCount: Int
        get() = resources.getInteger(R.integer.home_list_view_columns_tablet)

    /**
     * Sets the layout animation, then notifyDataSetChanged forces every child to be laid out again
     * so the scheduled animation plays on them. adapter!! throws if the adapter was detached, as
     * after onDestroyView.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * The other apps section forwards item and progress clicks to the presenter; its style may be
     * null when the key is not configured.
     */
    override fun addMoreAppsSection() {
        adapter.addSection(OtherAppsSection(context,
                middle.moreAppsModel,
                object : AppItemView.OnItemClickListener {
                    override fun onItemClick(appInfo: AppInfo, downloadItem: DownloadItem?) {
                        presenter!!.onItemClick(appInfo, downloadItem)
                    }

                    override fun onProgressClick(downloadItem: DownloadItem) {
                        presenter!!.onProgressClick(downloadItem)
                    }
                },
                middle.lobbyRepository.styles["other_apps:other_apps_"]
        ), false
        )
    }

    /**
     * The game tour needs its style; a missing style key throws at the !! below.
     */
    override fun addGameTour(gameTour: GameTourModel) {
        adapter.addSection(GameTourSection(context, gameTour,
                object : GameTourSection.OnItemClickListener {
                    override fun onClick(gameTour: GameTourModel) {
                        presenter!!.onGameTourClicked(gameTour)
                    }

                    override fun showGameTourInfo() {
                        presenter!!.onShowGameToutInfoClicked()
                    }
                }, middle.lobbyRepository.styles["game_tour"]!!),
                false
        )
    }

    /**
     * requireActivity throws if the fragment is not attached; an empty Bundle goes along with the
     * message.
     */
    override fun showMessageDialog(message: String) {
        middle.lobby.commonDialogs.showMessageDialog(requireActivity(), "mainScreenMessage", 28, message, Bundle())
    }

    /**
     * The only writer of canSuspendDialog, which fragmentCanSuspendDialog reads.
     */
    fun setCanSuspendDialog(canSuspendDialog: Boolean) {
        this.canSuspendDialog = canSuspendDialog
    }

    override fun fragmentCanSuspendDialog(): Boolean {
        return canSuspendDialog
    }

    override fun getConfigType(): String {
        return "screen_home:home"
    }

    override fun getScreenName(): String {
        return "home"
    }

    /**
     * Shared by every category section built above, so all category clicks reach
     * presenter.categoryClicked; presenter!! throws if the presenter is gone when a click arrives.
     */
    private val onCategoryClickListener = object : OnCategoryClickListener {
        override fun onCategoryClicked(category: Category) {
            presenter!!.categoryClicked(category)
        }
    }

    /**
     * Shared by all horizontal game sections; the more button passes its category and game list to
     * the presenter.
     */
    private val onMoreClickListener = object : OnMoreClickListener {
        override fun onMoreClicked(category: Category, games: List<LobbyGameInfo>) {
            presenter!!.onMoreClicked(category, games)
        }
    }

    /**
     * A null search text becomes an empty string before the navigator opens search.
     */
    private val onSearchListener = object : OnSearchListener {
        override fun onSearch(text: String?) {
            navigator!!.showSearch(text ?: "")
        }
    }

    /**
     * Instance properties rather than constants; onViewCreated uses both tags to find dialogs
     * restored by the child fragment manager.
     */
    val FILTERS_TAG = "tag_filters"
    val SORT_TAG = "tag_sort"

    companion object {

        /**
         * Key under which onDestroy saves and createPresenter reads the adapter state in the
         * fragment arguments.
         */
        private var KEY_ADAPTER_STATE = "adapter_state"

        /**
         * Builds the fragment through the Builder with noHeader set; the cast brings the base
         * builder's return type back to this Builder.
         */
        fun newInstance(): MainScreenFragment {
            return (MainScreenFragment.Builder().noHeader() as MainScreenFragment.Builder).build()
        }
    }

    /**
     * The constructor is internal, so outside this module instances come from newInstance;
     * createFragment only makes the bare fragment for the base builder to configure.
     */
    class Builder internal constructor() : HeaderFragment.Builder<MainScreenFragment>() {
        override fun createFragment(): MainScreenFragment {
            return MainScreenFragment()
        }
    }
}
