/*
 * Shows a titled, swipeable section of apps split into pages of a fixed column count, with a dot
 * indicator. onFinishInflate reads the column count, finds the child views, sets the localized
 * title and attaches the adapter. It also links page changes to the dots. applyStyle and init both
 * reach into fields set there, so they only work on an instance that has finished inflating.
 * setApps slices the list into AppsPage chunks and hands them to the adapter.
 */
package com.bralevo.unified.main.moreapps

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.bannerview.IndicatorView

class MoreAppsView : LinearLayout {

    companion object {
        fun newInstance(context: Context, parent: ViewGroup): MoreAppsView {
            val view = LayoutInflater.from(context).inflate(R.layout.view_more_apps_section, parent, false)
            return view as MoreAppsView
        }
    }

    private var viewPager: ViewPager? = null
    private var adapter: MoreAppsAdapter? = null
    private var dots: IndicatorView? = null
    /**
     * Apps per page, read from an integer resource. setApps divides by it, so it must be positive.
     */
    private var columns: Int = 0
    private var sectionTitle: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        columns = resources.getInteger(R.integer.more_apps_section_columns)
        viewPager = findViewById(R.id.more_apps_pager)
        dots = findViewById(R.id.more_apps_dots)

        sectionTitle = findViewById(R.id.sectionTitle)
        sectionTitle!!.setText(I18N.get("LOBBY_OTHER_APPS_SECTION_TITLE"))

        adapter = MoreAppsAdapter()
        viewPager!!.setAdapter(adapter)
        // Moves the selected dot whenever the user swipes to another page, keeping the indicator
        // in step with the pager.
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                dots!!.setSelected(position)
            }
        })
    }

    /**
     * A null style leaves the default look unchanged. The tile style is forwarded to the adapter
     * only when the "style:app_tile_" content style exists.
     */
    fun applyStyle(otherAppsStyle: Style?) {
        if (otherAppsStyle != null) {
            StyleHelper.applyLabelStyle(sectionTitle!!, otherAppsStyle.getContentStyle("label:title"))
            StyleHelper.applyViewStyle(this, otherAppsStyle)
            val appStyle = otherAppsStyle.getContentStyle("style:app_tile_")
            if (appStyle != null) {
                adapter!!.setItemStyle(appStyle)
            }
        }
    }

    fun setApps(apps: List<AppInfo>) {
        val appsCount = apps.size
        // Ceiling division: with 4 columns and 10 apps, this gives 2 + 1 = 3 pages holding apps
        // [0,4), [4,8) and [8,10).
        val pagesCount = appsCount / columns + (if (appsCount % columns > 0) 1 else 0)
        val appPages = ArrayList<AppsPage>()
        for (i in 0 until pagesCount) {
            // Math.min caps the last slice at the list size. subList returns a view of apps rather
            // than a copy, so the pages share the caller's list.
            appPages.add(AppsPage(apps.subList(i * columns, Math.min(appsCount, (i + 1) * columns))))
        }
        adapter!!.setPages(appPages)
        // With zero or one page, swiping does nothing, so the indicator is hidden. Otherwise it is
        // sized to the page count and reset to the first page.
        if (pagesCount > 1) {
            dots!!.setBannersCount(appPages.size)
            dots!!.setSelected(0)
            dots!!.setVisibility(View.VISIBLE)
        } else {
            dots!!.setVisibility(View.GONE)
        }
    }

    /**
     * Overridden only to make state saving public so the owning view holder can call it directly.
     */
    public override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
    }

    /**
     * Passes the model and listener to the adapter so its pages can build clickable tiles.
     */
    fun init(moreAppsModel: MoreAppsModel, onItemClickListener: AppItemView.OnItemClickListener) {
        adapter!!.init(moreAppsModel, onItemClickListener)
    }
}
