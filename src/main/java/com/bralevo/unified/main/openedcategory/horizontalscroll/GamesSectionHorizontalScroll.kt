/*
 * Shows one category as a single-row section in an outer list: a header with a title, an optional
 * background and a "more" button, above a horizontally scrolling nested RecyclerView of game
 * tiles. The section keeps the layout, tile type, listeners and more-button visibility given
 * through its setters. createViewHolder reads layoutId, and bindViewHolder passes the other values
 * into ViewHolder.bind, so the setters must run before the holder is created or bound. The
 * ViewHolder applies the section style once in init, and each bind builds a new GamesAdapter from
 * the section's game list and swaps it into the nested list. Tapping "more" asks the middle layer
 * for the category's games and hands them to the listener.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.OnMoreClickListener
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.NestedRecyclerViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

class GamesSectionHorizontalScroll(
    context: Context,
    private val middleLayer: IMiddleLayer,
    private val category: Category,
    games: List<LobbyGameInfo>,
    private val viewFactory: GameItemViewFactory,
    private val columns: Float,
    private val sectionStyle: Style,
    private val gameItemStyle: Style,
    private val sectionId: String,
) : SingleRowSection<GamesSectionHorizontalScroll.ViewHolder>(context) {

    private var high = false

    private var type: IGameItemView.Type = IGameItemView.Type.TILE_10x10

    /**
     * Holds a View visibility constant and starts as View.GONE, so the button stays hidden unless
     * setMoreButtonVisibility is called.
     */
    private var moreButtonVisibility = View.GONE

    /**
     * The layout needs views with the ids more, categoryTitle and gamesRecyclerView, because init
     * asserts they are non-null; categoryBackground may be absent.
     */
    private var layoutId = R.layout.view_openedcategory_section_horizontal

    private var moreClickListener: OnMoreClickListener? = null
    private var gameClickListener: IGameItemView.ICallback? = null

    /**
     * Copied into a new ArrayList, so later changes to the caller's list do not reach the adapters
     * built in bind.
     */
    private val games = ArrayList(games)

    /**
     * Has an effect only on holders created after the call, because createViewHolder reads
     * layoutId.
     */
    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setMoreClickListener(moreClickListener: OnMoreClickListener) {
        this.moreClickListener = moreClickListener
    }

    fun setGameClickListener(gameClickListener: IGameItemView.ICallback) {
        this.gameClickListener = gameClickListener
    }

    fun setMoreButtonVisibility(visibility: Int) {
        moreButtonVisibility = visibility
    }

    fun setType(type: IGameItemView.Type) {
        this.type = type
    }

    fun setHigh(high: Boolean) {
        this.high = high
    }

    /**
     * Ignores position. Each call passes the section's current values, so a setter called after a
     * bind shows up on the next bind.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(
            category,
            games,
            gameClickListener,
            moreClickListener,
            moreButtonVisibility,
            sectionId
        )

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(layoutId, parent, false)
        return ViewHolder(view, parent)
    }

    // region Nested types
    inner class ViewHolder(itemView: View, private val parent: ViewGroup) :
        NestedRecyclerViewHolder(itemView), View.OnClickListener {

        // region Properties
        val moreButton: AppCompatButton
        val background: View?
        val title: TextView

        override val nestedRecyclerView: RecyclerView

        /**
         * Stays null until the first bind, and onClick does nothing while either field is null.
         */
        private var category: Category? = null
        private var moreClickListener: OnMoreClickListener? = null
        // endregion

        // region Constructors
        init {
            // The section's elevation is used as a dp margin on all four sides, so an elevation of
            // 4 gives a margin of dpToPixels(4) on each side. A null or zero elevation, or layout
            // params that are not MarginLayoutParams, leave the margins unchanged.
            val margin = sectionStyle.elevation ?: 0
            val lp = itemView.layoutParams
            if (margin > 0 && lp is ViewGroup.MarginLayoutParams) {
                val padding = AndroidUtils.dpToPixels(itemView.context, margin)
                lp.setMargins(padding, padding, padding, padding)
            }
            StyleHelper.applyViewStyle(itemView, sectionStyle)

            moreButton = itemView.findViewById(R.id.more)!!
            background = itemView.findViewById(R.id.categoryBackground)
            moreButton.text = I18N.get("LOBBY_CATEGORY_BUTTON_MORE")
            moreButton.setOnClickListener(this)

            title = itemView.findViewById(R.id.categoryTitle)!!
            nestedRecyclerView = itemView.findViewById(R.id.gamesRecyclerView)!!
            // The horizontal list does not pass its scrolling to a nested-scrolling parent.
            nestedRecyclerView.isNestedScrollingEnabled = false
            val rvLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // Zero means no extra tiles are prefetched when the nested list scrolls into the outer
            // list.
            rvLayoutManager.initialPrefetchItemCount = 0
            nestedRecyclerView.layoutManager = rvLayoutManager

            val categoryTitleStyle = sectionStyle.getContentStyle(LABEL_CATEGORY_TITLE)
            StyleHelper.applyLabelStyle(title, categoryTitleStyle)

            if (background != null) {
                // The landscape image is used only in landscape and only when it is set. In every
                // other case the portrait image is used if present, so it is also the fallback in
                // landscape.
                if (AndroidUtils.isLandscape(itemView.context) &&
                    sectionStyle.backgroundImageLandscape != null
                )
                    StyleHelper.setBgImage(
                        background,
                        sectionStyle.backgroundImageLandscape
                    )
                else
                    sectionStyle.backgroundImagePortrait?.let { StyleHelper.setBgImage(background, it) }
            }
        }
        // endregion

        // region Overridden methods
        override fun bind(position: Int) {
        }


        /**
         * The games are fetched from the middle layer at click time rather than taken from the
         * section's own list.
         */
        override fun onClick(v: View) {
            category?.let { category ->
                moreClickListener?.let { listener ->
                    val gamesInCategoryIn =
                        middleLayer.gameLayer.getLobbyGames(category)
                    listener.onMoreClicked(category, gamesInCategoryIn)
                }
            }
        }
        // endregion

        // region Public methods
        fun bind(
            category: Category,
            games: List<LobbyGameInfo>,
            gameClickListener: IGameItemView.ICallback?,
            moreClickListener: OnMoreClickListener?,
            moreButtonVisibility: Int,
            sectionId: String,
        ) {
            this.category = category
            title.text = category.name
            moreButton.visibility = moreButtonVisibility
            // The style is applied again on every bind, so a reused holder picks it up fresh.
            val moreButtonStyle = sectionStyle.getContentStyle(BUTTON_MORE)
            StyleHelper.applyButtonStyle(moreButton, moreButtonStyle)
            val moreButtonBorderColor = moreButtonStyle?.borderColor
            // When a border color is set, the default background and tint are cleared first, so
            // the button ends up transparent with only the styled border.
            if (moreButtonBorderColor != null) {
                moreButton.setBackgroundDrawable(null)
                moreButton.setSupportBackgroundTintList(null)
                StyleHelper.setViewTransparentWithBorder(moreButton, moreButtonStyle)
            }
            this.moreClickListener = moreClickListener
            // The key string is the category id followed by the holder class's simple name,
            // "ViewHolder".
            val adapter = GamesAdapter(
                games, gameClickListener, middleLayer,
                viewFactory, columns, gameItemStyle,
                category.id + javaClass.simpleName, sectionId
            )
            adapter.type = type
            // Passing false keeps the current tile views instead of recycling them all, so the new
            // adapter can rebind them.
            nestedRecyclerView.swapAdapter(adapter, false)
        }
        // endregion
    }

    companion object {
        // region Constants
        const val BUTTON_MORE = "button:more"
        const val LABEL_CATEGORY_TITLE = "label:category_title"
        // endregion
    }
    // endregion
}
