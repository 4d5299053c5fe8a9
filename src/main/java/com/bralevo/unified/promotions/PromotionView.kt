/*
 * Shows one promotion as a card: update() styles the labels, dividers and icon from the
 * promotion's style, loads its image and picks the description area by view type. For promotions
 * whose action opens an app, it also tracks the app's download and shows its progress. The view
 * must be inflated first, through newInstance, so that onFinishInflate binds the child views; only
 * then can update() run. update() may register downloadServiceListener with DownloadManager, and
 * onDetachedFromWindow removes it. onMeasure gives the icon area a fixed width-to-height ratio,
 * and the borders flag from the style stored by update() changes how that ratio is applied.
 */
package com.bralevo.unified.promotions

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.promotions.PromotionViewType
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.ProgressViewWithAnimation

class PromotionView : LinearLayout {

    /**
     * Receives the current PagePromotionInfo through onBannerClicked when onDownloadStateChanged
     * sees the Downloaded state.
     */
    internal var callback: PromotionsCallback? = null
    private var iconContainer: View? = null
    private var icon: ImageView? = null
    private var iconBackground: ImageView? = null
    private var nameText: TextView? = null
    private var descriptionText: TextView? = null
    private var detailedDescription: TextView? = null
    private var descriptionArea: View? = null
    private var detailedDescriptionArea: View? = null
    private var descriptionDivider: View? = null
    private var detailedDescriptionDivider: View? = null
    private var moreInfoDivider: View? = null
    private var morInfoText: TextView? = null
    private var moreInfoBtn: View? = null
    private var nextArrow: ImageView? = null
    internal var progressView: ProgressViewWithAnimation? = null
    internal var downloadItem: DownloadItem? = null
    internal var handler: Handler = Handler()
    /**
     * Stays null until the first update(); onMeasure then skips the border-specific layout, and
     * onDownloadStateChanged passes nothing to the callback.
     */
    internal var pagePromotionInfo: PagePromotionInfo? = null

    /**
     * onFinishInflate attaches this listener to the icon, so assigning a new one after inflation
     * does not reach the icon.
     */
    var clickListener: View.OnClickListener = PromotionBannerClickListener(this)
    /**
     * Attached to moreInfoBtn in onFinishInflate, so assigning a new one later also does not
     * rebind it.
     */
    var onMoreClickListener: View.OnClickListener = PromotionMoreInfoClickListener(this)

    /**
     * Registered by update() only when the target app is not installed and its download item is
     * not yet Downloaded.
     */
    internal var downloadServiceListener: DownloadService.DownloadServiceListener = PromotionDownloadListener(this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters on detach, so DownloadManager does not go on calling a listener bound to a
        // view that is off screen.
        DownloadManager.get().removeListener(downloadServiceListener)
    }

    /**
     * Binds every child by id; the non-null assertions in update, onMeasure and the switch methods
     * rely on the layout defining each of these ids.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        progressView = findViewById(R.id.view_game_progress)

        iconContainer = findViewById(R.id.icon_container)
        icon = findViewById(R.id.view_promotion_icon)
        iconBackground = findViewById(R.id.placeholder_background)
        icon!!.setOnClickListener(clickListener)
        nameText = findViewById(R.id.promotion_name)
        descriptionText = findViewById(R.id.promotion_description)
        detailedDescription = findViewById(R.id.promotion_detailed_description)
        morInfoText = findViewById(R.id.more_info_text)
        descriptionDivider = findViewById(R.id.description_divider)
        detailedDescriptionDivider = findViewById(R.id.detailed_description_divider)
        moreInfoDivider = findViewById(R.id.more_info_divider)
        descriptionArea = findViewById(R.id.description_area)
        detailedDescriptionArea = findViewById(R.id.detailed_description_area)
        moreInfoBtn = findViewById(R.id.more_info_btn)
        moreInfoBtn!!.setOnClickListener(onMoreClickListener)
        nextArrow = findViewById<View>(R.id.arrow_next) as ImageView
    }

    fun setCallback(callback: PromotionsCallback) {
        this.callback = callback
    }

    /**
     * Reapplies all styling, text and visibility on each call, so a recycled view can be updated
     * with another promotion.
     */
    fun update(pagePromotionInfo: PagePromotionInfo) {
        this.pagePromotionInfo = pagePromotionInfo
        val promotionItem = pagePromotionInfo.promotionItem
        val style = pagePromotionInfo.style

        StyleHelper.applyViewStyle(this, style)
        StyleHelper.applyLabelStyle(nameText!!, style.getContentStyle(PROMOTION_NAME_ID))
        StyleHelper.applyLabelStyle(descriptionText!!, style.getContentStyle(PROMOTION_DESCRIPTION_ID))
        StyleHelper.applyLabelStyle(detailedDescription!!, style.getContentStyle(PROMOTION_DESCRIPTION_ID))
        StyleHelper.applyLabelStyle(morInfoText!!, style.getContentStyle(MORE_INFO_ID))
        StyleHelper.applyImageStyle(nextArrow!!, style.getContentStyle(NEXT_ARROW_ID))

        // The corner radius in the progress style is replaced with a dimension resource before the
        // style is applied, so the bar's corners come from resources whatever the style sets.
        val progressStyle = style.getContentStyle("loading_bar:progress_game_item_download")
        if(progressStyle != null) {
            progressStyle.cornerRadius = resources.getDimensionPixelOffset(R.dimen.promotion_screen_view_icon_conner_radius)
            progressView!!.applyStyle(progressStyle)
        }
        // Falls back to the generic separator style; when neither style exists, the description
        // divider is hidden outright.
        var descriptionDividerS = style.getContentStyle(DESCRIPTION_DIVIDER_ID)
        if(descriptionDividerS == null){
            descriptionDividerS =  style.getContentStyle("separator:separator_")
        }
        if (descriptionDividerS != null) {
            StyleHelper.setViewBackground(descriptionDivider!!, descriptionDividerS.backgroundColor)
        }
        descriptionDivider!!.visibility = if (descriptionDividerS != null) View.VISIBLE else View.GONE

        // These two dividers are only recolored here; their visibility is never changed.
        val separatorStyle = style.getContentStyle("separator:separator_")
        if (separatorStyle != null) {
            val color = separatorStyle.backgroundColor
            StyleHelper.setViewBackground(detailedDescriptionDivider!!, color)
            StyleHelper.setViewBackground(moreInfoDivider!!, color)
        }

        val conext = context
        val application = conext.applicationContext as LobbyApplication
        val middleLayer = application.middleLayer

        // The placeholder image and colour come from the app-wide layout config, not from the
        // promotion's own style.
        AndroidUtils.setPlaceholder(iconBackground!!, middleLayer.repository.configs.layoutInfo.placeholderImage)
        StyleHelper.applyGameIconBackgroundColor(iconBackground!!, null, middleLayer.repository.configs.layoutInfo.placeholderBgColor)

        // hasImageBorders can be null, which counts as no borders here.
        val the_border = style.hasImageBorders
        if (the_border != null && the_border) {
            // With borders, the container loses its top and start margins, plus its bottom margin
            // in landscape or its end margin in portrait.
            val layoutContainerParams = iconContainer!!.layoutParams as ViewGroup.MarginLayoutParams
            layoutContainerParams.topMargin = 0
            MarginLayoutParamsCompat.setMarginStart(layoutContainerParams, 0)
            if (AndroidUtils.isLandscape(conext))
                layoutContainerParams.bottomMargin = 0
            else
                MarginLayoutParamsCompat.setMarginEnd(layoutContainerParams, 0)

            // The same inset is applied to the icon and its background so both stay aligned within
            // the bordered container.
            val border = resources.getDimensionPixelSize(R.dimen.promotion_screen_item_image_border)
            icon!!.setPadding(border, border, border, border)
            iconBackground!!.setPadding(border, border, border, border)

            // Requests a new layout so that onMeasure recomputes the icon height using the changed
            // margins and padding.
            requestLayout()
        }

        if (icon != null) {
            // The corner radius is a dimension truncated to whole pixels, for example 3.9 becomes
            // 3.
            GlideImageProvider.ImageLoaderBuilder.forView(icon!!)
                    .path(Uri.parse(StyleHelper.resolveImageUrlNoDpi(promotionItem.image)))
                    .radius(context.resources.getDimension(R.dimen.phone_3dp_w).toInt())
                    .build()
        }
        // Keeps the loaded image drawn above the placeholder background, which shares the
        // container.
        icon!!.bringToFront()

        nameText!!.text = I18N.get(promotionItem.name)
        descriptionText!!.text = I18N.get(promotionItem.description)
        detailedDescription!!.text = I18N.get(promotionItem.description)
        morInfoText!!.text = I18N.get("LOBBY_PROMOTIONS_SCREEN_MORE_INFO")

        val viewType = pagePromotionInfo.viewType
        // The more-info button appears only for MoreInfoType and only when a more-info label style
        // exists; either condition alone hides it.
        moreInfoBtn!!.visibility = if (viewType == PromotionViewType.MoreInfoType) View.VISIBLE else View.GONE
        if (style.getContentStyle(MORE_INFO_ID) == null) {
            moreInfoBtn!!.visibility = View.GONE
        }
        // GeneralType shows the short description and MoreInfoType the detailed one; any other
        // type hides both areas.
        descriptionArea!!.visibility = if (viewType == PromotionViewType.GeneralType) View.VISIBLE else View.GONE
        detailedDescriptionArea!!.visibility = if (viewType == PromotionViewType.MoreInfoType) View.VISIBLE else View.GONE

        // Only OpenApp promotions use the progress bar: an installed app hides it, and an
        // uninstalled one gets a download item whose current state is applied at once, before any
        // download event arrives.
        if (promotionItem.action == Action.OpenApp) {
            if (AndroidUtils.isInstalled(getContext(), promotionItem.actionData!!.appPackageName!!)) {
                switchToDownloaded()
            } else {
                downloadItem = Utils.getDownloadItemForPromotions(context, promotionItem)
                if (downloadItem!!.state != DownloadItem.State.Downloaded) {
                    DownloadManager.get().addListener(downloadServiceListener)
                    onDownloadStateChanged(downloadItem!!.state)
                } else {
                    switchToDownloaded()
                }
            }
        } else {
            switchToDefault()
        }
        invalidate()
    }

    /**
     * Measures once to learn the icon width, sets the derived heights, then measures again so the
     * new heights take effect.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Sums the icon's measured width and its start and end padding; with a total of 270 px,
        // the height below is 270 / 3.375 = 80 px.
        val width = icon!!.measuredWidth + ViewCompat.getPaddingStart(icon!! as View) + ViewCompat.getPaddingEnd(icon!! as View)
        // Icon height follows a fixed width-to-height ratio
        val height = (width / ICON_RATIO).toInt()

        val style = if (pagePromotionInfo != null) pagePromotionInfo!!.style else null
        // A null hasImageBorders counts as no borders, as in update().
        if (style != null && style.hasImageBorders == true) {
            // In landscape with borders, the container and background fill the parent's height and
            // only the icon gets the ratio height.
            if (AndroidUtils.isLandscape(context)) {
                iconContainer!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                iconBackground!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                icon!!.layoutParams.height = height
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
        }
        // In every other case the whole icon container gets the ratio height.
        iconContainer!!.layoutParams.height = height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The default and downloaded states both hide the bar, while paused and downloading both show
     * it.
     */
    private fun switchToDefault() {
        progressView!!.visibility = View.GONE
    }

    private fun switchToDownloading() {
        progressView!!.visibility = View.VISIBLE
    }

    private fun switchToPaused() {
        progressView!!.visibility = View.VISIBLE
    }

    private fun switchToDownloaded() {
        progressView!!.visibility = View.GONE
    }

    /**
     * Requires downloadItem to be set, which update() does only on the not-installed branch; the
     * installed branch leaves it null.
     */
    internal fun onDownloadStateChanged(state: DownloadItem.State) {
        // The divisor is offset by a tiny amount so a zero totalSize gives 0 instead of a division
        // by zero; the ratio is then scaled to a percentage and rounded
        // (e.g. 500/1000 gives 50, 1000/1000 gives 100).
        val progress = (downloadItem!!.downloadedSize / (downloadItem!!.totalSize + 0.000001) * 100).roundToInt()
        Logger.d("PromotionView", "state " + state + " progress " + progress)
        when (state) {
            // On completion, passes the current promotion to the callback as if the banner had
            // been clicked, then hides the bar.
            DownloadItem.State.Downloaded -> {
                val info = pagePromotionInfo
                info?.let {
                    callback?.onBannerClicked(info)
                }
                switchToDefault()
            }
            DownloadItem.State.Paused -> {
                switchToPaused()
                progressView!!.setProgress(progress)
            }
            DownloadItem.State.Downloading -> {
                switchToDownloading()
                progressView!!.setProgress(progress)
            }
            // A queued download shows a paused-looking bar with its progress only on WiFi; without
            // WiFi the bar is hidden.
            DownloadItem.State.InQueue ->
                if (AndroidUtils.hasWiFiConnection(context)) {
                    switchToPaused()
                    progressView!!.setProgress(progress)
                } else {
                    switchToDefault()
                }
            else -> switchToDefault()
        }
    }

    companion object {
        /**
         * Keys looked up with getContentStyle in the promotion's style; a missing key yields null,
         * which the callers check for where noted.
         */
        private const val PROMOTION_NAME_ID = "label:promotion_name"
        private const val PROMOTION_DESCRIPTION_ID = "label:promotion_description"
        private const val MORE_INFO_ID = "label:more_info"
        private const val NEXT_ARROW_ID = "imageview:next_arrow"
        private const val DESCRIPTION_DIVIDER_ID = "description_divider"

        /**
         * Icon width divided by this ratio gives its height in onMeasure.
         */
        private const val ICON_RATIO = 3.375f

        fun newInstance(context: Context, parent: ViewGroup): PromotionView {
            // Inflates without attaching to parent but uses its layout params; the cast requires
            // the layout's root element to be a PromotionView.
            val v = LayoutInflater.from(context).inflate(R.layout.view_promotion_item, parent, false)
            return v as PromotionView
        }
    }
}
