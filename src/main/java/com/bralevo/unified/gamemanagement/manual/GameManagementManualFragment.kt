/*
 * Shows the installed games in a grid, with an edit mode where games can be selected one by one or
 * all at once and then deleted after an alert confirms it. The presenter fills the screen through
 * showGames or showNoGames. It is told about selection changes, cancel, favourite toggles and
 * approved deletions. One DefaultSelectionManager is shared by the presenter,
 * GameManagementSection, the tile callbacks, the select-all button and the header buttons, so they
 * all read and write the same selection. onViewCreated must run before showGames or showNoGames,
 * because it creates the adapter, the section and the empty view. Edit mode, the select-all state
 * and the selected ids are saved in the Bundle and reapplied on the next showGames.
 */
package com.bralevo.unified.gamemanagement.manual

import android.animation.AnimatorInflater
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.footer.behavior.AppBarLayoutWithFooterBehavior
import com.bralevo.unified.gamemanagement.BaseGameManagementFragmentWithSubHeader
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.utils.StyleHelper
import java.util.ArrayList

class GameManagementManualFragment : BaseGameManagementFragmentWithSubHeader<GameManagementManualContract.Presenter, GameManagementManualContract.Navigator>(), GameManagementManualContract.View, AlertButtonListener {
    private var explanationImage: ImageView? = null
    private var explanationText: TextView? = null
    private var emptyView: NestedScrollView? = null
    /**
     * The same instance is passed to the presenter and to GameManagementSection, so the tiles,
     * header buttons and presenter all act on one selection.
     */
    private val selectionManager = DefaultSelectionManager<LobbyGameInfo>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SectionableRecyclerAdapter
    private var onSelectButtonClickListener: View.OnClickListener? = null
    private var onCloseButtonClickListener: View.OnClickListener? = null
    private var onDeleteButtonClickListener: View.OnClickListener? = null
    private var selectAll: View? = null
    private var fragmentContainer: View? = null
    private lateinit var gameManagementSection: GameManagementSection

    /**
     * Ids read back from saved state. They wait here until showGames has real games to match them
     * against, and applySelectedState then sets this to null so later lists are not reselected.
     */
    private var selectedGameIdList: List<String>? = null

    /**
     * Bundle keys for the edit-mode flag and the select-all button state. They are written in
     * onSaveInstanceState and read in onViewCreated.
     */
    private val IS_EDIT_MODE = "IS_EDIT_MODE"
    private val SELECT_ALL = "SELECT_ALL"

    override fun getDependencyLayoutParams(): ViewGroup.LayoutParams {
        // fragmentContainer is assigned in onViewCreated, so calling this earlier throws.
        return fragmentContainer!!.layoutParams
    }

    override val configStyle: Style
        get() = middle.lobbyRepository.getCommonStyles().requireConfigStyle(getConfigType())

    override fun createPresenter(savedInstanceState: Bundle?): GameManagementManualContract.Presenter {
        return GameManagementManualPresenter(this, navigator, middle, selectionManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class supplies the outer layout with a container_fragment frame. This screen's
        // own layout is inflated without attaching and then added into that frame.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.fragment_game_manager_manual, container, false)
        val frameLayout = rootView!!.findViewById<View>(R.id.container_fragment) as ViewGroup
        frameLayout.addView(contentView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentContainer = view.findViewById(R.id.container_fragment)

        // Starting header modes. The close listener, switchToEditMode and showNoGames add and
        // remove these same numbers to move between states.
        headerView.addMode(1)
        headerView.addMode(512)
        headerView.removeMode(16)
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"))

        onSelectButtonClickListener = object : View.OnClickListener {
            // The header's select button only enters edit mode; the selection is not touched.
            override fun onClick(v: View) {
                switchToEditMode()
            }
        }
        onCloseButtonClickListener = object : View.OnClickListener {
            // Undoes switchToEditMode's header modes and also drops 2048, which is present only
            // while something is selected. It then hides select-all, clears the selection and
            // notifies the presenter.
            override fun onClick(v: View) {
                headerView.removeMode(1024)
                headerView.removeMode(2048)
                headerView.addMode(512)
                headerView.addMode(8)
                gameManagementSection.isEditMode = false
                selectAll?.visibility = View.GONE
                adapter.notifyDataSetChanged()
                selectionManager.clearSelection()
                selectAll?.isSelected = false
                if (presenter != null) {
                    presenter!!.onCancelClicked()
                }
            }
        }
        onDeleteButtonClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click with nothing selected is ignored; otherwise the presenter gets the
                // current selection collection.
                if (selectionManager.hasSelection()) {
                    presenter!!.deleteGamesClicked(selectionManager.selection)
                }
            }
        }

        headerView.setSelectButtonListener(onSelectButtonClickListener)
        headerView.setCloseButtonListener(onCloseButtonClickListener)
        headerView.setDeleteButtonListener(onDeleteButtonClickListener)

        // The same lookup that configStyle performs, taken once here and reused for every style
        // below.
        val commonStyle = middle.lobbyRepository.getCommonStyles().requireConfigStyle(getConfigType())
        val memoryBarStyle = commonStyle.getContentStyle(MEMORY_BAR_MEMORYBAR)


        // The installed-games label and the select-all button are set up only when the memory bar
        // style exists. Otherwise selectAll stays null, and every later selectAll?. call does
        // nothing.
        if (memoryBarStyle != null) {
            val dataLabel = findViewById<TextView>(com.playgunlake.app.play.us.R.id.installed_games)
            selectAll = findViewById(R.id.select_all)
            selectAll!!.setOnClickListener(selectAllCheckboxListener)
            StyleHelper.applyLabelStyle(dataLabel!!, commonStyle.getContentStyle(LABEL_GAME_MANAGEMENT_TEXT))
            StyleHelper.applyButtonStyle(selectAll!!, commonStyle.getContentStyle(BUTTON_BUTTON_SELECT_ALL_ID))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // stateListAnimator is available only from API 21, hence the version check.
                selectAll!!.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.xml.animate_spring)
            }
            dataLabel.text = I18N.get("LOBBY_GAME_MANAGEMENT_INSTALLED_GAMES")


        }
        recyclerView = requireViewById(R.id.games_list)
        emptyView = findViewById(R.id.emptyView)

        val configStyle = commonStyle
        val explanationViewType = configStyle.emptyListExplanationType
        // Maps the configured explanation type to a layout resource; see
        // getEmptyGameManagementViewByType.
        val viewType = getEmptyGameManagementViewByType(explanationViewType)
        // The local emptyView shadows the field. The inflated placeholder goes into the
        // NestedScrollView referred to as this.emptyView.
        val emptyView = View.inflate(context, viewType, null)
        this.emptyView!!.addView(emptyView)

        explanationText = emptyView.findViewById(R.id.explanation_text)
        explanationImage = emptyView.findViewById(R.id.explanation_image)
        explanationText!!.setText(I18N.get("LOBBY_GAME_MANAGEMENT_EMPTY_PAGE_TEXT"))
        val style = configStyle.getContentStyle(PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER)
        // Without a no-games placeholder style in the config, the text and image are hidden as for
        // any missing style.
        StyleHelper.applyLabelStyle(explanationText!!, style?.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT))

        var explanationImageStyle = style?.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER)
        if (AndroidUtils.isTablet(context)) {
            // On tablets the tablet image style wins when it exists. If only
            // IMAGEVIEW_NO_GAMES_HOLDER is configured, the elvis keeps the phone style.
            explanationImageStyle = style?.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB) ?: explanationImageStyle
        }
        StyleHelper.applyImageStyle(explanationImage!!, explanationImageStyle)

        adapter = SectionableRecyclerAdapter(null)
        // The column count comes from an integer resource, with a separate value for 3x4 devices.
        val columns = resources.getInteger(if (AndroidUtils.is3x4Device(context)) R.integer.category_columns_3x4 else R.integer.category_columns)

        val layoutManager = GridLayoutManager(context, columns)

        // Span sizes are looked up through the adapter together with the layout manager, so rows
        // from different sections can span differently.
        layoutManager.spanSizeLookup = SectionableSpanSizeLookup(adapter, layoutManager)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Without saved state the screen starts out of edit mode with select-all off.
        var isEditMode = false
        var isAllSelected = false
        if (savedInstanceState != null) {
            isEditMode = savedInstanceState.getBoolean(IS_EDIT_MODE, false)
            isAllSelected = savedInstanceState.getBoolean(SELECT_ALL, false)
            if (savedInstanceState.containsKey(KEY_SELECTION_MANAGER)) {
                // Selected game ids are saved as a separator-joined list
                val serializedSelection = savedInstanceState.getString(KEY_SELECTION_MANAGER, "")
                // dropLastWhile removes trailing empty pieces. For example, "a,b" gives [a, b],
                // and "" gives [""], which becomes an empty list.
                selectedGameIdList = serializedSelection.split((SELECTION_STATE_SEPARATOR).toRegex()).dropLastWhile { it.isEmpty() }
            }
        }
        // The section starts with an empty list until showGames supplies data. The game tile style
        // must be configured, because !! throws if it is null.
        gameManagementSection = GameManagementSection(context, ArrayList(), middle, selectionManager, configStyle.getContentStyle(TILE_GAME_GAME_TILE)!!, GameItemListener())
        adapter.clearSections()
        // The games section is added before the footer section, so the footer comes after all
        // games.
        adapter.addSection(gameManagementSection)
        adapter.addSection(FooterSection(context))
        // The footer decoration and the coordinator dependency tie the list's scrolling to the app
        // bar.
        recyclerView.addItemDecoration(FooterItemDecoration(appBarLayout, true))
        footerCoordinatorLayout.setDependantChildView(recyclerView)
        footerCoordinatorLayout.setDependency(appBarLayout)
        // Edit mode is restored after the adapter and section exist, because switchToEditMode uses
        // gameManagementSection, adapter and selectAll; selectAll is assigned only when the memory
        // bar style is present, so without it only the select-all button is skipped.
        if (isEditMode) {
            switchToEditMode()
            selectAll?.isSelected = isAllSelected
        }
    }

    /**
     * Counterpart of the close listener. It leaves the selection as it is, so a restored selection
     * survives, and notifyDataSetChanged rebinds the tiles so they pick up isEditMode.
     */
    private fun switchToEditMode() {
        headerView.removeMode(512)
        headerView.removeMode(8)
        headerView.addMode(1024)
        gameManagementSection.isEditMode = true
        selectAll?.visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    @LayoutRes
    private fun getEmptyGameManagementViewByType(@Style.EmptyExplanationType explanationViewType: String?): Int {
        var ret = R.layout.no_items_explanation_default_view_type
        if (TextUtils.isEmpty(explanationViewType)) {
            return ret
        }
        when (explanationViewType) {

            "explanation_image_top" -> ret = R.layout.no_items_explanation_image_top_view_type
        }
        return ret
    }

    /**
     * Selected ids are joined with the separator; two games with ids a and b give "a,b". With no
     * selection the key is left out, so after recreation selectedGameIdList stays null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectionManager.hasSelection()) {
            val builder = StringBuilder()
            val iterator = selectionManager.selection.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                builder.append(id)
                if (iterator.hasNext()) {
                    builder.append(SELECTION_STATE_SEPARATOR)
                }
            }
            outState.putString(KEY_SELECTION_MANAGER, builder.toString())
        }
        outState.putBoolean(IS_EDIT_MODE, gameManagementSection.isEditMode)
        outState.putBoolean(SELECT_ALL, selectAll?.isSelected ?: false)
    }


    /**
     * Clears all four list and edit modes, then sets the empty-screen pair. This re-adds 16, which
     * onViewCreated had removed. It then hides the list and controls, shows the placeholder and
     * lets it follow the footer.
     */
    override fun showNoGames() {
        headerView.removeMode(1024)
        headerView.removeMode(2048)
        headerView.removeMode(512)
        headerView.removeMode(8)

        headerView.addMode(8)
        headerView.addMode(16)
        headerView.setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_MANUAL"))
        recyclerView.visibility = View.GONE
        controls!!.visibility = View.GONE
        emptyView!!.visibility = View.VISIBLE
        updateNoGamesViewLayoutParams()
        setDependFooterView(emptyView!!)
    }

    /**
     * Replaces the container's params instead of editing them, so the old behavior is dropped. The
     * sub-header is updated afterwards because it depends on the new params.
     */
    private fun updateNoGamesViewLayoutParams() {
        val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.behavior = AppBarLayoutWithFooterBehavior()
        fragmentContainer!!.layoutParams = params
        updateSubHeaderStickyBehaviour()
    }

    /**
     * applySelectedState runs before setData, so restored selections are already in the manager
     * when the tiles bind. Any non-empty selection forces edit mode and header mode 2048. The
     * container then gets ScrollingViewBehavior, the counterpart of the no-games behavior.
     */
    override fun showGames(games: List<LobbyGameInfo>) {
        recyclerView.visibility = View.VISIBLE
        controls!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.GONE
        footerCoordinatorLayout.setDependantChildView(recyclerView)
        applySelectedState(games)
        gameManagementSection.setData(games)
        if (!selectionManager.selection.isEmpty()) {
            switchToEditMode()
            headerView.addMode(2048)
        }
        val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.behavior = AppBarLayout.ScrollingViewBehavior()
        fragmentContainer!!.layoutParams = params
    }

    override fun showApproveDialog(gamesList: List<LobbyGameInfo>) {
        // If an approve alert is already attached under this tag, the call does nothing, so
        // repeated delete clicks do not stack dialogs.
        if (childFragmentManager.findFragmentByTag(APPROVE_DIALOG) != null) {
            return
        }
        val approveMessage = constructApproveMessage(gamesList)
        val extras = Bundle()
        // The games travel in the alert's extras, so onAlertButtonClicked gets back exactly the
        // list that was shown. The title uses the plural text only when there is more than one
        // game.
        extras.putParcelableArrayList(GAMES_EXTRA, ArrayList(gamesList))
        Alert.builder()
                .requestId(APPROVE_REQUEST)
                .extras(extras)
                .title(I18N.get(if (gamesList.size > 1)
                    "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES_TITLE"
                else
                    "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME_TITLE"))
                .message(approveMessage)
                .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
                .positiveButton(I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_BUTTON_DELETE"))
                .show(childFragmentManager, APPROVE_DIALOG)
    }

    override fun showProgress() {
        loadingView!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        loadingView!!.visibility = View.GONE
    }

    /**
     * Only button type 0 is acted on, and requestId is not checked. The selection, the select-all
     * state and mode 2048 are cleared before the null check, so they are reset even when the
     * extras carry no games.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (buttonType) {
            0 -> {

                val gamesList = extras?.getParcelableArrayList<LobbyGameInfo>(GAMES_EXTRA)
                selectionManager.clearSelection()
                selectAll?.isSelected = false
                headerView.removeMode(2048)
                if (gamesList == null) {
                    return
                }
                presenter!!.approveRemoveGamesClicked(gamesList)
            }
        }
    }

    /**
     * Toggles the button and then mirrors it. Selected means every game currently in the section
     * is selected; unselected clears the whole selection. The presenter is told the resulting
     * selection either way.
     */
    private val selectAllCheckboxListener = View.OnClickListener { v ->
        selectAll!!.isSelected = !selectAll!!.isSelected
        if (!selectAll!!.isSelected) {
            selectionManager.clearSelection()
            headerView.removeMode(2048)
        } else {
            selectionManager.selectAll(gameManagementSection.games)
            headerView.addMode(2048)
        }

        adapter.notifyDataSetChanged()
        presenter?.gamesSelectionChanged(selectionManager.selection)
    }

    /**
     * One-shot matching by id. For example, saved ids "a,b" against a list holding a and c select
     * only a. Then the saved list is dropped, so b is never applied even if it shows up later.
     */
    private fun applySelectedState(gameList: List<LobbyGameInfo>) {
        if (selectedGameIdList != null && !selectedGameIdList!!.isEmpty()) {
            gameList.forEach { game ->
                if (selectedGameIdList!!.contains(game.id)) {
                    selectionManager.select(game)
                }
            }

            selectedGameIdList = null

        }
    }

    /**
     * Builds the message with <br> breaks: the intro text, a blank line, then at most
     * APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES names. For 7 games it lists 5 names followed by "2
     * " and the more-games text; for exactly 5 games no remainder line is added.
     */
    private fun constructApproveMessage(gamesList: List<LobbyGameInfo>): String {
        val stringBuilder = StringBuilder(I18N.get(if (gamesList.size > 1)
            "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_N_GAMES"
        else
            "LOBBY_GAME_MANAGEMENT_POPUP_DELETE_ONE_GAME"))
        stringBuilder.append("<br>")
        for (i in 0 until Math.min(APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES, gamesList.size)) {
            stringBuilder.append("<br>")
            stringBuilder.append(gamesList[i].name)
        }
        if (gamesList.size > APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES) {
            stringBuilder.append("<br>")
            stringBuilder.append(gamesList.size - APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES)
            stringBuilder.append(" ")
            stringBuilder.append(I18N.get("LOBBY_GAME_MANAGEMENT_POPUP_DELETE_MORE_THAN_5_GAMES"))
        }
        return stringBuilder.toString()
    }

    override fun setWifiOnly(wifiOnly: Boolean) {

    }

    override fun setLimit(minLimit: Int, maxLimit: Int, gameLimit: Int) {

    }

    /**
     * Turns tile events into presenter calls and selection updates.
     */
    private inner class GameItemListener : IGameItemView.ICallback {
        override fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView) {

        }

        override fun onFavouritesToggle(gameInfo: LobbyGameInfo, isFavourite: Boolean) {
            presenter!!.onFavoriteClicked(gameInfo, isFavourite)
        }

        /**
         * Keeps header mode 2048 and the select-all button in step with whether anything is
         * selected. So select-all shows as selected after a single game is picked, not only when
         * all games are.
         */
        override fun selectClicked(view: IGameItemView, gameInfo: LobbyGameInfo, select: Boolean) {
            if (select) {
                selectionManager.select(gameInfo)
            } else {
                selectionManager.deselect(gameInfo)
            }
            if (selectionManager.selection.isEmpty()) {
                headerView.removeMode(2048)
            } else {
                headerView.addMode(2048)
            }
            presenter!!.gamesSelectionChanged(selectionManager.selection)
            selectAll?.isSelected = selectionManager.hasSelection()
        }

        override fun onMenuClick(gameInfo: LobbyGameInfo, action: IGameItemView.MenuAction, view: IGameItemView) {
        }

        override fun onResumeDownloadClick(gameInfo: LobbyGameInfo) {
        }

        override fun onPauseDownloadClick(gameInfo: LobbyGameInfo) {
        }

        override fun onCancelDownloadClick(gameInfo: LobbyGameInfo) {

        }
    }

    /**
     * The key used both by configStyle and by the style lookup in onViewCreated.
     */
    override fun getConfigType(): String {
        return "screen_game_management_manual:game_management"
    }

    override fun getScreenName(): String {
        return "game_management"
    }

    class Builder : HeaderFragment.Builder<GameManagementManualFragment>() {
        override fun createFragment(): GameManagementManualFragment {
            return GameManagementManualFragment()
        }
    }


    companion object {


        /**
         * Request id given to the approve alert.
         */
        private const val APPROVE_REQUEST = 1
        /**
         * Cap on names listed in the approve message; any remaining games are reported as a count.
         */
        private const val APPROVE_MESSAGE_MAX_NUMBER_OF_GAME_NAMES = 5

        const val APPROVE_DIALOG = "approveDialog"
        const val GAMES_EXTRA = "gamesExtra"
        const val LABEL_GAME_MANAGEMENT_TEXT = "label:game_management_text"
        const val BUTTON_BUTTON_SELECT_ALL_ID = "button:button_select_all_id"
        const val MEMORY_BAR_MEMORYBAR = "memory_bar:memorybar"
        const val MEMORY_TEXT = "memory_text"
        const val MEMORY_VALUE = "memory_value"
        const val PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER = "placeholder_no_games:no_games_placeholder"
        const val IMAGEVIEW_NO_GAMES_HOLDER = "imageview:no_games_holder"
        const val IMAGEVIEW_NO_GAMES_HOLDER_TAB = "imageview:no_games_holder_tab"
        const val TILE_GAME_GAME_TILE = "tile_game:game_tile"

        const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE = "label:empty_page_explanation_text_title"
        const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT = "label:empty_page_explanation_text"
        /**
         * Bundle key and separator for the serialized selected ids; the same separator is used for
         * joining and splitting.
         */
        private const val KEY_SELECTION_MANAGER = "selection_manager"
        private const val SELECTION_STATE_SEPARATOR = ","

        /**
         * Builds the fragment through the header builder with withBack and noSearch.
         */
        fun newInstance(): GameManagementManualFragment {
            return Builder().withBack().noSearch().build()
        }
    }

}
