/*
 * Shows one promotion banner tile and, for open-app promotions, the download progress of the
 * promoted app. newInstance inflates the layout and sets the style and middle layer.
 * onFinishInflate caches the child views. update then binds the banner data and styles,
 * dereferencing style and middleLayer with !!, so both must be set before it runs. update
 * registers downloadServiceListener with the DownloadManager singleton and onDetachedFromWindow
 * removes it. Taps and a finished download report the promotion to bannerClickListener.
 */
package com.bralevo.unified.view.bannerview

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.ProgressViewWithAnimation

class BannerItemView : RelativeLayout, View.OnClickListener, GlideImageProvider.RecyclableView {

    companion object {
        /**
         * Keys passed to Style.getContentStyle in update to fetch the style of each child element.
         */
        val ICON_BACKGROUND = "icon_background"
        val JOIN_NOW: String = "button:join_now"
        val PROMOTION_DESCRIPTION = "promotion_description"
        val PROMOTION_NAME = "promotion_name"
        val MORE_INFO = "label:more_info"

        fun newInstance(context: Context,
                        parent: ViewGroup,
                        viewType: BannerViewType,
                        style: Style?,
                        middleLayer: IMiddleLayer): BannerItemView {
            // Promotion3 and Promotion4 have their own layouts; every other type falls back to the
            // default banner layout.
            val layoutId: Int = when (viewType) {
                BannerViewType.Promotion3 -> R.layout.view_banner_item_3
                BannerViewType.Promotion4 -> R.layout.view_banner_item_with_popup
                else -> R.layout.view_banner_item
            }
            // The cast needs each of these layouts to have a BannerItemView as its root, or it
            // throws ClassCastException; attachToRoot is false, so the caller attaches the view.
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false) as BannerItemView
            itemView.setStyle(style)
            itemView.setMiddleLayer(middleLayer)
            return itemView
        }
    }

    internal var progressView: ProgressViewWithAnimation? = null
    internal var middleLayer: IMiddleLayer? = null
    private var actionBtn: AppCompatButton? = null
    private var background: ImageView? = null
    private var backgroundLabel: TextView? = null
    private var image: ImageView? = null
    private var promotionDescription: TextView? = null
    private var promotionName: TextView? = null
    private var moreInfo: TextView? = null
    private var separator: View? = null
    private var style: Style? = null
    private var bannerInfo: BannerInfo? = null
    internal var downloadItem: DownloadItem? = null
    internal var bannerClickListener: BannerViewListener? = null
    internal var handler: Handler = Handler()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the listener that update may have added, so the singleton manager stops holding
        // and calling back into a view that has left the window.
        DownloadManager.get().removeListener(downloadServiceListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The casts and !! below assume every banner layout has these ids; a missing action
        // button, clickable area or more-info label throws here.
        progressView = findViewById<View>(R.id.view_game_progress) as ProgressViewWithAnimation
        image = findViewById(R.id.promotion_image)
        actionBtn = findViewById<View>(R.id.action_button) as AppCompatButton
        // Default text; update replaces it when the promotion carries its own button text.
        actionBtn!!.text = I18N.get("LOBBY_PROMOTION_ACTION_BUTTON_TEXT_JOIN_NOW")
        actionBtn!!.setOnClickListener(this)
        background = findViewById(R.id.placeholder_background)
        // Both the whole clickable area and the action button lead to onClick.
        findViewById<View>(R.id.clickable_area)!!.setOnClickListener(this)
        promotionName = findViewById(R.id.promotion_name)
        promotionDescription = findViewById(R.id.promotion_description)
        backgroundLabel = findViewById(R.id.background_label)
        moreInfo = findViewById(R.id.more_info)
        moreInfo!!.text = I18N.get("LOBBY_PROMOTION_ACTION_BUTTON_TEXT_MORE_INFO")
        separator = findViewById(R.id.separator)
    }

    /**
     * Call only after setStyle and setMiddleLayer, since style and middleLayer are read with !!;
     * the placeholder background is set before Glide starts loading the promotion image.
     */
    fun update(bannerInfo: BannerInfo) {
        this.bannerInfo = bannerInfo
        val banner = bannerInfo.promotionItem
        val imageUrl = Uri.parse(StyleHelper.resolveImageUrlNoDpi(banner.image))
        AndroidUtils.setPlaceholder(background!!, middleLayer!!.repository.configs.layoutInfo.placeholderImage)
        StyleHelper.applyGameIconBackgroundColor(background!!, null, middleLayer!!.repository.configs.layoutInfo.placeholderBgColor)
        image?.let {
            GlideImageProvider.ImageLoaderBuilder.forView(it)
                    .path(imageUrl)
                    .radius(AndroidUtils.dpToPixels(context, style!!.cornerRadius!!))
                    .listener(BannerImageLoadAnalyticsListener(this, imageUrl))
                    .build()
        }
        promotionName!!.text = I18N.get(banner.name)
        val radius = style!!.cornerRadius!!.toInt()
        StyleHelper.applyViewStyle(this, style)
        StyleHelper.applyButtonStyle(actionBtn!!, style!!.getContentStyle(JOIN_NOW))
        // The progress bar takes the banner's corner radius so its corners match the tile; when no
        // progress style exists the bar keeps its existing look.
        val progressStyle = style!!.getContentStyle("loading_bar:progress_game_item_download")
        if (progressStyle != null) {
            progressStyle.cornerRadius = style!!.cornerRadius
            progressView!!.applyStyle(progressStyle)
        }
        // A promotion without button text hides the action button entirely instead of showing the
        // default join-now text.
        if (banner.actionButtonText != null) {
            actionBtn!!.text = I18N.get(banner.actionButtonText)
        } else {
            actionBtn!!.visibility = GONE
        }

        // The null checks let layouts that lack the background label or the description view skip
        // these steps.
        if (backgroundLabel != null && !TextUtils.isEmpty(style!!.background_description_color)) {
            backgroundLabel!!.setBackgroundColor(Color.parseColor(style!!.background_description_color))
        }

        if (promotionDescription != null) {
            StyleHelper.applyLabelStyle(promotionDescription!!, style!!.getContentStyle(PROMOTION_DESCRIPTION))
            // An empty description leaves whatever text the view already has.
            if (!TextUtils.isEmpty(banner.description)) {
                promotionDescription!!.text = I18N.get(banner.description)
            }
        }
        StyleHelper.applyLabelStyle(promotionName!!, style!!.getContentStyle(PROMOTION_NAME))
        StyleHelper.applyViewStyle(separator!!, style!!.getContentStyle("separator:separator_"))
        StyleHelper.applyLabelStyle(moreInfo!!, style!!.getContentStyle(MORE_INFO))
        // The more-info label is shown only when the promotion supplies non-empty text for it.
        if (!TextUtils.isEmpty(banner.moreInfoText)) {
            moreInfo!!.text = I18N.get(banner.moreInfoText)
            moreInfo!!.visibility = VISIBLE
        } else {
            moreInfo!!.visibility = GONE
        }
        // The more-info click is wired only when a non-empty URL exists; otherwise tapping the
        // label does nothing here.
        if (banner.actionData != null
                && !TextUtils.isEmpty(banner.actionData!!.moreInfoUrl)) {
            moreInfo!!.setOnClickListener {
                bannerClickListener!!.onMoreInfoClicked(banner.actionData!!.moreInfoUrl!!)
            }
        }
        // For open-app promotions: an installed app hides the bar; otherwise the download item
        // decides. An item not yet downloaded gets the listener, and its current state is applied
        // at once so the bar is right before the next event. Any other action hides the bar.
        if (banner.actionData != null
                && Action.OpenApp === banner.action) {
            if (AndroidUtils.isInstalled(context, banner.actionData!!.appPackageName!!)) {
                switchToDownloaded()
            } else {
                downloadItem = Utils.getDownloadItemForPromotions(context, banner)
                if (downloadItem!!.state !== DownloadItem.State.Downloaded) {
                    DownloadManager.get().addListener(downloadServiceListener)
                    onDownloadStateChanged(downloadItem!!.state)
                } else {
                    switchToDownloaded()
                }
            }
        } else {
            switchToDefault()
        }
    }

    fun setBannerClickListener(bannerClickListener: BannerViewListener) {
        this.bannerClickListener = bannerClickListener
    }

    /**
     * Requires update and setBannerClickListener to have run first; either missing value throws on
     * the !!.
     */
    override fun onClick(v: View) {
        bannerClickListener!!.bannerSelected(bannerInfo!!.promotionItem)
    }

    private fun switchToDefault() {
        progressView!!.visibility = GONE
    }

    private fun switchToDownloading() {
        progressView!!.visibility = VISIBLE
    }

    /**
     * Paused looks the same as downloading: the bar stays visible with its last progress.
     */
    private fun switchToPaused() {
        progressView!!.visibility = VISIBLE
    }

    private fun switchToDownloaded() {
        progressView!!.visibility = GONE
    }

    internal fun onDownloadStateChanged(newState: DownloadItem.State) {
        // The 1e-6 keeps the division defined when totalSize is 0, giving 0 instead of NaN or a
        // crash; the ratio is scaled to a percentage, e.g. 512/1024 gives 50.
        val progress = (downloadItem!!.downloadedSize / (downloadItem!!.totalSize + 1e-6) * 100).toInt()
        // InQueue shows the bar only on Wi-Fi; without Wi-Fi the bar is hidden. Downloaded reports
        // the promotion to the listener as if the user had tapped it, then hides the bar. Any
        // other state also hides it.
        when (newState) {
            DownloadItem.State.InQueue -> {
                if (AndroidUtils.hasWiFiConnection(context)) {
                    switchToPaused()
                    progressView!!.setProgress(progress)
                } else {
                    switchToDefault()
                }
            }
            DownloadItem.State.Downloading -> {
                switchToDownloading()
                progressView!!.setProgress(progress)
            }
            DownloadItem.State.Paused -> {
                switchToPaused()
                progressView!!.setProgress(progress)
            }
            DownloadItem.State.Downloaded -> {
                bannerClickListener!!.bannerSelected(bannerInfo!!.promotionItem)
                switchToDefault()
            }
            else -> switchToDefault()
        }
    }

    fun setStyle(style: Style?) {
        this.style = style
    }

    fun setMiddleLayer(middleLayer: IMiddleLayer) {
        this.middleLayer = middleLayer
    }

    /**
     * Built once per view and bound to it; update adds it to the DownloadManager and
     * onDetachedFromWindow removes it.
     */
    internal var downloadServiceListener: DownloadService.DownloadServiceListener = BannerItemViewDownloadListener(this)

    /**
     * Releases the Glide image when the view is recycled, so a reused tile does not hold the old
     * banner's bitmap.
     */
    override fun recycle() {
        image?.let {
            GlideImageProvider().recycleImage(it)
        }
    }
}
