/*
 * Lists the sub tabs of a tab in a vertical RecyclerView centred inside a FrameLayout.
 * onFinishInflate sets up the recycler once. Each update call installs a new
 * GameAdvisorSubTabsAdapter whose single click listener reports which sub tab was tapped.
 */
package com.bralevo.unified.gameadvisor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.gameadvisor.GameAdvisorModel
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorAdapterCallback
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorSubTabsAdapter

class GameAdvisorSubTabsView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var recycler: RecyclerView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        recycler = findViewById<View>(R.id.recycler) as RecyclerView
        // Fixed size is declared here, unlike the games view, which sets it to false.
        recycler!!.setHasFixedSize(true)
        recycler!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (recycler!!.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
    }

    fun update(item: GameAdvisorModel.TabsItem, callback: GameAdvisorAdapterCallback, styleConfig: Style?) {
        val subItems = item.subItemList
        // The listener relies on every clicked view carrying a GameAdvisorModel.Item as its tag,
        // and it passes the parent TabsItem along with that item. styleConfig must be non-null, or
        // the !! throws.
        recycler!!.adapter = GameAdvisorSubTabsAdapter(
                subItems,
                View.OnClickListener { v -> callback.onSubTabClicked(item, v.tag as GameAdvisorModel.Item) },
                styleConfig!!
        )
    }

    companion object {
        /**
         * Inflates with no parent; the cast requires the layout root to be a
         * GameAdvisorSubTabsView.
         */
        fun newInstance(context: Context?): GameAdvisorSubTabsView = View.inflate(context, R.layout.view_game_advisor_content_sub_tabs, null).let {
            it as GameAdvisorSubTabsView
        }
    }
}
