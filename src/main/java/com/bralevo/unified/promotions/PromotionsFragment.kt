/*
 * Shows the promotions screen: a vertical list of promotion banners followed by a footer, or a
 * placeholder when there are none. The presenter decides which one to show by calling
 * showPromotions or showNoPromotionsView. Both rely on the views that onViewCreated assigns to the
 * lateinit fields, so they must not run before it. Clicks on banners and info links go through the
 * callback object back to the presenter. A login-state subscription opened in onCreate and closed
 * in onDestroy re-tags the screen whenever the user logs in or out.
 */
package com.bralevo.unified.promotions

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.recycler.InvisibleItemLayouter
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.utils.AnimatorListener
import com.bralevo.unified.utils.StyleHelper
import rx.Subscription

class PromotionsFragment : HeaderFragment<PromotionsContract.Presenter, PromotionsContract.Navigator>(), PromotionsContract.View {

    private val handler = Handler()
    /**
     * Style config for this screen, looked up once on first access. It may be null, so every use
     * goes through safe calls.
     */
    private val pageConfigs by lazy { middle.lobbyRepository.commonStyles.getConfigStyle(getConfigType()) }

    /**
     * Passed into each PromotionSection and forwards item clicks to the presenter. The !! throws
     * if a click arrives while the presenter is null.
     */
    private val callback = object : PromotionsCallback {
        override fun onBannerClicked(promotionInfo: PagePromotionInfo) {
            presenter!!.onBannerClicked(promotionInfo)
        }

        override fun onMoreInfoClicked(url: String) {
            presenter!!.onMoreInfoClicked(url)
        }
    }

    private lateinit var adapter: SectionableRecyclerAdapter
    private lateinit var promotionsList: RecyclerView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var noPromotionsView: NestedScrollView
    private lateinit var footerCoordinatorLayout: FooterCoordinatorLayout

    private var loginStateSubscription: Subscription? = null

    override fun getScreenName(): String = "promotions"

    override fun getConfigType(): String = STYLE_CONFIG_TYPE

    override fun getAction(): Action = Action.OpenPromotions

    companion object {
        private const val CONFIG_PLACEHOLDER_NO_PROMOTIONS = "placeholder_no_promotions:no_promotions_placeholder"
        private const val CONFIG_LABEL_NO_PROMOTIONS = "label:empty_page_explanation_text"

        /**
         * The key for the screen's style config. It is read through getConfigType when pageConfigs
         * is first resolved.
         */
        @LobbyCommonStyles.ConfigType
        private var STYLE_CONFIG_TYPE = "screen_promotions:promotions"

        fun newInstance(): PromotionsFragment {
            return Builder()
                    .withMenu()
                    .noSearch()
                    .build()
        }
    }

    class Builder : HeaderFragment.Builder<PromotionsFragment>() {
        override fun createFragment(): PromotionsFragment {
            return PromotionsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only react when the login state actually changes
        loginStateSubscription = RxBridge.create(middle.userService.loginEventObservable)
                .distinctUntilChanged { first, second -> first.loginState == second.loginState }
                .subscribe { onLoginStateChanged(it) }
    }

    private fun onLoginStateChanged(loginEvent: LoginEvent) {
        // Any other login state is ignored, so only a settled logged-in or logged-out state
        // re-tags the screen.
        when (loginEvent.loginState) {
            LoginState.LoggedIn, LoginState.LoggedOut -> tagScreen()
            else -> {
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): PromotionsContract.Presenter {
        return PromotionsPresenter(this, navigator, middle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarLayout = view.findViewById(R.id.main_appbar)!!
        headerView.addMode(1)
        headerView.setTitle(I18N.get("LOBBY_PROMOTIONS_SCREEN_TITLE"))
        adapter = SectionableRecyclerAdapter(InvisibleItemLayouter(), null)
        promotionsList = view.findViewById(R.id.promotions_list)!!
        promotionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        promotionsList.adapter = adapter
        promotionsList.addItemDecoration(FooterItemDecoration(appBarLayout, false))
        // The no-promotions view starts in its layout-defined state. Its visibility is later
        // controlled only by showPromotions and showNoPromotionsView.
        noPromotionsView = requireViewById(R.id.no_promotions_view)
        StyleHelper.applyBackground(requireView().findViewById(R.id.screen_background)!!, pageConfigs)
        // If the text view is missing, the apply block is skipped. A missing placeholder or label
        // style yields a null style for StyleHelper.
        findViewById<TextView>(R.id.no_promotions_text)?.apply {
            text = I18N.get("LOBBY_PROMOTIONS_SCREEN_NO_PROMOTIONS_TEXT")
            val placeholderStyle = pageConfigs?.getContentStyle(CONFIG_PLACEHOLDER_NO_PROMOTIONS)

            val labelStyle: Style? = placeholderStyle?.getContentStyle(CONFIG_LABEL_NO_PROMOTIONS)
            StyleHelper.applyTextFieldStyle(this, labelStyle)
        }
        footerCoordinatorLayout = requireViewById(R.id.footer_coordinator_layout)
        // The footer layout starts out tracking the list. The show methods switch this target
        // between the list and the placeholder.
        footerCoordinatorLayout.setDependantChildView(promotionsList)
        footerCoordinatorLayout.setDependency(appBarLayout)
    }

    override fun showPromotions(promotions: List<PagePromotionInfo>) {
        // Everything is cleared before the sections are rebuilt. Repeated calls therefore replace
        // the content instead of stacking sections, and views from the old sections are not reused
        // from the pool.
        handler.removeCallbacksAndMessages(null)
        promotionsList.removeAllViews()
        promotionsList.recycledViewPool.clear()
        adapter.clearSections()
        adapter.addSection(PromotionSection(context, promotions.toMutableList(), callback))
        // When the configs give no answer (null), the lambda yields true.
        adapter.addSection(FooterSection(context) { isFooterAllowedByConfigs() ?: true })
        // This points the footer layout back at the list, because showNoPromotionsView may have
        // pointed it at the placeholder.
        footerCoordinatorLayout.setDependantChildView(promotionsList)
        promotionsList.visibility = View.VISIBLE
        noPromotionsView.visibility = View.GONE

        // The rise-up layout animation runs only on the first display. notifyDataSetChanged forces
        // a fresh layout pass, so the scheduled animation plays on the new items.
        if (isFirstShown()) {
            setNotFirstShown()
            promotionsList.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
            promotionsList.adapter!!.notifyDataSetChanged()
            promotionsList.scheduleLayoutAnimation()
        }
    }

    override fun showNoPromotionsView() {
        promotionsList.visibility = View.GONE
        footerCoordinatorLayout.setDependantChildView(noPromotionsView)
        if (isFirstShown()) {
            // Visibility is set in onAnimationStart, so the placeholder stays hidden until the
            // slide from the bottom actually begins.
            com.bralevo.unified.utils.AnimationUtils.animateViewFromBottom(noPromotionsView, 0, object : AnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    noPromotionsView.visibility = View.VISIBLE
                }
            })
        } else {
            // On later displays the placeholder appears at once, without animating.
            noPromotionsView.visibility = View.VISIBLE
        }
    }

    /**
     * Both scroll targets are reset whichever of them is visible, so the call works in either
     * state.
     */
    override fun scrollContentUp() {
        appBarLayout.setExpanded(true, true)
        promotionsList.smoothScrollToPosition(0)
        noPromotionsView.smoothScrollTo(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ending the subscription here stops login events from reaching a destroyed fragment. It
        // is the counterpart of the subscribe in onCreate.
        loginStateSubscription?.also {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        handler.removeCallbacksAndMessages(null)
    }

}
