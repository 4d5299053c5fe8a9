/*
 * Lays out one row of app tiles for a paged apps view. init stores the model, click listener and
 * style, and update clears the row, adds one tile per app, then pads the row with empty views up
 * to the column count read from resources once inflation finishes. init must run with non-null
 * values before update, because addAppView asserts all three with !!. Every cell has zero width
 * and weight 1, so each one takes an equal share of the row.
 */
package com.bralevo.unified.main.moreapps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.unified.R

class AppsPageView: LinearLayout {

    private var columns: Int = 0

    private var moreAppsModel: MoreAppsModel? = null
    private var onItemClickListener: AppItemView.OnItemClickListener? = null
    private var itemStyle: Style? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        fun newInstance(context: Context?, parent: ViewGroup?): AppsPageView {
            val view = LayoutInflater.from(context).inflate(R.layout.view_more_apps_page_view, parent, false)
            return view as AppsPageView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        columns = resources.getInteger(R.integer.more_apps_section_columns)
    }

    fun update(page: AppsPage) {
        // Clearing first lets the same view be reused for another page without stacking the old
        // tiles.
        removeAllViews()
        val pageApps = page.apps
        val appsCount = pageApps.size
        pageApps.forEach { addAppView(it) }
        // With 2 apps and 4 columns, two empty views are added, so tiles stay as wide as on a full
        // page. With more apps than columns, remainder is negative and the loop adds nothing.
        val remainder = columns - appsCount
        for (i in 0 until remainder) {
            addEmptyView()
        }
    }

    private fun addAppView(app: AppInfo) {
        val appItemView = AppItemView.newInstance(context, this)
        appItemView.applyStyle(itemStyle!!)
        appItemView.init(moreAppsModel!!, onItemClickListener!!)
        val params = (appItemView.layoutParams as LayoutParams) ?: LayoutParams(0, LayoutParams.MATCH_PARENT)
        params.width = 0
        params.weight = 1f
        appItemView.layoutParams = params
        appItemView.update(app)
        addView(appItemView)
    }

    private fun addEmptyView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_empty, this, false)
        val params = LayoutParams(0, LayoutParams.MATCH_PARENT)
        params.weight = 1f
        view.layoutParams = params
        addView(view)
    }


    fun init(moreAppsModel: MoreAppsModel?, onItemClickListener: AppItemView.OnItemClickListener?, itemStyle: Style?) {
        this.moreAppsModel = moreAppsModel
        this.onItemClickListener = onItemClickListener
        this.itemStyle = itemStyle
    }

}
