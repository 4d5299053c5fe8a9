/*
 * A LinearLayout that shows banner promotions as a paged carousel that advances on its own.
 * newInstance inflates the view, sets style, styleId, middleLayer and analytics, then calls
 * updateFrom, which subscribes to the middle layer's banner promotions, and then builds the pager
 * at once. Results arrive on the main thread in update, which refills the shared banners list and
 * builds or rebuilds the pager. Auto-advance works by a Handler posting updateRunnable every
 * updateRate milliseconds. stopUpdate and startUpdate save and restore the page through the
 * companion's lastSelected, which every BannerView instance shares.
 */
package com.bralevo.unified.view.bannerview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.cycledviewpager.CycledViewPager
import com.bralevo.unified.view.cycledviewpager.CycledViewPagerFactory
import com.bralevo.unified.view.cycledviewpager.PageAdapter

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class BannerView : LinearLayout, BannerViewListener {

    /**
     * Assigned by newInstance; loadBannerPromotions and getAdapter read it, so a load before that
     * throws.
     */
    internal lateinit var middleLayer: IMiddleLayer

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    internal val updateHandler = Handler()

    /**
     * The same list instance goes to every BannersViewAdapter, and update clears and refills it in
     * place rather than replacing it.
     */
    internal val banners = ArrayList<BannerInfo>()

    /**
     * Stays null until initBanner runs; update uses null or non-null to choose between a first
     * build and a rebuild.
     */
    internal var pager: CycledViewPager? = null

    internal var analytics: Analytics? = null

    internal var bannersIndicator: IndicatorView? = null

    private var previousImageView: ImageView? = null

    private var nextImageView: ImageView? = null

    /**
     * Delay in milliseconds between auto-advance posts.
     */
    internal var updateRate = DEFAULT_UPDATE_RATE

    internal var style: Style? = null

    private var listener: BannerViewListener? = null

    private var container: ViewGroup? = null

    private var subscription: Subscription? = null

    /**
     * Read with !! by initBanner (through BannerViewType.fromId) and by loadBannerPromotions.
     */
    internal var styleId: String? = null

    /**
     * Null until updateFrom sets it; onAttachedToWindow reloads only when it is set.
     */
    private var bannerContentId: String? = null

    private var title: TextView? = null

    private var moreButton: Button? = null

    private var titleBar: View? = null

    internal val updateRunnable = BannerViewAutoAdvanceRunnable(this)

    private val onUserInteractionCallback = BannerViewUserInteractionCallback(this)

    private val onPageChangeListener = BannerViewPageChangeListener(this)

    private val previousNextClickListener: View.OnClickListener = BannerViewPreviousNextClickListener(this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The casts throw if the inflated layout lacks one of these ids or holds a different view
     * type.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        container = findViewById<View>(R.id.banner_container) as ViewGroup
        bannersIndicator = findViewById<View>(R.id.bannersIndicator) as IndicatorView
        previousImageView = findViewById<View>(R.id.previous_imageview) as ImageView
        nextImageView = findViewById<View>(R.id.next_imageview) as ImageView
        title = findViewById<View>(R.id.promotionTitle) as TextView
        moreButton = findViewById<View>(R.id.more) as Button
        titleBar = findViewById<View>(R.id.titleBar)
    }

    /**
     * Covers a view that was detached before its result arrived, because detaching unsubscribes
     * and leaves banners empty.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (banners.isEmpty() && bannerContentId != null) {
            loadBannerPromotions()
        }
    }

    /**
     * Unsubscribing stops a late result from reaching update after detach, and stopUpdate saves
     * the current page and cancels the pending advance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subscription?.unsubscribe()

        stopUpdate()
    }

    override fun bannerSelected(promotionItem: PromotionItem) {
        fireBannerSelected(promotionItem)
    }

    override fun promotionsMoreButtonClicked() {
        listener?.promotionsMoreButtonClicked()
    }

    /**
     * Unlike the other forwarders, this one uses !!, so it throws when no listener was set.
     */
    override fun onMoreInfoClicked(url: String) {
        listener!!.onMoreInfoClicked(url)
    }

    fun updateFrom(bannerContentId: String) {
        this.bannerContentId = bannerContentId
        loadBannerPromotions()
    }

    /**
     * A null list counts as visible with no banners, because null?.isEmpty() gives null and the
     * elvis turns it into false. An empty list hides the view.
     */
    private fun update(promotions: List<BannerInfo>?) {

        // This boolean variable it's needed to control the show/hide functionalities
        val isVisible = !(promotions?.isEmpty() ?: false)

        if (!isVisible) {
            stopUpdate()
        }

        banners.clear()
        if (promotions != null) {
            banners.addAll(promotions)
        }
        // Height 0 together with GONE collapses the view inside its parent.
        layoutParams?.let { it.height = if (isVisible) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
        if (isVisible) {
            visibility = View.VISIBLE
            // The first result builds the pager. Because newInstance has already built one, a
            // result normally takes the rebuild path.
            pager?.let {
                reinitBanner()
            } ?: initBanner()
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Saves the current page into the shared lastSelected before it removes the pending advance.
     */
    fun stopUpdate() {
        pager?.let {
            lastSelected = it.currentItem
        }
        updateHandler.removeCallbacks(updateRunnable)
    }

    /**
     * The pager first moves to the page before the saved one, so the last assignment is always a
     * change of page. Removing callbacks before posting keeps at most one advance pending.
     */
    fun startUpdate() {
        if (lastSelected >= 0) {
            pager?.let {
                it.currentItem = lastSelected - 1
                pager!!.currentItem = lastSelected
                pager!!.setUntouchable(false)
            }
        }
        updateHandler.removeCallbacks(updateRunnable)
        updateHandler.postDelayed(updateRunnable, updateRate.toLong())
    }

    /**
     * Converts seconds to milliseconds, for example 6 becomes 6000, the default.
     */
    fun startUpdate(updateRateInSeconds: Int) {
        updateRate = updateRateInSeconds * 1000
        startUpdate()
    }

    fun setListener(listener: BannerViewListener) {
        this.listener = listener
    }

    fun fireBannerSelected(promotionItem: PromotionItem) {
        listener?.bannerSelected(promotionItem)
    }

    /**
     * Sizes the pager, picks arrows or indicator, adds the pager to the container, then styles the
     * title bar.
     */
    private fun initBanner() {

        val elevation = style!!.elevation!!
        // The margin applies only for positive elevation, converted from dp to pixels, and it is
        // used on both sides.
        val margin = if (elevation > 0)
            AndroidUtils.dpToPixels(context, elevation)
        else
            0

        var aspectRatio = 0f

        // The !! throws if no banner config exists for bannerContentId.
        val bannerInfo = middleLayer.repository.promotionsBannerConfig.get(bannerContentId)!!
        // A ratio comes from the current orientation only when both of its dimensions are
        // positive; portrait 16 by 9 gives about 1.78.
        if (AndroidUtils.isLandscape(context) && bannerInfo.aspectHeightLandscape > 0 && bannerInfo.aspectWidthLandscape > 0) {
            aspectRatio = bannerInfo.aspectWidthLandscape / bannerInfo.aspectHeightLandscape.toFloat()
        } else if (!AndroidUtils.isLandscape(context) && bannerInfo.aspectWidthPortrait > 0 && bannerInfo.aspectHeightPortrait > 0) {
            aspectRatio = bannerInfo.aspectWidthPortrait / bannerInfo.aspectHeightPortrait.toFloat()
        }
        // The height is the usable width divided by the ratio. For example, a 1080 px screen, no
        // margin and ratio 16/9 give 607.5, which rounds to 608. With no ratio, 0 means the type
        // height is used.
        val `val`: Int = if (aspectRatio > 0) {
            Math.round((AndroidUtils.getScreenWidth() - margin * 2) / aspectRatio)
        } else {
            0
        }
        val bannerContainerType = BannerViewType.fromId(styleId!!)

        var bannersIndicatorHeight = 0

        val indicatorLayoutParam = bannersIndicator!!.layoutParams as FrameLayout.LayoutParams

        // Each type sets the indicator's gravity and a fallback height; other types keep a height
        // of 0.
        when (bannerContainerType) {
            BannerViewType.Promotion2 -> {
                indicatorLayoutParam.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                bannersIndicatorHeight = context.resources.getDimensionPixelOffset(R.dimen.main_screen_promotions_banner_section_height)
            }
            BannerViewType.Promotion3 -> {
                indicatorLayoutParam.gravity = Gravity.BOTTOM or Gravity.END
                // Fallback height is the screen width divided by the aspect ratio held in a float
                // resource.
                bannersIndicatorHeight = Math.round(AndroidUtils.getScreenWidth().toFloat()
                        / AndroidUtils.getFloatResourceValue(resources, R.dimen.main_screen_promotions_banner_aspect_ratio))
            }
            BannerViewType.Promotion1 -> {
                indicatorLayoutParam.gravity = Gravity.BOTTOM or Gravity.END
                bannersIndicatorHeight = context.resources.getDimensionPixelOffset(R.dimen.main_screen_promotions3_banner_height)
            }
            else -> {}
        }

        val templateId = bannerContainerType
        // The adapter wraps the shared banners list, and page changes go to onPageChangeListener.
        pager = CycledViewPagerFactory()
                .viewPager(context, this@BannerView.getAdapter(templateId), onUserInteractionCallback)
                .apply {
                    setOnPageChangeListener(this@BannerView.onPageChangeListener)
                }

        // Previous/Next Button
        val prevButton = this@BannerView.style!!.getContentStyle("button:previous")
        StyleHelper.applyButtonStyle(this@BannerView.previousImageView!!, prevButton)

        val nextButton = this@BannerView.style!!.getContentStyle("button:next")
        StyleHelper.applyButtonStyle(this@BannerView.nextImageView!!, nextButton)

        // When styling leaves both arrows visible, they take the place of the indicator. A single
        // page hides the arrows as well.
        if (AndroidUtils.isVisible(this@BannerView.previousImageView!!) && AndroidUtils.isVisible(this@BannerView.nextImageView!!)) {
            this@BannerView.bannersIndicator!!.visibility = View.GONE
            this@BannerView.previousImageView!!.setOnClickListener(this@BannerView.previousNextClickListener)
            this@BannerView.nextImageView!!.setOnClickListener(this@BannerView.previousNextClickListener)
            if (this@BannerView.pager!!.pagesCount == 1) {
                this@BannerView.previousImageView!!.visibility = View.GONE
                this@BannerView.nextImageView!!.visibility = View.GONE
            }
        } else {
            // Without arrows, the indicator shows one mark per page starting at the first, and it
            // is hidden for a single page.
            this@BannerView.bannersIndicator!!.setBannersCount(this@BannerView.pager!!.pagesCount)
            this@BannerView.bannersIndicator!!.setSelected(0)
            if (this@BannerView.pager!!.pagesCount == 1) {
                this@BannerView.bannersIndicator!!.visibility = View.GONE
            }
        }

        // The aspect-ratio height wins over the type height; if both are 0, the pager gets zero
        // height.
        val lp = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                if (`val` > 0) `val` else bannersIndicatorHeight
        )
        lp.setMargins(margin,
                getResources().getDimensionPixelSize(R.dimen.banner_margin_top),
                margin,
                0
        )
        // reinitBanner removes the old pager before this runs, so the container holds only one.
        container!!.addView(pager, lp)

        StyleHelper.applyViewMargins(this@BannerView, this@BannerView.style!!)

        title!!.text = I18N.get("LOBBY_PROMOTION_SECTION_TITLE")
        moreButton!!.text = I18N.get("LOBBY_CATEGORY_BUTTON_MORE")
        moreButton!!.setOnClickListener { promotionsMoreButtonClicked() }

        val titleStyle = style!!.getContentStyle("label:title")
        val moreInfoStyle = style!!.getContentStyle("button:more_info")
        // The title bar is hidden only when both the title style and the more-info style are
        // missing.
        if (titleStyle == null && moreInfoStyle == null) {
            titleBar!!.visibility = View.GONE
        } else {
            StyleHelper.applyLabelStyle(title!!, titleStyle)
            StyleHelper.applyButtonStyle(moreButton!!, moreInfoStyle)
        }
    }

    /**
     * stopUpdate saves the page first, then the old pager is replaced. Resetting lastSelected to
     * -1 makes startUpdate skip the restore and only schedule the next advance.
     */
    private fun reinitBanner() {
        stopUpdate()
        container!!.removeView(pager)
        initBanner()
        lastSelected = -1
        startUpdate()
    }

    /**
     * Errors are swallowed, so a failed load leaves the view as it was.
     */
    private fun loadBannerPromotions() {
        subscription = RxBridge.create<List<BannerInfo>>(middleLayer.promotions.getBannerPromotions(styleId!!, bannerContentId!!))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<List<BannerInfo>> { update(it) }, Action1<Throwable> { })
    }

    /**
     * Each build makes a new adapter around the same banners list.
     */
    private fun getAdapter(viewType: BannerViewType): PageAdapter {
        return BannersViewAdapter(banners, this@BannerView, viewType, style, middleLayer)
    }

    companion object {

        /**
         * A companion property shared by all instances; -1 means no saved page.
         */
        private var lastSelected = -1

        @Suppress("PrivatePropertyName")
        private var DEFAULT_UPDATE_RATE = 6000

        /**
         * Fields are set before updateFrom because the load and initBanner read them with !!.
         */
        fun newInstance(parent: ViewGroup, bannerContentId: String, middleLayer: IMiddleLayer, style: Style, styleId: String, analytics: Analytics): BannerView {
            return (LayoutInflater.from(parent.context)
                    .inflate(R.layout.banner, parent, false) as BannerView).apply {
                this.style = style
                this.styleId = styleId
                this.middleLayer = middleLayer
                this.analytics = analytics
                updateFrom(bannerContentId)
                initBanner()
            }
        }
    }
}
