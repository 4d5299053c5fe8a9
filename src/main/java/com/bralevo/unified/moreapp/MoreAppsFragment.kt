/*
 * A screen that lists more apps in a recycler under a header bar, followed by a footer section.
 * createPresenter takes the middle layer from the application and builds the presenter.
 * onViewCreated then reads the screen style through that middle layer, so it depends on
 * createPresenter having run first. Taps on app tiles go from the apps section to the presenter,
 * and the app lists come back through showApps.
 */
package com.bralevo.unified.moreapp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.recycler.SectionableRecyclerAdapter

class MoreAppsFragment : HeaderFragment<MoreAppsContract.Presenter, MoreAppsContract.Navigator>(), MoreAppsContract.View {

    private var middleLayer: MiddleLayer? = null

    private var adapter: SectionableRecyclerAdapter? = null
    private var appsListView: RecyclerView? = null
    private lateinit var appsSection: MoreAppsSection
    private var appBarLayout: AppBarLayout? = null

    override fun getScreenName(): String = "home"

    override fun getConfigType(): String = "screen_more:more"

    override fun createPresenter(savedInstanceState: Bundle?): MoreAppsContract.Presenter {
        middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        // The navigator must already be set when this runs.
        return MoreAppsPresenter(this, navigator!!, middleLayer!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_more_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val style = middleLayer!!.lobbyRepository.commonStyles.requireConfigStyle(getConfigType())

        headerView.addMode(1)
        headerView.setTitle(I18N.get("LOBBY_MORE_APPS_SCREEN_TITLE"))

        appsListView = findViewById(R.id.settings_list) as RecyclerView?

        adapter = SectionableRecyclerAdapter(null)
        appsListView!!.adapter = adapter

        // Because of the non-null assertion below, the screen style must contain this tile entry.
        val tileStyle = style.getContentStyle(APP_ITEM_ID)

        // This resolves through the overridden getContext, so it is the host activity.
        val context = context
        // The section starts empty and showApps fills it. Both callbacks only forward to the
        // presenter.
        appsSection = MoreAppsSection(context, ArrayList(), object : MoreAppsSection.OnItemClickListener {
            override fun onItemClick(appModel: AppInfo, downloadItem: DownloadItem?) {
                presenter!!.onItemClick(appModel, downloadItem)
            }

            override fun onProgressClick(downloadItem: DownloadItem) {
                presenter!!.onProgressClick(downloadItem)
            }
        }, tileStyle!!)
        adapter!!.addSection(appsSection)

        appsListView!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter!!.addSection(FooterSection(context))

        // The footer decoration is built from this app bar, so the layout must contain
        // main_appbar.
        appBarLayout = findViewById(R.id.main_appbar) as AppBarLayout?
        appsListView!!.addItemDecoration(FooterItemDecoration(appBarLayout!!))
    }

    override fun showApps(appModels: List<AppInfo>) {
        // Hands the whole list to the apps section.
        appsSection.setData(appModels)
    }

    override fun scrollContentUp() {
        // The app bar expansion and the scroll to the first row are both animated.
        appBarLayout!!.setExpanded(true, true)
        appsListView!!.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the list's reference to the adapter.
        appsListView!!.adapter = null
    }

    /**
     * Returns the host activity rather than the fragment's own context. requireActivity throws if
     * the fragment is not attached.
     */
    override fun getContext(): Context {
        return requireActivity()
    }


    class Builder : HeaderFragment.Builder<MoreAppsFragment>() {
        override fun createFragment(): MoreAppsFragment {
            return MoreAppsFragment()
        }
    }

    companion object {

        private val APP_ITEM_ID = "tile_more_from:more_from_tile"

        /**
         * Builds the screen with a back button and without search.
         */
        fun newInstance(): MoreAppsFragment {
            return MoreAppsFragment.Builder()
                    .withBack()
                    .noSearch()
                    .build()
        }
    }
}
