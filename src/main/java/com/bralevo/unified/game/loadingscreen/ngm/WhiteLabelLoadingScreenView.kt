/*
 * A loading-screen view shown while a game loads, holding a progress ring, a banner image, a
 * centered view and an optional footer brand image. newInstance inflates the layout, which runs
 * onFinishInflate to find the children and set orientation margins, and then stores the watermark
 * flag and applies an optional Style. The stored Style is applied again, and margins are
 * recomputed, on each onConfigurationChangedPublic call, so the background image follows the
 * current orientation. Progress, indeterminate mode, scale and visibility calls from
 * IGameLoadingScreenView go to the progress view or to the root.
 */
package com.bralevo.unified.game.loadingscreen.ngm

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.utils.CenterCropDrawable
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.ProgressView

class WhiteLabelLoadingScreenView : RelativeLayout, IGameLoadingScreenView {

    private lateinit var progressView: ProgressView
    /**
     * Defaults to true; newInstance sets it after inflation, and it is read only when the view is
     * attached to a window.
     */
    private var isShowWatermark = true
    /**
     * Null until applyStyle runs; while null, a configuration change only moves margins and keeps
     * the default background.
     */
    private var style: Style? = null
    private var scaleFactor = 1f
    private var backgroundStyle: Style? = null
    private var banner: ImageView? = null
    private var centeredView: View? = null
    private var footerBrand: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The progress view must exist in the layout; because it is lateinit, any progress call
        // made before inflation finishes throws.
        progressView = findViewById(R.id.gameLoadingProgressView)!!
        centeredView = findViewById(R.id.centered_view)
        progressView.setCircleBackgroundColor(resources.getColor(android.R.color.black))
        banner = findViewById<View>(R.id.bannerImageView) as ImageView
        footerBrand = findViewById(R.id.iv_footer_brand)
        // Margins are set once from the current configuration so the layout is right before any
        // configuration change is reported.
        applyOrientation(resources.configuration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checking on attach lets a flag set after inflation still take effect; nothing here shows
        // the footer again once hidden.
        if (!isShowWatermark) {
            hideWatermark()
        }
    }

    override fun setGame(gameId: String) {
    }

    override fun setProgress(progress: Int) {
        progressView.progress = progress
    }

    override fun setIndeterminate(isIndeterminate: Boolean) {
        progressView.isIndeterminate = isIndeterminate
    }

    override fun show() {
        Logger.d(TAG, "show")
        visibility = View.VISIBLE
    }

    override fun hide() {
        Logger.d(TAG, "hide")
        visibility = View.GONE
    }

    override fun hide(withAnimation: Boolean) {
        if (withAnimation) {
            // Fades alpha from 1 to 0 over 300 ms, speeding up, by setting the animation on this
            // view and starting it.
            with(AlphaAnimation(1f, 0f)) {
                interpolator = AccelerateInterpolator()
                startOffset = 0
                duration = 300
                animation = this
                start()
            }
        }
        visibility = View.GONE
    }

    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun setProgressVisibility(isVisible: Boolean) {
        progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChangedPublic(newConfig: Configuration) {
        if (null != style) {
            applyStyle(style!!)
        }
        applyOrientation(newConfig)
    }

    /**
     * The background is picked in order: the landscape image, only when landscape and present;
     * otherwise the portrait image if present, even in landscape; otherwise the generic view
     * style. For example, landscape with only a portrait image gives the portrait image. With no
     * background style, the bundled splash drawable is shown center-cropped.
     */
    private fun applyStyle(styleIn: Style) {
        style = styleIn
        backgroundStyle = style!!.getContentStyle(STYLE_BACKGROUND)
        //здесь слетает фон, если нужно задать именно background=“@drawable/background” то дравабл задать через setBgImage
        if (backgroundStyle != null) {
            background = null
            if (AndroidUtils.isLandscape(context) && backgroundStyle!!.backgroundImageLandscape != null)
                StyleHelper.setBgImage(this, backgroundStyle!!.backgroundImageLandscape)
            else if (backgroundStyle!!.backgroundImagePortrait != null)
                StyleHelper.setBgImage(this, backgroundStyle!!.backgroundImagePortrait)
            else
                StyleHelper.applyViewStyle(this, backgroundStyle)
        } else {
            background = CenterCropDrawable(resources.getDrawable(R.drawable.splash_screen_root_background))
        }
        val bannerStyle = style!!.getContentStyle(STYLE_LOGO)
        if (bannerStyle != null) {
            // Relies on onFinishInflate having set banner; a logo style with no banner would throw
            // here.
            StyleHelper.applyImageStyle(banner!!, bannerStyle)
        }
        val progressViewStyle = style!!.getContentStyle("progress:progress_")
        if (progressViewStyle != null) {
            progressView.applyStyle(progressViewStyle)
        }
        // The footer brand is optional in the layout; when present it is cast to ImageView to take
        // an image style.
        if (null != footerBrand) {
            val footerBrandStyle = style!!.getContentStyle(STYLE_FOOTER_BRAND)
            if (footerBrandStyle != null) StyleHelper.applyImageStyle(footerBrand as ImageView, footerBrandStyle)
        }
    }

    override fun setLicenseText(text: String) {
    }

    override fun setGameName(charSequence: CharSequence) {
    }

    override fun setGameLicenseIcon(resId: Int) {
    }

    override fun setScaleFactor(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
        val layoutParams = progressView.layoutParams
        // The size is the dimension in pixels times the factor, truncated: 100 px at 1.5 gives 150
        // px; height copies width so the ring stays square.
        layoutParams.width = (resources.getDimensionPixelOffset(R.dimen.loading_screen_white_label_progress_size)
            .times(scaleFactor)).toInt()
        layoutParams.height = layoutParams.width
        progressView.layoutParams = layoutParams
    }

    private fun applyOrientation(newConfig: Configuration) {
        // Landscape uses the 48dp top margin and every other orientation uses the 105dp one; left,
        // right and bottom margins are reset to zero for both views.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (progressView.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.setMargins(0, AndroidUtils.getResourceDimensionById(context, R.dimen.phone_48dp_h), 0, 0)
                progressView.requestLayout()
            }
            (centeredView!!.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.setMargins(0, AndroidUtils.getResourceDimensionById(context, R.dimen.phone_48dp_h), 0, 0)
                centeredView!!.requestLayout()
            }
        } else {
            (progressView.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.setMargins(0, AndroidUtils.getResourceDimensionById(context, R.dimen.phone_105dp_h), 0, 0)
                progressView.requestLayout()
            }
            (centeredView!!.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.setMargins(0, AndroidUtils.getResourceDimensionById(context, R.dimen.phone_105dp_h), 0, 0)
                centeredView!!.requestLayout()
            }
        }
    }

    private fun hideWatermark() {
        footerBrand?.visibility = View.GONE
    }

    companion object {
        private val TAG = WhiteLabelLoadingScreenView::class.java.simpleName
        /**
         * Keys used to look up content styles within the applied Style.
         */
        private var STYLE_BACKGROUND = "view:background"
        private var STYLE_LOGO = "imageview:logo"
        private var STYLE_FOOTER_BRAND = "footer_brand"

        fun newInstance(
            context: Context,
            container: ViewGroup,
            style: Style?,
            isShowWatermark: Boolean
        ): WhiteLabelLoadingScreenView {
            // With attachToRoot false the container only supplies layout params, so the caller
            // must add the returned view; the cast needs the layout root to be this class.
            return (LayoutInflater.from(context)
                .inflate(R.layout.loading_screen_layout_white_label, container, false) as WhiteLabelLoadingScreenView)
                .apply {
                    // Runs after inflation, so onFinishInflate has already found the banner,
                    // footer and progress view that applyStyle uses.
                    this.isShowWatermark = isShowWatermark
                    if (null != style) {
                        applyStyle(style)
                    }
                }
        }
    }
}
