/*
 * Implements a game search screen: the text field forwards every edit to the presenter, and the
 * presenter answers through the view methods with either search results or suggestions, shown as
 * sections in a single grid adapter. onCreate must run before onViewCreated because it loads
 * screenStyle and type, which the layout setup and every section builder read. onViewCreated
 * builds the grid, styles the header and buttons, and wires the text field. Each show call clears
 * the adapter and rebuilds its sections. The nested Builder stores optional starting text in the
 * arguments, which initSearchView writes into the field.
 */
package com.bralevo.unified.inappsearch

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bralevo.middle.model.config.lobby.SearchScreenType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.MainScreenSpanSizeLookup
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.utils.StyleHelper
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : HeaderFragment<SearchContract.Presenter, SearchContract.Navigator>(),
        SearchContract.View {

    // Created in onViewCreated; every show method clears and refills it, so it never keeps
    // sections from a previous query.
    private lateinit var adapter: SectionableRecyclerAdapter
    // Total grid columns read from resources; result and history sections span all of them, while
    // recently played tiles take a share.
    private var spanCount = 0

    // Screen layout variant taken from the style; "type2" changes the header height and the value
    // is passed into each SearchSection.
    @SearchScreenType
    private lateinit var type: String

    private lateinit var screenStyle: Style

    private val configType = "screen_search:search"
    private val screenName = "search"

    // Reads the live text of the field, so it matches what the user currently sees.
    override fun getCurrentQuery(): String = searchView.text.toString()
    override fun getConfigType() = configType
    override fun getScreenName() = screenName

    override fun createPresenter(savedInstanceState: Bundle?): SearchContract.Presenter {
        return SearchPresenter(this, requireNotNull(navigator), middle)
    }

    private val searchItemCallback = object : SearchSection.Callback {
        override fun onItemClicked(gameRecord: LobbyGameInfo) {
            // Hides the keyboard before the presenter handles the click.
            hideKeyboard()

            // The analytics event is sent only for a non-blank query, with the query text filling
            // the {search_string} placeholder.
            if (!searchView.text.isNullOrBlank()) {
                middle.analytics.sendEvent(Events.just("game_search").withPlaceholder("{search_string}", searchView.text.toString()))
            }

            presenter?.onSearchItemClicked(gameRecord)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the lobby config has no style for configType, since the rest of the screen
        // depends on it.
        screenStyle = middle.lobbyRepository.commonStyles.getConfigStyle(configType)!!
        // Falls back to "type1" when the style does not name a search screen type.
        type = screenStyle.searchScreenType ?: "type1"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spanCount = resources.getInteger(R.integer.main_screen_total_span_count)
        // create adapter
        adapter = SectionableRecyclerAdapter(null)

        // setup recycler view
        val layoutManager = GridLayoutManager(context, spanCount).apply {
            // The span lookup reads from the adapter, which is why the adapter is created before
            // the layout manager.
            this.spanSizeLookup = MainScreenSpanSizeLookup(adapter, this)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Off-screen item views are not cached, so rows are rebound whenever they scroll back in.
        recyclerView.setItemViewCacheSize(0)

        // search input
        searchView.post {
            (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
        }
        // Listeners are installed before the back and clear buttons are wired; initSearchView also
        // sets the starting text.
        initSearchView()

        back_button_container.setOnClickListener { onBackButtonClicked() }
        // Clearing is routed through the presenter, which can call clearQuery and hideClearButton
        // back.
        searchClearButtonContainer.setOnClickListener { presenter?.onClearButtonClicked() }


        if ("type2" == type) {
            val backButtonHeight = resources.getDimensionPixelSize(R.dimen.search_list_header_type2_height)
            // Only "type2" overrides the header height; other types keep the layout value.
            search_header.layoutParams.height = backButtonHeight
        }

        // apply styles
        val searchResultStyle = screenStyle.getContentStyle("searchbar:games_search_bar")
        // The search bar style is applied to both the header container and, below, the text field.
        StyleHelper.applyViewStyle(search_header, searchResultStyle)

        val buttonStyle = screenStyle.getContentStyle("button:button_back")
        StyleHelper.applyButtonStyle(back_button, buttonStyle)

        val clearButtonStyle = screenStyle.getContentStyle("button:button_clear")
        StyleHelper.applyButtonStyle(searchClearButton, clearButtonStyle)

        StyleHelper.applyTextFieldStyle(searchView, searchResultStyle)

        StyleHelper.applyViewStyle(screen_background, screenStyle)
    }

    private fun initSearchView() {
        // Losing focus hides the keyboard.
        searchView.onFocusChangeListener = View.OnFocusChangeListener { view, focused ->
            if (!focused) {
                hideKeyboard()
            }
        }
        searchView.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                // The presenter receives the full current text on every change, including the one
                // caused by setText below; the call is skipped if no presenter exists.
                presenter?.onQueryTextChange(query.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        searchView.hint = I18N.get("LOBBY_SEARCH_HINT")
        // Runs after the TextWatcher is added, so the starting text reaches the presenter as a
        // query change.
        searchView.setText(requireArguments().getString(SEARCH_TEXT_KEY))
    }

    override fun showSearchResults(results: List<LobbyGameInfo>) {
        // Results replace whatever was shown before.
        adapter.clearSections()
        adapter.addSection(
                SearchSection(context, results, searchItemCallback, type, screenStyle.getContentStyle("tile_suggestion:suggestion_cell")).apply {
                    setSpanSize(spanCount)
                })
    }

    override fun showSuggestions(history: List<LobbyGameInfo>, recentlyPlayed: List<LobbyGameInfo>) {
        adapter.clearSections()
        // History is added before recently played, so it appears first in the grid.
        showSearchHistorySection(history)
        showRecentlyPlayedSection(recentlyPlayed)
    }

    private fun showSearchHistorySection(history: List<LobbyGameInfo>) {
        val maxSearchHistorySize = resources.getInteger(R.integer.max_search_history_size)
        // Trims history to the resource limit; for example, with a limit of 5 and 8 entries, only
        // the first 5 are shown.
        val subHistory =
                if (history.size > maxSearchHistorySize) history.subList(0, maxSearchHistorySize) else history
        adapter.addSection(
                SearchSection(context, subHistory, searchItemCallback, type, screenStyle.getContentStyle("tile_suggestion:suggestion_cell")).apply {
                    setSpanSize(spanCount)
                    setFromHistory(true)
                })
    }

    private fun showRecentlyPlayedSection(recentlyPlayed: List<LobbyGameInfo>) {
        // Returns without adding a header when the list is empty.
        if (recentlyPlayed.isEmpty()) {
            return
        }

        val columns = if (AndroidUtils.is3x4Device(context)) resources.getInteger(R.integer.opened_category_fixed_columns_type_columns_3x4)
                        else resources.getInteger(R.integer.opened_category_fixed_columns_type_columns)
        // Integer division; for example, 12 spans over 3 columns gives tiles 4 spans wide, while
        // 10 over 3 gives 3, leaving one span unused.
        val spanSize = spanCount / columns

        adapter.addSection(HeaderSection(context, I18N.get("LOBBY_CATEGORY_BUTTON_RECENTLY"), screenStyle.getContentStyle("label:header_title")))

        // Throws if the style named by gameTileStyle is not in the repository.
        val style = middle.lobbyRepository.styles[screenStyle.gameTileStyle]!!
        // Throws if the presenter is null; the callback keeps the default click handling and then
        // hides the keyboard.
        val itemCallback = object : GameItemCallbackWithPresenter(presenter!!) {
            override fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView) {
                super.onItemClicked(gameInfo, view)
                hideKeyboard()
            }
        }

        adapter.addSection(
                GamesSection(context, middle, recentlyPlayed.toMutableList(), itemCallback, style, "sadasdsa").apply {
                    setSpanSize(spanSize)
                })
    }

    override fun showClearButton() {
        searchClearButton.visibility = View.VISIBLE
    }

    override fun hideClearButton() {
        searchClearButton.visibility = View.GONE
    }

    override fun clearQuery() {
        // Setting empty text fires the TextWatcher, so the presenter sees an empty query.
        searchView.setText("")
    }

    private fun hideKeyboard() {
        AndroidUtils.hideKeyboard(searchView)
    }

    companion object {

        private const val SEARCH_TEXT_KEY = "searchTextKey"

        fun newInstance(): SearchFragment = Builder().build()

        fun newInstance(searchText: String): SearchFragment = Builder()
            .withText(searchText)
            .noSearch()
            .build()
    }

    class Builder : HeaderFragment.Builder<SearchFragment>() {

        private var searchText: String? = null

        fun withText(searchText: String): Builder {
            this.searchText = searchText
            return this
        }

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            // searchText stays null when withText was not called, and that null is what
            // initSearchView reads back.
            args.putString(SEARCH_TEXT_KEY, searchText)
        }

        override fun createFragment(): SearchFragment {
            return SearchFragment()
        }
    }
}
