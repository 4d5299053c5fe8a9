/*
 * Shows content filters grouped into named sections, each drawn either as a checkbox list or as a
 * paged tile grid, and keeps them in step with a presenter. The view reports view creation,
 * lifecycle events, filter toggles, apply, reset and dismissal to the presenter. The presenter
 * pushes state back through setFilterState, the games-count methods and the button enable calls.
 * Each section view is tagged with its section name and each list item with its ContentRule, so
 * updates find existing views by tag and build a section only when none matches. Styling comes
 * from one common style entry, and window size and position are set in onStart.
 */
package com.bralevo.unified.main.gamelist.filters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.bralevo.middle.model.config.filters.FilterSection
import com.bralevo.middle.model.config.lobby.ContentRule
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.bannerview.IndicatorView

import kotlinx.android.synthetic.main.dialog_filters.*
import kotlinx.android.synthetic.main.view_filter_list_item.view.divider
import kotlinx.android.synthetic.main.view_filter_list_item.view.name
import kotlinx.android.synthetic.main.view_filter_list_item.view.selection
import kotlinx.android.synthetic.main.view_filter_section_list.view.filters_list
import kotlinx.android.synthetic.main.view_filter_section_list.view.title
import kotlinx.android.synthetic.main.view_filter_section_tile.view.dots
import kotlinx.android.synthetic.main.view_filter_section_tile.view.pager

import java.math.BigDecimal
import java.math.RoundingMode

class FilterDialog : DialogFragment(), FilterDialogContract.View {

    /**
     * Built on first use, which must happen while the fragment is attached to an activity whose
     * application is a LobbyApplication; otherwise the cast throws.
     */
    val presenter: FilterDialogContract.Presenter by lazy {
        FilterDialogPresenter((activity?.application as LobbyApplication).middleLayer, this)
    }

    val styleKey = "alert_game_filters:game_filters_dialog"

    /**
     * The !! throws on first use if the repository's common styles hold no entry for styleKey.
     */
    val style: Style by lazy {
        (activity?.application as LobbyApplication).middleLayer.repository.commonStyles[styleKey]!!
    }

    /**
     * Localization key for the apply button text, read from the style in onViewCreated; while it
     * is null, showGamesCount and hideGamesCount change nothing.
     */
    var buttonTextPattern: String? = null

    var suspendEvents = false

    /**
     * Defaults do nothing and return no anchor; getInstance replaces both.
     */
    var doOnApply: () -> Unit = FilterDialogNoOpApplyFunction
    var anchor: () -> View? = FilterDialogNoAnchorFunction

    companion object {
        /**
         * Matched case-insensitively when the games count is written into the apply button text.
         */
        private const val TEXT_PLACEHOLDER_ESTIMATED_COUNT = "[estimated_count]"
        private const val KEY_STYLE_SECTION_TITLE = "label:section_title"

        /**
         * anchor supplies the view that the tablet layout aligns to in adjustDialog; doOnApply
         * runs after presenter.onApply when the apply button is clicked.
         */
        fun getInstance(anchor: () -> View?, doOnApply: () -> Unit): FilterDialog {
            val filterDialog = FilterDialog()
            filterDialog.doOnApply = doOnApply
            filterDialog.anchor = anchor
            return filterDialog
        }
    }

    /**
     * Safe calls make this a no-op before the view exists; this changes the enabled state, while
     * allowExit only changes clickability.
     */
    override fun disableExit(disable: Boolean) {
        button_apply?.isEnabled = !disable
    }

    override fun disableReset(disable: Boolean) {
        button_reset?.isEnabled = !disable
    }

    override fun allowExit(allow: Boolean) {
        button_apply?.isClickable = allow
    }

    /**
     * The dialog window exists by onStart, so sizing and positioning are done here rather than in
     * onCreateView.
     */
    override fun onStart() {
        super.onStart()
        adjustDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_filters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the presenter applies first so doOnApply sees the applied state, then
        // dismissal also reaches presenter.onDismiss through the override below.
        button_apply.setOnClickListener {
            presenter.onApply()
            doOnApply()
            dismissAllowingStateLoss()
        }

        button_reset.setOnClickListener {
            presenter.reset()
        }

        // The scroll area is capped at 50% of the height in landscape and 70% otherwise.
        scroll.setMaxHeightPercent(if (AndroidUtils.isLandscape(requireContext()))
            0.5f else 0.7f)

        /**
         * Apply styles.
         */
        StyleHelper.applyViewStyle(view.findViewById<View>(R.id.background)!!, style.getContentStyle("view:alert_content"))
        StyleHelper.applyButtonStyle(label, style.getContentStyle("label:alert_title"))
        StyleHelper.applyButtonStyle(button_apply, style.getContentStyle("button:alert_positive_button"))
        StyleHelper.applyButtonStyle(button_reset, style.getContentStyle("button:alert_reset_button"))

        // The style's text is a localization key, not display text; it is resolved through I18N
        // each time the count changes.
        buttonTextPattern = style.getContentStyle("button:alert_positive_button")?.text

        // views are ready, notify presenter so it can fill them with data
        presenter.onViewCreated()
    }

    /**
     * Shows games count on the apply button.
     */
    @SuppressLint("SetTextI18n")
    override fun showGamesCount(count: Int) {
        // Example: if the translated pattern is "Show [ESTIMATED_COUNT] games" and count is 12,
        // the case-insensitive replace gives "Show (12) games".
        if (buttonTextPattern != null) {
            view?.findViewById<AppCompatButton>(R.id.button_apply)?.setText(
                I18N.get(buttonTextPattern!!)
                    .replace(TEXT_PLACEHOLDER_ESTIMATED_COUNT, "($count)",
                             true))
        }
    }

    /**
     * Hides games count on the apply button.
     */
    override fun hideGamesCount() {
        // Same pattern as showGamesCount with the placeholder removed, so "Show [estimated_count]
        // games" becomes "Show  games".
        if (buttonTextPattern != null) {
            view?.findViewById<AppCompatButton>(R.id.button_apply)?.setText(
                I18N.get(buttonTextPattern!!)
                    .replace(TEXT_PLACEHOLDER_ESTIMATED_COUNT, "", true))
        }
    }

    /**
     * Updates the state of a filter section in the dialog with an input map of params, creating the section if it doesn't exist
     */
    override fun setFilterState(sectionName: String, stateMap: Map<ContentRule, Boolean>) {
        // Child 1 of each section view is either the ViewPager of a tile section or the
        // LinearLayout of a list section, and its type picks the update path. Every section whose
        // tag matches is updated; a new section is built only if none matched.
        var needToCreateSection = true

        for (i in 0 until container.childCount) {
            if (container.getChildAt(i).tag == sectionName) {
                if ((container.getChildAt(i) as ViewGroup).getChildAt(1) is ViewPager) {
                    updateSection(((container.getChildAt(i) as ViewGroup).getChildAt(1)) as ViewPager, stateMap)
                }
                else
                {
                    updateSection(((container.getChildAt(i) as ViewGroup).getChildAt(1)) as LinearLayout, sectionName,
                                  stateMap)
                }
                needToCreateSection = false
            }
        }

        // New sections are appended, so sections appear in the order their names first arrive.
        if (needToCreateSection) {
            container.addView(createSection(sectionName, stateMap))
        }
    }

    /**
     * Updates the entire state of the filter with an input map of params
     */
    override fun setFilterState(stateMap: Map<String, Map<ContentRule, Boolean>>) {
        // Sections are handled in the map's iteration order, which sets the on-screen order of
        // newly created sections.
        stateMap.forEach { section ->
            setFilterState(section.key, section.value)
        }
    }

    /**
     * Updates one param of a filter section in the dialog
     */
    override fun setFilterState(sectionName: String, key: ContentRule, value: Boolean) {
        // Unlike the map overload, a missing section is ignored here rather than created.
        for (i in 0 until container.childCount) {
            if (container.getChildAt(i).tag == sectionName) {
                if ((container.getChildAt(i) as ViewGroup).getChildAt(1) is ViewPager) {
                    updateSection(((container.getChildAt(i) as ViewGroup).getChildAt(1)) as ViewPager, key, value)
                }
                else
                {
                    updateSection(((container.getChildAt(i) as ViewGroup).getChildAt(1)) as LinearLayout, sectionName, key,
                                       value)
                }
            }
        }
    }

    /**
     * Updates params state of the list section with an input map of params
     */
    private fun updateSection(view: LinearLayout, sectionName: String, stateMap: Map<ContentRule, Boolean>) {
        // Each key must already have a tagged item view in this section, because the single-key
        // overload dereferences the lookup result.
        stateMap.forEach { param ->
            updateSection(view, sectionName, param.key, param.value)
        }
    }

    /**
     * Updates params state in the list ui element
     */
    private fun updateSection(view: LinearLayout, sectionName: String, key: ContentRule, value: Boolean) {
        // Finds the item by its ContentRule tag, which createListSection sets.
        val filterItem = view.findViewWithTag<View>(key)
        val selection = filterItem.findViewById<AppCompatCheckBox>(R.id.selection)!!

        // set checked without listener to prevent onCheckedAction be triggered
        selection.setOnCheckedChangeListener(null)
        selection.isChecked = value
        // This lambda replaces the FilterDialogListCheckedChangeListener attached at creation, so
        // later toggles of this item only call presenter.onFilterStateChanged.
        selection.setOnCheckedChangeListener { _, _ ->
            presenter.onFilterStateChanged(sectionName, key)
        }
    }

    /**
     * Updates params state of the grid section with an input map of params
     */
    private fun updateSection(view: ViewPager, stateMap: Map<ContentRule, Boolean>) {
        // Each entry is passed on to the TileAdapter; a pager without a TileAdapter adapter is
        // left unchanged.
        stateMap.forEach { param ->
            updateSection(view, param.key, param.value)
        }

    }

    /**
     * Updates one param state in the grid adapter
     */
    private fun updateSection(view: ViewPager, key: ContentRule, value: Boolean) {
        (view.adapter as? TileAdapter)?.updateContent(key, value)
    }

    /**
     * Creates a list or grid section depending on the section type
     */
    private fun createSection(name: String, content: Map<ContentRule, Boolean>): View {
        // Only TYPE_LIST gives a checkbox list; any other section type gives a tile grid.
        return if (presenter.getSectionType(name) == FilterSection.TYPE_LIST) {
              createListSection(name, content)
        } else  createTileSection(name, content)
    }

    /**
     * Creates filter section in the list ui element
     */
    private fun createListSection(name: String, content: Map<ContentRule, Boolean>): View {
        // The section name is both the tag that setFilterState searches for and the I18N key for
        // the title.
        val sectionView = LayoutInflater.from(activity)
            .inflate(R.layout.view_filter_section_list, container, false).also { list ->
                list.tag = name
                list.title.text = I18N.get(name)
                StyleHelper.applyLabelStyle(list.title, style.getContentStyle(KEY_STYLE_SECTION_TITLE))
                StyleHelper.applyViewStyle(list.title, style.getContentStyle(KEY_STYLE_SECTION_TITLE))
            }

        // One item view per rule, in the map's iteration order.
        content.forEach { item ->
            val listItemView = LayoutInflater.from(activity)
                .inflate(R.layout.view_filter_list_item, sectionView.filters_list, false).also { listItem ->
                    listItem.tag = item.key
                    // The item is added to the list before its data and listeners are bound.
                    sectionView.filters_list.addView(listItem)
                }

            listItemView.name.text = I18N.get(item.key.text)
            // The initial check state is set before any listener is attached, so building the
            // section does not notify the presenter.
            listItemView.selection.isChecked = item.value

            StyleHelper.applyLabelStyle(listItemView.name, style.getContentStyle("label:list_checkbox_label"))
            StyleHelper.applyCheckBoxStyle(listItemView.selection, style.getContentStyle("button:list_checkbox_button"))
            StyleHelper.applyViewStyle(listItemView.divider, style.getContentStyle("separator:separator_view"))

            // The checkbox is shrunk to 90% and its default button drawable is replaced with a
            // transparent one.
            listItemView.selection.apply {
                scaleX = 0.9f
                scaleY = 0.9f
                setButtonDrawable(R.drawable.background_transparent)
            }

            // bind click listener on parent item view
            listItemView.setOnClickListener(FilterDialogListItemClickListener(listItemView.selection))

            // bind listener on checked change action
            listItemView.selection.setOnCheckedChangeListener(
                FilterDialogListCheckedChangeListener(item, this@FilterDialog, sectionView, content, name))

            // Only the last rule's item hides its divider; for example, with three rules only the
            // third has no separator line.
            if (item.key == content.keys.last()) {
                listItemView.divider.visibility = View.GONE
            }
        }

        return sectionView
    }

    /**
     * Creates filter section in the grid ui element
     */
    private fun createTileSection(name: String, content: Map<ContentRule, Boolean>): View {
        // Same tagging and title as the list section, but the rules go into a paged tile adapter
        // instead of item views.
        val viewSection = LayoutInflater.from(activity)
            .inflate(R.layout.view_filter_section_tile, container, false).also { list ->
                list.tag = name
                StyleHelper.applyLabelStyle(list.title, style.getContentStyle(KEY_STYLE_SECTION_TITLE))
                StyleHelper.applyViewStyle(list.title, style.getContentStyle(KEY_STYLE_SECTION_TITLE))
                list.title.text = I18N.get(name)
            }

        with(viewSection.pager) {
            // The adapter gets its own mutable copy of content, so updateContent changes that copy
            // and not the map passed in. Tile taps report the section name and the rule to the
            // presenter.
            adapter = TileAdapter(content.toMutableMap(), requireActivity(), style, {
                presenter.onFilterStateChanged(name, it)
            })
            addOnPageChangeListener(FilterDialogTileDotsPageChangeListener(viewSection))
        }

        // The indicator is styled only when the style defines a page indicator entry.
        style.content["button:page_indicator_button"]?.let {
            (viewSection.dots as IndicatorView).setStyle(it)
        }

        // Determine number of pages to display dots
        val pagesCount = BigDecimal.valueOf(content.size.toDouble() / ((viewSection.pager.adapter as TileAdapter).TILES_PER_PAGE_COUNT))
            .setScale(0, RoundingMode.UP).toInt()

        // Pages are the rule count divided by tiles per page, rounded up: for example 10 rules at
        // 6 per page give 1.67, so 2 pages, and the dots start on the first page. One page or an
        // empty section hides the dots.
        if (pagesCount > 1) {
            (viewSection.dots as IndicatorView).setBannersCount(pagesCount)
            (viewSection.dots as IndicatorView).setSelected(0)
        } else {
            viewSection.dots.visibility = View.GONE
        }

        return viewSection
    }

    /**
     * Needs a live dialog (dialog!!), so it is called from onStart.
     */
    fun adjustDialog() {
        dialog!!.window?.let { window ->
            if (AndroidUtils.isTablet(requireContext())) {
                // On tablets the dialog sits at bottom-start with a fixed dimension width (0 if
                // the context is gone) and no dimming behind it.
                window.apply {
                    setGravity(Gravity.START or Gravity.BOTTOM)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setLayout(
                        this@FilterDialog.context?.resources?.getDimension(
                            R.dimen.sorting_dialog_width_tablet)
                            ?.toInt() ?: 0,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }

                // panel and pos both receive the anchor's window location: the x of panel places
                // the dialog horizontally and the y of pos places it vertically. With no anchor
                // both stay 0.
                val panel = intArrayOf(0, 0)
                anchor()?.getLocationInWindow(panel)
                val panelWidth = anchor()?.width ?: 0
                val pos = intArrayOf(0, 0)
                anchor()?.getLocationInWindow(pos)

                val metrics = DisplayMetrics()
                (anchor()?.context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(metrics)

                // With BOTTOM gravity, y counts up from the bottom edge. Example: display height
                // 1600 and anchor top at 1400 give bottom 200, so the dialog sits 16dp above the
                // anchor's top.
                val bottom = metrics.heightPixels - pos[1]

                val params = window.attributes.apply {
                    // Centers the dialog over the anchor using the width set by setLayout.
                    // Example: anchor at x 100 with width 200 and dialog width 400 give x = 100 -
                    // (400 - 200) / 2 = 0.
                    x = panel[0] - (window.attributes.width - panelWidth) / 2
                    y = bottom + AndroidUtils.dpToPixels(requireContext(), 16)
                }
                window.attributes = params
            } else {
                // On non-tablets, portrait uses the full width, and landscape uses a width equal
                // to the screen height. For example, a 1920x1080 display gives a width of 1080.
                val size = Point()
                window.windowManager.defaultDisplay.getSize(size)

                window.apply {
                    setGravity(Gravity.CENTER_HORIZONTAL or if (AndroidUtils.isTablet(requireActivity())) Gravity.CENTER_VERTICAL else Gravity.BOTTOM)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setLayout(
                        if (size.x < size.y) ViewGroup.LayoutParams.MATCH_PARENT else size.y,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        view?.invalidate()
        // Canceling the dialog with back or an outside tap notifies the presenter in the same way
        // as dismissAllowingStateLoss.
        dialog!!.setOnCancelListener { presenter.onDismiss() }
    }

    /**
     * Android lifecycle
     */
    override fun onResume() {
        super.onResume()
        // Lifecycle events reach the presenter after the framework handling in super.
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.onConfigurationChanged()
    }

    override fun dismissAllowingStateLoss() {
        // Overridden so every dismissal made through this method, including the apply button's,
        // also tells the presenter.
        super.dismissAllowingStateLoss()
        presenter.onDismiss()
    }
}
