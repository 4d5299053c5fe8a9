/*
 * Renders one game row in the search list. It shows the game's name and, for the "type2" screen
 * type, a background and divider chosen by the row's place in the list. It then applies the
 * optional style and shows either the search icon or the recently played icon. The child views are
 * looked up in onFinishInflate, so update works only on an instance inflated from the layout, as
 * newInstance does. gameInfo keeps the last bound item so click handlers can read it later.
 */
package com.bralevo.unified.inappsearch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat

import com.bralevo.middle.model.config.lobby.SearchScreenType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.StyleHelper

class SearchGameView : RelativeLayout {

    /**
     * Holds the item from the most recent update call and stays null until then; only this class
     * can set it.
     */
    var gameInfo: LobbyGameInfo? = null
        private set

    private lateinit var title: TextView
    private lateinit var divider: View

    private lateinit var searchIcon: ImageView
    private lateinit var recentlyPlayedIcon: ImageView
    private lateinit var playIcon: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The lateinit child fields are assigned only here, so calling update on a view built by a
     * constructor alone, without inflation, throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById<View>(R.id.gameTitle) as TextView
        divider = findViewById(com.playgunlake.app.play.us.R.id.divider)!!
        searchIcon = findViewById<View>(R.id.searchIcon) as ImageView
        recentlyPlayedIcon = findViewById<View>(R.id.recentlyPlayedIcon) as ImageView
        playIcon = findViewById<View>(R.id.playIcon) as ImageView
    }

    fun update(
        gameInfo: LobbyGameInfo,
        isFirst: Boolean,
        isLast: Boolean,
        fromHistory: Boolean,
        @SearchScreenType searchScreenType: String,
        style: Style?
    ) {
        this.gameInfo = gameInfo
        title.text = gameInfo.name

        // Type 2 items get a background that depends on their position in the list
        if ("type2" == searchScreenType) {
            // The cast assumes the divider's parent gives it margin layout params; the compat
            // helper sets the start margin so it follows layout direction.
            MarginLayoutParamsCompat.setMarginStart(
                divider.layoutParams as MarginLayoutParams,
                resources.getDimensionPixelSize(R.dimen.search_list_item_type2_divider_margin_start)
            )
            // The divider is made visible again on every call because a recycled row may have had
            // it hidden by the single-item case below.
            divider.visibility = View.VISIBLE

            // A list of one item is both first and last, so it gets no divider and the single-item
            // background; this check must come first because either flag alone would match a later
            // branch.
            if (isFirst && isLast) {
                divider.visibility = View.GONE
                setBackgroundResource(R.drawable.search_item_one_background)
            } else if (isFirst) {
                setBackgroundResource(R.drawable.search_item_first_background)
            } else if (isLast) {
                setBackgroundResource(R.drawable.search_item_last_background)
            } else {
                setBackgroundResource(R.drawable.search_item_common_background)
            }
        }

        // The style runs after the position backgrounds, so what it sets on this view comes last;
        // with a null style the earlier backgrounds stay.
        if (style != null) {
            StyleHelper.applyBackground(this, style, true)
            StyleHelper.applyLabelStyle(title, style.getContentStyle("label:game_title"))
            StyleHelper.applyImageStyle(searchIcon, style.getContentStyle("imageview:search_icon"))
            StyleHelper.applyImageStyle(recentlyPlayedIcon, style.getContentStyle("imageview:recently_search_icon"))
            StyleHelper.applyImageStyle(playIcon, style.getContentStyle("imageview:play_icon"))
            StyleHelper.applyViewStyle(divider, style.getContentStyle("separator:separator_"))
        }

        // Exactly one of the two icons shows: history rows get the recently played icon and all
        // other rows get the search icon.
        searchIcon.visibility = if (fromHistory) View.GONE else View.VISIBLE
        recentlyPlayedIcon.visibility = if (fromHistory) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * The layout root must be a SearchGameView; when attach is true, inflate returns the
         * parent instead, so the cast holds only with attach false.
         */
        fun newInstance(context: Context, parent: ViewGroup, attach: Boolean): SearchGameView {
            return LayoutInflater.from(context)
                .inflate(R.layout.view_game_item_search, parent, attach) as SearchGameView
        }
    }

}
