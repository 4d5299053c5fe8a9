/*
 * Shows a list of games inside a FrameLayout that is inflated from a layout resource and holds a
 * RecyclerView. newInstance inflates the view and stores the middle layer and item style.
 * onFinishInflate, which runs during that inflation, finds the recycler and picks its layout
 * manager once. update then builds a new GameAdvisorGamesAdapter from a GamesItem, so it must come
 * after newInstance has been given a non-null middle layer and style.
 */
package com.bralevo.unified.gameadvisor.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorGamesAdapter
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class GameAdvisorGamesView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var middleLayer: IMiddleLayer? = null
    private var gameItemStyle: Style? = null
    private var recycler: RecyclerView? = null
    private var adapter: GameAdvisorGamesAdapter? = null
    private var isGrid = false

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Children can only be found once inflation has finished. The layout manager is set only
        // here, so a later change of orientation does not change it unless the view is inflated
        // again.
        recycler = findViewById<View>(R.id.recycler) as RecyclerView
        recycler!!.setHasFixedSize(false)
        recycler!!.layoutManager = createLayoutManager()
    }

    fun update(item: GameAdvisorModel.GamesItem, callback: GameAdvisorAdapterCallback?) {
        val ctx = context
        val pageItemCountProvider = ctx.resources
        val withPageItemCountProvider = TypedValue()
        // Reading through TypedValue with resolveRefs set lets the raw float be taken below,
        // instead of a value converted to pixels.
        resources.getValue(R.dimen.game_advisor_page_item_count, withPageItemCountProvider, true)

        // The game list, the callback, the middle layer and the style are all asserted non-null,
        // so a missing one throws here rather than in the adapter.
        val gameBlocks = item.gameInfoList!!
        // Only in landscape does the adapter receive the resource float; in portrait it receives
        // 0f.
        val withPageItemCount = if (AndroidUtils.isLandscape(ctx)) withPageItemCountProvider.float else 0f
        // The callback must also implement IGameItemView.ICallback, or this cast throws.
        val gamesCallback = callback!! as IGameItemView.ICallback
        // Each call replaces the previous adapter with a new one built from the current item.
        adapter = GameAdvisorGamesAdapter(gameBlocks, withPageItemCount, gamesCallback, middleLayer!!, gameItemStyle!!)
        recycler!!.adapter = adapter
    }

    // Phones in landscape get a horizontal list, everything else a grid
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        val context = context
        return if (!AndroidUtils.isLandscape(context) || AndroidUtils.isTablet(context)) {
            // A portrait phone uses the phone column count. A tablet in either orientation uses
            // the tablet count. Only a landscape phone reaches the horizontal list.
            val columnCount = context.resources.getInteger(
                    if (AndroidUtils.isTablet(context)) R.integer.game_advisor_tablet_grid_column_count
                    else R.integer.game_advisor_grid_column_count)
            GridLayoutManager(context, columnCount)
        } else {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    companion object {
        /**
         * The layout's root must be a GameAdvisorGamesView, or the cast fails. The fields are
         * assigned after onFinishInflate has already run inside inflate.
         */
        fun newInstance(context: Context?, middleLayer: IMiddleLayer?, gameItemStyle: Style?): GameAdvisorGamesView = View.inflate(context, R.layout.view_game_advisor_content_games, null).let {
            (it as GameAdvisorGamesView).also {
                it.middleLayer = middleLayer
                it.gameItemStyle = gameItemStyle
            }
        }
    }
}
