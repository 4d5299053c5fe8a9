/*
 * Shows the lobby home screen as a row of tabs, a leading Home tab and then one tab per category,
 * with the selected tab's content hosted as a child fragment in R.id.fragmentsContainer. Tab
 * selections go to the presenter as homeClicked or categoryClicked, and the View methods showHome
 * and showCategory swap the child fragment, tagged HOME or CURRENT_CATEGORY. A Parcelable
 * ViewModel holding the selected tab position and the category list is saved with the instance
 * state. On view creation, whether a tagged child already exists decides between a fresh
 * presenter.init() and a restore that rebuilds the tabs without replacing the child.
 */
package com.bralevo.unified.main.withtabs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.category.CategoryContract
import com.bralevo.unified.category.CategoryControlsView
import com.bralevo.unified.category.CategoryFragment
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.MainScreenContract
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.main.SectionsBuilder
import com.bralevo.unified.main.gamelist.filters.FilterDialog
import com.bralevo.unified.main.gamelist.filters.SortingDialog
import com.bralevo.unified.main.sorting.SortingPanel
import com.bralevo.unified.utils.SectionHelper
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.tab.CustomTabLayout

class MainScreenWithTabsFragment :
    HeaderFragment<MainScreenWithTabsContract.Presenter, MainScreenWithTabsContract.Navigator>(),
    MainScreenWithTabsContract.View, CategoryControlsView.Listener {

    companion object {
        private const val VIEW_STATE = "VIEW_STATE"
        val HOME = "home"
        val CURRENT_CATEGORY = "CurrentCategory"

        fun newInstance() = Builder().build()
    }

    private lateinit var tabLayout: CustomTabLayout
    // Set while restoring state so the restored tab selection does not recreate the child fragment
    private var preventFragmentCreation: Boolean = false
    private var tabSectionId: String? = null

    /**
     * Holds the tab position, where 0 is Home and position n maps to categories[n - 1];
     * onViewCreated replaces the whole object with the restored one.
     */
    private var viewModel: ViewModel = ViewModel()
    private var categoryControlsView: CategoryControlsView? = null


    val FILTERS_TAG = "tag_filters"
    val SORT_TAG = "tag_sort"
    /**
     * The Home tab carries no tag, so a null tag is how a selection is recognised as Home.
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The position is recorded even when fragment creation is suppressed, so saved state
            // always matches the highlighted tab.
            viewModel.selectedTab = tab.position
            when {
                // The flag is consumed by the first selection callback after it is set, so it
                // suppresses only one selection.
                preventFragmentCreation -> preventFragmentCreation = false
                else -> {
                    val category = tab.tag as Category?
                    when (category) {
                        null -> presenter!!.homeClicked()
                        else -> presenter!!.categoryClicked(category)
                    }
                }
            }
        }
    }

    override fun isSearchShownInHeader(): Boolean {
        // True when either the header or the sub-header shows a search button; the sub-header must
        // exist, or this throws.
        return headerView.isSearchButtonShown || subHeaderView!!.isSearchButtonShown()
    }

    override fun getAction(): Action {
        return Action.Home
    }

    override fun createPresenter(savedInstanceState: Bundle?): MainScreenWithTabsContract.Presenter {
        return MainScreenWithTabsPresenter(this, navigator!!, middle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_main_screen_tabs,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.addMode(4)

        categoryControlsView = findViewById(R.id.categoryControlsView)
        categoryControlsView!!.applyStyle(middle.lobbyRepository.commonStyles.requireConfigStyle(CategoryFragment.STYLE_CONFIG_TYPE))

        // The screen requires a fixed categories section in the lobby content, and !! throws if
        // there is none; its style id keys the tab style lookups here and in showCategories.
        val tabSection = middle.lobbyRepository.content.findFixedCategoriesSection()!!
        tabSectionId = tabSection.getStyleId()

        val appBarLayout = findViewById<AppBarLayout>(R.id.main_appbar)!!
        // outlineProvider exists only from Lollipop; clearing it leaves the app bar without an
        // outline, so it casts no elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.outlineProvider = null
        }

        StyleHelper.setBackgroundImage(
            requireView(),
            when {
                AndroidUtils.isLandscape(context) -> middle.repository.configs.layoutInfo.screenBackgroundLandscape
                else -> middle.repository.configs.layoutInfo.screenBackgroundPortrait
            }
        )

        tabLayout = view.findViewById(R.id.tabLayout)!!
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        if (savedInstanceState != null) {
            val savedViewModel: ViewModel? = savedInstanceState.getParcelable(VIEW_STATE)
            if (savedViewModel != null) {
                viewModel = savedViewModel
            }
        }

        val currentFragment = childFragmentManager.findFragmentByTag(CURRENT_CATEGORY)
        val currentFragmentHome = childFragmentManager.findFragmentByTag(HOME)
        // No tagged child means a fresh start rather than a restore.
        if (currentFragment == null && currentFragmentHome == null) {
            presenter!!.init()
            // Tab 0 is the Home tab; the tabs must exist by this point, or getTabAt(0)!! throws.
            tabLayout.getTabAt(0)!!.select()
        } else {
            // A child fragment exists only after showCategories ran before, so the saved view
            // model is expected to carry the category list here.
            // The children already exist after a restore, so the selections below only restore the
            // highlight and must not replace the restored child fragment.
            preventFragmentCreation = true
            showCategories(viewModel.categories!!)

            // showCategories has already selected its computed index, and onTabSelected stored
            // that index in viewModel.selectedTab, so this selects the same tab again and is
            // handled as a reselection, not through onTabSelected.
            tabLayout.getTabAt(viewModel.selectedTab)!!.select()
            preventFragmentCreation = false

            // Category controls stay visible only when a category child, not the home child, was
            // restored.
            categoryControlsView!!.visibility = if (currentFragment == null) View.GONE else View.VISIBLE
        }

        val style = middle.lobbyRepository.styles[tabSectionId]!!
        // Tabs use the section style plus its "button:category" content style; the style must
        // exist for tabSectionId, or !! throws.
        StyleHelper.applyTabLayoutStyle(tabLayout, style, style.getContentStyle("button:category"))

        SectionHelper.applyStickyBehaviour(tabLayout, tabSection)

        categoryControlsView!!.setListener(this)

        tabLayout.applyStyle(style)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tab position and category list so onViewCreated can rebuild the same tabs
        // after recreation.
        outState.putParcelable(VIEW_STATE, viewModel)
    }

    override fun onResume() {
        super.onResume()
        val lobbyRepository = middle.lobbyRepository
        // Only addFiltersBar is overridden; other section callbacks go to StubMainScreenView with
        // the presenter and root view.
        val view =
            object : StubMainScreenView(presenter!!, requireView()) {
                override fun addFiltersBar(section: Section) {
                    val styles = middle.lobbyRepository.styles
                    val style = styles[section.getStyleId() ?: ""]
                    // The panel is styled and made visible only when a style is found, but the
                    // click listeners below are attached either way.
                    if (style != null) {
                        requireView().findViewById<SortingPanel>(R.id.sorting_panel)!!
                            .applyStyles(style)
                        requireView().findViewById<SortingPanel>(R.id.sorting_panel)!!
                            .setVisibility(View.VISIBLE)
                    }
                    requireView().findViewById<SortingPanel>(R.id.sorting_panel)!!.filtersView
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Both dialogs are shown through childFragmentManager under
                                // FILTERS_TAG or SORT_TAG.
                                FilterDialog().show(childFragmentManager, FILTERS_TAG)
                            }
                        })
                    requireView().findViewById<SortingPanel>(R.id.sorting_panel)!!.sortView
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                SortingDialog().show(childFragmentManager, SORT_TAG)
                            }
                        })
                }
            }
        val settings = middle.settings
        val gameLayer = middle.gameLayer
        val builder = SectionsBuilder(view, lobbyRepository, settings, gameLayer)
        // Sections pass through contentFilter first, so buildSections only sees the filtered list
        // and calls back into the view above.
        val actualSections =
            middle.contentFilter.filterItems(lobbyRepository.content.getSections())
        builder.buildSections(actualSections)
    }

    /**
     * Rebuilds all tabs and tries to keep the previously selected category selected by identity
     * rather than position.
     */
    override fun showCategories(categories: List<Category>) {
        val selectedTab = viewModel.selectedTab
        val selectedCategory = when {
            // Position 0 is Home, so no category is carried over from it.
            selectedTab > 0 -> when {
                viewModel.categories != null -> viewModel.categories!![selectedTab - 1]
                else -> null
            }
            else -> null
        }
        // The new list is stored only after the old selection was read from the previous list.
        viewModel.categories = categories

        tabLayout.removeAllTabs()
        val style = middle.lobbyRepository.styles[tabSectionId]
        // The Home tab is added unselected because TabLayout would otherwise auto-select the first
        // added tab and fire the listener early.
        tabLayout.addTab(
            createCustomTab(style, true)
                .setText(I18N.get("LOBBY_BUTTON_HOME")), false
        )
        // Category tabs follow list order at positions 1..n, each tagged with its Category for
        // onTabSelected.
        categories.forEach { category ->
            tabLayout.addTab(
                createCustomTab(style, false)
                    .setText(category.name)
                    .also {
                        it.tag = category
                    }
            )
        }

        // Example: selectedTab 2 over old [A, B, C] gives B; new list [B, D] gives index 0 + 1 =
        // 1, and if B is gone the index falls back to 0, Home. contains and indexOf compare with
        // equals.
        val index = when {
            categories.contains(selectedCategory) -> categories.indexOf(selectedCategory) + 1
            else -> 0
        }
       // This selection reaches onTabSelected and so the presenter, unless preventFragmentCreation
       // is set.
       tabLayout.getTabAt(index)!!.select()
    }

    /**
     * The inflated layout's root must be a MainScreenTabView, or the cast throws; isFirstItem is
     * true only for the Home tab.
     */
    private fun createCustomTab(style: Style?, isFirstItem: Boolean): TabLayout.Tab {
        val tab = tabLayout.newTab().setCustomView(R.layout.view_main_screen_tab)
        val tabView = tab.customView as MainScreenTabView
        tabView.applyStyle(style, isFirstItem)
        return tab
    }

    override fun showHome() {
        categoryControlsView!!.visibility = View.GONE
        val fm = childFragmentManager
        // A home child is created only when none exists, so selecting Home again keeps the current
        // instance; replacing it with a category removes it, so it is rebuilt on the next Home
        // selection.
        if (fm.findFragmentByTag(HOME) == null) {
            val fragment = MainScreenFragment.newInstance()
            fragment.isSecondInstanceOnTheSameScreen = true
            // commitNow puts the child in place before this method returns.
            fm.beginTransaction()
                .replace(R.id.fragmentsContainer, fragment, HOME)
                .commitNow()
        }
    }

    /**
     * Unlike showHome, this always builds a new CategoryFragment and replaces whatever the
     * container holds, after reporting category_open with the category name.
     */
    override fun showCategory(category: Category) {
        this.categoryControlsView!!.visibility = View.VISIBLE
        middle.analytics
            .sendEvent(
                Events.just("category_open")
                    .withPlaceholder("{gameType}", category.name)
            )
        val fragment = CategoryFragment.Builder(category.id).noHeader().build()
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentsContainer, fragment, CURRENT_CATEGORY)
            .commitNow()
    }

    /**
     * Search visibility is toggled on the category controls only, not on the header.
     */
    override fun showSearch() {
        categoryControlsView!!.setSearchVisibility(true)
    }

    override fun hideSearch() {
        categoryControlsView!!.setSearchVisibility(false)
    }

    /**
     * Listener callback from CategoryControlsView, forwarded to the presenter.
     */
    override fun searchButtonClicked() {
        presenter!!.onSearchClicked()
    }

    /**
     * Scrolls whichever child fills the container; a child of any other type is ignored.
     */
    override fun scrollToTop() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentsContainer)
        when (fragment) {
            is MainScreenContract.View -> fragment.scrollContentUp()
            is CategoryContract.View -> fragment.scrollContentUp()
        }
    }

    override fun getConfigType(): String? {
        return "screen_home:home"
    }

    override fun tagScreen() {

    }

    /**
     * Used by newInstance to create this fragment through the shared HeaderFragment builder.
     */
    class Builder : HeaderFragment.Builder<MainScreenWithTabsFragment>() {
        override fun createFragment(): MainScreenWithTabsFragment {
            return MainScreenWithTabsFragment()
        }
    }
}
