/*
 * Shows version, build, assets version and date labels on the about screen, below a header with a
 * back button. createPresenter takes the middle layer from the application and builds an
 * AboutPresenter. onViewCreated relies on that middle layer already being set, or its !! throws.
 * It then binds and styles four labels and links the footer layout to the app bar and the scroll
 * view. The presenter later calls showInfo, which fills three labels and hides the fourth.
 */
package com.bralevo.unified.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper

class AboutFragment : HeaderFragment<AboutContract.Presenter, AboutContract.Navigator>(), AboutContract.View {

    /**
     * This is the same style type that onViewCreated looks up in the common styles.
     */
    override fun getConfigType(): String = STYLE_CONFIG_TYPE

    /**
     * Set only in createPresenter; onViewCreated and the presenter both depend on it.
     */
    private var middleLayer: MiddleLayer? = null

    /**
     * These are assigned in onViewCreated, and showInfo dereferences them with !!, so showInfo
     * must not run before the view exists.
     */
    private var versionNumberView: TextView? = null
    private var assetsVersionView: TextView? = null
    private var dateView: TextView? = null
    private var componentsVersion: TextView? = null

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var footerCoordinatorLayout: FooterCoordinatorLayout

    /**
     * nestedScrollView is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getDependencyLayoutParams(): ViewGroup.LayoutParams =
            nestedScrollView.layoutParams

    override fun createPresenter(savedInstanceState: Bundle?): AboutContract.Presenter {
        // A retained fragment instance keeps middleLayer and its presenter across configuration
        // changes instead of being recreated.
        retainInstance = true
        middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        // Throws if navigator has not been provided before presenter creation.
        return AboutPresenter(this, navigator!!, middleLayer!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = middleLayer!!.lobbyRepository.commonStyles.requireConfigStyle(STYLE_CONFIG_TYPE)
        headerView.addMode(1)
        headerView.setTitle(I18N.get("LOBBY_ABOUT_SCREEN_TITLE"))
        versionNumberView = findViewById<TextView>(R.id.version_number)
        assetsVersionView = findViewById<TextView>(R.id.assets_version)
        dateView = findViewById<TextView>(R.id.date)
        componentsVersion = findViewById<TextView>(R.id.componentsVersion)

        // All four labels share one content style taken from the screen's config style.
        val aboutTextStyle = style.getContentStyle(LABEL_ABOUT_TEXT)
        StyleHelper.applyLabelStyle(versionNumberView!!, aboutTextStyle)
        StyleHelper.applyLabelStyle(assetsVersionView!!, aboutTextStyle)
        StyleHelper.applyLabelStyle(dateView!!, aboutTextStyle)
        StyleHelper.applyLabelStyle(componentsVersion!!, aboutTextStyle)

        appBarLayout = view.findViewById(R.id.main_appbar)!!
        nestedScrollView = view.findViewById(R.id.scroll_view)!!
        footerCoordinatorLayout = view.findViewById(R.id.footer_coordinator_layout)!!
        // This registers the scroll view, whose layout params getDependencyLayoutParams returns,
        // as the child that follows the app bar.
        footerCoordinatorLayout.setDependantChildView(nestedScrollView)
        footerCoordinatorLayout.setDependency(appBarLayout)
    }

    override fun showInfo(aboutInfo: AboutInfo) {
        // For example, versionName "2.3" and buildNumber 45 give the localized label followed by
        // ": 2.3.45".
        val versionNumber = String.format("%s: %s.%s", I18N.get("ABOUT_SCREEN_VERSION_NUMBER"), aboutInfo.versionName, aboutInfo.buildNumber)
        versionNumberView!!.text = versionNumber

        val assetsVersion = String.format("%s: %s", I18N.get("ABOUT_SCREEN_ASSETS_VERSION"), aboutInfo.assetsVersion)
        assetsVersionView!!.text = assetsVersion

        val date = String.format("%s: %s", I18N.get("ABOUT_SCREEN_DATE"), aboutInfo.date)
        dateView!!.text = date

        // The components label is styled but never given text here, and it is hidden on every
        // call.
        componentsVersion!!.visibility = View.GONE
    }

    class Builder : HeaderFragment.Builder<AboutFragment>() {
        override fun createFragment(): AboutFragment = AboutFragment()
    }

    companion object {
        /**
         * The header is configured with a back action and without search before the fragment is
         * built.
         */
        fun newInstance(): AboutFragment = Builder()
                .withBack()
                .noSearch()
                .build()

        val LABEL_ABOUT_TEXT: String = "label:about_text"

        @LobbyCommonStyles.ConfigType
        private val STYLE_CONFIG_TYPE: String = "screen_about:about"
    }

    override fun getScreenName(): String = "about"

}
