/*
 * Shows the in-game menu as a dialog pinned to the top of the screen, with a top grid and a middle
 * grid of styled menu items. It acts as the view for a GameMenuPresenter that is built in onCreate
 * from the target fragment. The presenter sends items, styles, the footer, the login timer and the
 * item-state provider back through the GameMenuContract.View methods overridden here. Both grids
 * share one MenuAdapter class, which reads itemStateProvider and the notice-label styles at bind
 * time. adjustAppearance sets column counts and item widths from item counts, orientation and
 * tablet detection. On a configuration change the content is inflated again, and then
 * adjustAppearance runs.
 */
package com.bralevo.unified.newgamemenu

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.footer.FooterBarLayout
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils

class GameMenuDialogKotlin : DialogFragment(), GameMenuContract.View {

    companion object {
        /**
         * One tag is used both to add the dialog in show and to look it up in hide, so both always
         * point at the same fragment entry.
         */
        val TAG: String = GameMenuDialogKotlin.javaClass.simpleName

        /**
         * The bound demands a Fragment that is also a GameMenuCommunicator, which is what onCreate
         * checks before it builds the presenter. The !! on fragmentManager throws if the target is
         * not attached to a manager.
         */
        fun <T> show(targetFragment: T) where T : Fragment, T : GameMenuCommunicator {
            val dialog = GameMenuDialogKotlin()
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(targetFragment.fragmentManager!!, TAG)

        }

        /**
         * Nothing happens when no fragment carries TAG. dismissAllowingStateLoss lets the dialog
         * close even after the host has saved its state.
         */
        fun hide(fm: FragmentManager) {
            val f = fm.findFragmentByTag(TAG)
            if (f != null && f is GameMenuDialogKotlin) {
                f.dismissAllowingStateLoss()
            }
        }
    }

   /**
    * Set through setMenuItemsStateProvider and read in onBindViewHolder for badge counts and
    * toggle images. Any item with one of those actions that binds before this is assigned throws
    * UninitializedPropertyAccessException.
    */
   lateinit var itemStateProvider: GameMenuContract.ItemsStateProvider

    /**
     * Both grid layout managers are replaced on every inflateView call, so adjustAppearance and
     * SpacesItemDecoration always act on the managers attached to the current views.
     */
    internal lateinit var layoutManagerMiddle: GridLayoutManager
    private lateinit var layoutManagerTop: GridLayoutManager
    internal lateinit var presenter: GameMenuPresenter

    /**
     * Stored by applyMenuStyle and only applied when a row binds, so rows bound before
     * applyMenuStyle runs get null styles until they bind again.
     */
    internal var noticeLabelStyle: Style? = null
    internal var noticeLabelBackgroundStyle: Style? = null
    /**
     * The adapters are created once per fragment and reattached after each inflateView, so menu
     * items survive a rotation without being sent again.
     */
    private val middleMenuAdapter= MenuAdapter()
    private val topMenuAdapter = MenuAdapter()
    /**
     * A single shared instance lets adjustAppearance remove exactly the decoration it added on an
     * earlier call, so spacing does not stack when it runs repeatedly.
     */
    val decoration = SpacesItemDecorationTop()


    /**
     * A null style adds nothing, and each non-null call appends one more FooterBarLayout to
     * footer_holder.
     */
    override fun showFooter(footerStyle: Style?) {
        if (footerStyle != null) {
            val footerBar: FooterBarLayout = FooterBarLayout(requireActivity())
            footerBar.setFooterStyle(footerStyle)
            val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            requireView().findViewById<FrameLayout>(R.id.footer_holder)!!.addView(footerBar, layoutParams)
        }
    }


    override fun setMenuItemsStateProvider(provider: GameMenuContract.ItemsStateProvider) {
        itemStateProvider = provider
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Marks the dialog as open under its fragment tag. The tag!! assumes the dialog was shown
        // with a tag, as show does.
        DialogsBehaviorUtil.setDialogStatus(
                true,
                requireFragmentManager(),
                tag!!
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the open mark set in onAttach, using the same tag.
        DialogsBehaviorUtil.setDialogStatus(
                false,
                requireFragmentManager(),
                tag!!
        )
    }

    /**
     * A null section style leaves that section's background untouched, and each corner image is
     * set only for a non-empty image string. The notice styles are only stored here, so the
     * adapter uses them on the next binds.
     */
    override fun applyMenuStyle(topMenuStyle: MenuStyle?, middleMenuStyle: MenuStyle?, noticeLabelStyle: Style?, noticeLabelBackgroundStyle: Style?) {
        topMenuStyle?.let {
            StyleHelper.setBgImage(requireView().findViewById<View>(R.id.menu_top_section) as RelativeLayout, it)
            if (!TextUtils.isEmpty(it.leftBottomBackgroundImage)) {
                StyleHelper.setBgImage(requireView().findViewById<View>(R.id.image_left) as ImageView, it.leftBottomBackgroundImage, false)
            }
            if (!TextUtils.isEmpty(it.rightTopBackgroundImage)) {
                StyleHelper.setBgImage(requireView().findViewById<View>(R.id.image_right) as ImageView, it.rightTopBackgroundImage, false)
            }
        }
        middleMenuStyle?.let {
            StyleHelper.setBgImage(requireView().findViewById<View>(R.id.menu_middle_section) as RelativeLayout, it)
        }
        this.noticeLabelStyle = noticeLabelStyle
        this.noticeLabelBackgroundStyle = noticeLabelBackgroundStyle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with the FullScreenDialog theme; the window size itself is set in onResume.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
        val application = activity?.application
        val targetFragment = targetFragment
        // The presenter exists only when both checks pass. Otherwise the lateinit presenter throws
        // as soon as inflateView or onStart reaches it.
        if (targetFragment is GameMenuCommunicator && application is LobbyApplication) {

            val model = GameMenuModel(application.middleLayer, targetFragment)
            presenter = GameMenuPresenter(this, model)
        }
    }

    override fun showTopMenu(topItems: List<MenuItemWrapperStyle>) {
        // The assignment goes through the adapter's MenuItemsObservableProperty delegate, not a
        // plain field.
        topMenuAdapter.menuItems = topItems

    }

    override fun showMiddleMenu(middleItems: List<MenuItemWrapperStyle>) {
        middleMenuAdapter.menuItems = middleItems
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the outer container is inflated here. The menu content is added in onViewCreated
        // through inflateView.
        return inflater.inflate(R.layout.game_menu_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation the menu layout goes straight into the root view. Later rebuilds use
        // the R.id.container view instead.
        inflateView(view as ViewGroup)
    }

    override fun onResume() {
        super.onResume()
        // Tablets get a fixed width from phone_603dp_h, and phones span the full width. The height
        // always wraps the content.
        val width = (if (AndroidUtils.isTablet(requireContext())) resources.getDimensionPixelSize(R.dimen.phone_603dp_h) else WindowManager.LayoutParams.MATCH_PARENT)
        val window = dialog!!.window
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            val params = window.attributes
            // The dim amount only has an effect together with FLAG_DIM_BEHIND, which is added
            // next, and both reach the window when the attributes are reassigned.
            params.dimAmount = 0.5f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = params
        }
        // A tap outside the window cancels the dialog.
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // The presenter's start and stop follow the fragment's visible lifecycle, so the presenter
        // must exist by now.
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val container = requireView().findViewById<FrameLayout>(R.id.container)
        // The menu is inflated again into the inner container so that resources for the new
        // orientation are used. This also runs presenter.onViewCreated again before the spans are
        // recomputed.
        inflateView(container!!)
        adjustAppearance()
    }

    override fun adjustAppearance() {
        // The top column count starts as the number of top items, with 1 when there are none, so
        // the grid never gets a span of zero.
        var maxTopNumColumns = if (topMenuAdapter.menuItems.isNullOrEmpty()) 1 else topMenuAdapter.menuItems!!.size
        maxTopNumColumns = if (maxTopNumColumns == 0) 1 else maxTopNumColumns
        if (AndroidUtils.isLandscape(requireContext())) {
            // In landscape the top row is capped at 7 columns, for example 9 items give 7 columns.
            if (maxTopNumColumns > 7) {
                maxTopNumColumns = 7
            }
            layoutManagerTop.spanCount = maxTopNumColumns
            // This value is always overwritten just below. The middle span ends as the larger of 6
            // and half the item count: 14 items give 7 columns, 9 items give 4, raised to 6, and
            // no items give 6.
            layoutManagerMiddle.spanCount = ((middleMenuAdapter.menuItems?.size ?: 1) / 2).coerceAtLeast(1)
            val middleMenuTopSpan = if (middleMenuAdapter.menuItems.isNullOrEmpty()) 2 else middleMenuAdapter.menuItems!!.size / 2
            if (middleMenuTopSpan < 6) {
                layoutManagerMiddle.spanCount = 6
            } else {
                layoutManagerMiddle.spanCount = middleMenuTopSpan
            }
            // Landscape items keep a fixed width; this setting reaches rows only when they are
            // bound.
            topMenuAdapter.menuItemWidth = resources.getDimensionPixelSize(R.dimen.phone_64dp_w)
        } else {
            // In portrait the top row is capped at 7 columns on tablets and 5 on phones, for
            // example 6 items on a phone give 5.
            if (maxTopNumColumns > if (AndroidUtils.isTablet(requireContext())) 7 else 5) {
                maxTopNumColumns = if (AndroidUtils.isTablet(requireContext())) 7 else 5
            }
            layoutManagerTop.spanCount = maxTopNumColumns
            // Portrait middle columns are the item count divided by 2 on tablets or by 4 on
            // phones, then raised to at least 4. A phone with 20 items gets 5, and a tablet with 6
            // items gets 3, raised to 4.
            var middleNumColumns = if (middleMenuAdapter.menuItems.isNullOrEmpty()) {
                if (AndroidUtils.isTablet(requireContext())) {
                    2
                } else {
                    4
                }
            } else {
                if (AndroidUtils.isTablet(requireContext())) {
                    middleMenuAdapter.menuItems!!.size / 2
                } else {
                    middleMenuAdapter.menuItems!!.size / 4
                }
            }
            if (middleNumColumns < 4) {
                middleNumColumns = 4
            }
            layoutManagerMiddle.spanCount = middleNumColumns
            // Removing first makes the add below idempotent across repeated adjustAppearance
            // calls.
            requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.removeItemDecoration(decoration)
            // With fewer than 4 top columns the grid wraps its content, and items keep a fixed
            // width plus left spacing. From 4 columns up, the grid and its items fill the
            // available width.
            if (layoutManagerTop.spanCount < 4) {
                requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                topMenuAdapter.menuItemWidth = resources.getDimensionPixelSize(R.dimen.phone_64dp_w)
                requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.addItemDecoration(decoration)
            } else {
                requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                topMenuAdapter.menuItemWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun showLoginTimer(offset: Long) {
        // The timer panel is built for the regulation panel parent, and its view is then added to
        // that same parent. The !! throws if the lobby returns no panel, and each call adds
        // another view.
        val loginTimerPresenter = MultipleGamesPlatform.lobby.getLoginTimerPanel(requireView().findViewById<LinearLayout>(R.id.regulation_top_panel_parent)!!)!!
        loginTimerPresenter.setLoginTimerOffset(offset)
        loginTimerPresenter.show()
        requireView().findViewById<LinearLayout>(R.id.regulation_top_panel_parent)!!.addView(loginTimerPresenter.view)
    }

    private fun inflateView(root: ViewGroup) {
        // Clearing the root first keeps a rebuild from stacking a second copy of the menu layout.
        root.removeAllViews()
        layoutInflater.inflate(R.layout.game_menu_new, root, true)
        requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.adapter = topMenuAdapter
        requireView().findViewById<RecyclerView>(R.id.menuMiddleRecyclerView)!!.adapter = middleMenuAdapter
        // The new managers start at span 1, so the grids stay single-column until adjustAppearance
        // sets real counts.
        layoutManagerTop = GridLayoutManager(activity, 1)
        layoutManagerMiddle = GridLayoutManager(activity, 1)
        requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.layoutManager = layoutManagerTop
        requireView().findViewById<RecyclerView>(R.id.menuMiddleRecyclerView)!!.layoutManager = layoutManagerMiddle
        // The fresh RecyclerViews from this inflation carry no decorations yet. Adding one each
        // time therefore gives exactly one per grid.
        requireView().findViewById<RecyclerView>(R.id.menuMiddleRecyclerView)!!.addItemDecoration(SpacesItemDecoration())
        if (AndroidUtils.isLandscape(requireContext())) {
            // In landscape the top grid gets its own new spacing instance, separate from the
            // shared decoration that the portrait branch of adjustAppearance manages.
            requireView().findViewById<RecyclerView>(R.id.menuTopRecyclerView)!!.addItemDecoration(SpacesItemDecorationTop())
        }

        // The presenter is told only after the adapters and managers are attached, so whatever it
        // pushes back through the view methods finds the grids in place.
        presenter.onViewCreated()

        // A tap on the bottom section dismisses the dialog.
        view?.findViewById<View?>(R.id.menu_bottom_section)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets top offsets for middle-grid items: 32dp or 48dp on phones in portrait, and 24dp
     * everywhere else. The column count is read live from layoutManagerMiddle, so the first row
     * follows the latest span.
     */
    inner class SpacesItemDecoration : RecyclerView.ItemDecoration() {


        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // On phones in portrait the first row gets a smaller top offset than the following rows

            if (!AndroidUtils.isLandscape(view.context) && !AndroidUtils.isTablet(requireContext())) {
                // This is the last position of the first row. With 5 columns, positions 0 to 4 get
                // the 32dp offset.
                val spanCount = layoutManagerMiddle.spanCount - 1
                val childPosition: Int = parent.getChildLayoutPosition(view)
                if (childPosition in 0..spanCount) {
                    outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_32dp_h)
                } else {
                    outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_48dp_h)
                }
            } else {
                outRect.top = view.resources.getDimensionPixelSize(R.dimen.phone_24dp_h)
            }
        }
    }

    /**
     * Puts a 2dp gap to the left of every top item. Any position other than 0, including
     * RecyclerView.NO_POSITION, gets the gap.
     */
    inner class SpacesItemDecorationTop : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // no left spacing before the first child
            if (position == 0) {
                outRect.left = 0
            } else {
                outRect.left = view.resources.getDimensionPixelSize(R.dimen.phone_2dp_h)
            }
        }
    }

    /**
     * Serves both grids. Each row is styled from its MenuItemWrapperStyle, and badges and toggle
     * images come from the outer dialog's itemStateProvider and notice styles.
     */
    inner class MenuAdapter: RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
        /**
         * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so items stretch until
         * adjustAppearance sets a fixed width. A new width only reaches rows when they are bound
         * again.
         */
        var menuItemWidth = -1
        /**
         * Gives code that holds only the adapter a reference to the owning dialog.
         */
        internal val dialog: GameMenuDialogKotlin
            get() = this@GameMenuDialogKotlin

        /**
         * The list is held by a MenuItemsObservableProperty built from one empty ArrayList, passed
         * twice, together with this adapter.
         */
        var menuItems: List<MenuItemWrapperStyle>? by ArrayList<MenuItemWrapperStyle>().let<ArrayList<MenuItemWrapperStyle>, MenuItemsObservableProperty> {
            MenuItemsObservableProperty(it, it, this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item_layout, parent, false))
        }


        override fun getItemCount(): Int {
            return menuItems?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The item id becomes the content description, so each row can be told apart by
            // accessibility tools.
            holder.itemView.contentDescription=menuItems?.get(position)?.id
            holder.menu_item_holder.layoutParams.width = menuItemWidth
            val menuItemStyle = menuItems?.get(position)?.primaryChild
            val action = menuItems?.get(position)?.getMenuAction()
            StyleHelper.setBgImage(holder.menu_item_image, menuItemStyle?.buttonImage, menuItemStyle?.buttonImage)
            StyleHelper.setBgImage(holder.menu_item_image_checked, menuItemStyle?.buttonImageSelected, menuItemStyle?.buttonImageSelected)
            // The label is shown only when the localized text is non-empty, and it is hidden with
            // GONE so that it takes no space.
            if (!TextUtils.isEmpty(I18N.get(menuItemStyle?.text))) {
                StyleHelper.applyButtonFontStyle(holder.menuItemText, menuItemStyle)
                holder.menuItemText.visibility = View.VISIBLE
                holder.menuItemText.text = I18N.get(menuItemStyle?.text)
            } else {
                holder.menuItemText.visibility = View.GONE
            }

            // The notice styles are applied on every bind, even when the badge ends up hidden.
            StyleHelper.applyLabelStyle(holder.bonusCountLabel, noticeLabelStyle)
            StyleHelper.setBgImage(holder.bonusCountLabel, noticeLabelBackgroundStyle?.url)
            // Because holders are recycled, each badge-related branch sets the badge container's
            // visibility itself. A count of 0 hides the badge, and an item with no action also has
            // its badge hidden.
            if (action != null) {
                when (action) {
                    Action.FreeSpinBonus //updates indicator for free spins
                    -> {
                        holder.bonusCountContainer.visibility = View.VISIBLE
                        holder.bonusCountLabel.text = itemStateProvider.freeSpinsCount.toString()
                        if (itemStateProvider.freeSpinsCount == 0) {
                            holder.bonusCountContainer.visibility = View.GONE
                        }
                    }

                    Action.GoldenChip //updates indicator for golden chips
                    -> {
                        holder.bonusCountContainer.visibility = View.VISIBLE
                        holder.bonusCountLabel.text = itemStateProvider.goldenChipsCount.toString()
                        if (itemStateProvider.goldenChipsCount == 0) {
                            holder.bonusCountContainer.visibility = View.GONE
                        }
                    }

                    Action.Sounds //updates image, If sounds enabled, image will be shown on menu.
                    -> {
                        setImageState(holder, itemStateProvider.isSoundEnabled)
                    }

                    Action.LeftRightHand //updates image, If LHM enabled, checked image will be shown on menu.
                    -> {
                        setImageState(holder, !itemStateProvider.isLeftHandMode)
                    }
                    Action.ServerTime//updates image, If ServerTime enabled, image will be shown on menu.
                    -> {
                        setImageState(holder, itemStateProvider.isServerTimeEnabled)
                    }
                    Action.OpenUrl//updates indicator for leaderboards
                    -> {
                        // Only URL items whose url equals the leaderboard discovery code show a
                        // badge, counting the available leaderboards. A null url does not match
                        // and takes the else branch.
                        if (menuItems?.get(position)?.button?.actionData?.url.equals(ILeaderboardHelper.discoveryCode)) {
                            holder.bonusCountContainer.visibility = View.VISIBLE
                            holder.bonusCountLabel.text = itemStateProvider.leaderboardsAvailable.size.toString()
                            if (itemStateProvider.leaderboardsAvailable.size == 0) {
                                holder.bonusCountContainer.visibility = View.GONE
                            }
                        } else {
                            // Other URL items have no badge; recycled holders may still show one.
                            holder.bonusCountContainer.visibility = View.GONE
                        }
                    }
                    else -> {
                        holder.bonusCountContainer.visibility = View.GONE
                    }
                }
            } else {
                holder.bonusCountContainer.visibility = View.GONE
            }
            // A new listener is attached on each bind, capturing the current action, holder and
            // position.
            holder.menu_item_holder.setOnClickListener(GameMenuItemClickListener(this, action, holder, position))
        }

        /**
         * Swaps which of the two images is visible, treating every state other than VISIBLE on the
         * plain image as the checked state.
         */
        internal fun switchItemView(menu_item_holder: ViewHolder) {
            if (menu_item_holder.menu_item_image!!
                            .visibility == View.VISIBLE) {
                menu_item_holder.menu_item_image!!.visibility = View.GONE
                menu_item_holder.menu_item_image_checked!!.visibility = View.VISIBLE
            } else {
                menu_item_holder.menu_item_image!!.visibility = View.VISIBLE
                menu_item_holder.menu_item_image_checked!!.visibility = View.GONE
            }
        }

        /**
         * true shows the plain image and false shows the checked one. The LeftRightHand case
         * passes the negation of left-hand mode.
         */
        private fun setImageState(menu_item_holder: ViewHolder, isDefault: Boolean) {
            if (isDefault) {
                menu_item_holder.menu_item_image!!.visibility = View.VISIBLE
                menu_item_holder.menu_item_image_checked!!.visibility = View.GONE
            } else {
                menu_item_holder.menu_item_image!!.visibility = View.GONE
                menu_item_holder.menu_item_image_checked!!.visibility = View.VISIBLE
            }
        }

        /**
         * Looks up the row's views once per holder. Each !! throws if menu_item_layout lacks that
         * id, while the background image may be missing.
         */
        inner class ViewHolder (private val layoutView: View) : RecyclerView.ViewHolder(layoutView) {
            var menu_item_holder: View
            var menu_item_image: ImageView
            var menu_item_image_checked: ImageView
            var menuItemText: TextView
            var bonusCountLabel: TextView
            var bonusCountContainer: RelativeLayout
            var bonusCountBackground: ImageView? = null

            init {
                bonusCountContainer = layoutView.findViewById(R.id.bonus_count_container)!!
                bonusCountBackground = layoutView.findViewById(R.id.background)
                bonusCountLabel = layoutView.findViewById(R.id.bonus_count)!!
                menuItemText = layoutView.findViewById(R.id.menu_item_text)!!
                menu_item_image_checked = layoutView.findViewById(R.id.menu_item_image_checked)!!
                menu_item_image = layoutView.findViewById(R.id.menu_item_image)!!
                menu_item_holder = layoutView.findViewById(R.id.menu_item_holder)!!
            }
        }
    }


}
