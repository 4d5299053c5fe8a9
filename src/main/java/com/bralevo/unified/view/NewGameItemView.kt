/*
 * Shows a game tile whose icon height follows the tile type's aspect ratio, with a jackpot overlay
 * sized either from the style or as half the icon height. newInstance inflates the titled or
 * untitled layout and assigns the type, middle layer, menu style, style, columns and section id.
 * applyStyle records the jackpot height that onMeasure later reads. Attaching to a window
 * subscribes to jackpot events and starts the Glide icon load, and detaching unsubscribes and
 * recycles.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider

class NewGameItemView : BaseGameItemView {
    /**
     * Height in dp from the style's phone height. Null or non-positive values fall back to half
     * the icon height.
     */
    private var jackpotHeight: Int? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Measures twice: the first pass yields the icon width, from which the icon and jackpot
     * heights are set, and the second pass applies them. For example, a width of 300 with a ratio
     * of 1.5 gives an icon 200 px high and a jackpot 100 px high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = icon.measuredWidth
        val height = width.div(type.ratio())
        val params = icon.layoutParams as MarginLayoutParams
        params.width = width
        params.height = height.toInt()

        val tileHeight = params.height
        icon.layoutParams = params

        val jackpotLayoutParams = jackpotView?.layoutParams as MarginLayoutParams
        jackpotLayoutParams.height = tileHeight / 2

        if (jackpotHeight != null && (jackpotHeight ?: 0) > 0) {
           // The style height is in dp and is converted to pixels here, replacing the half-height
           // default.
           jackpotLayoutParams.height = AndroidUtils.dpToPixels(context, jackpotHeight ?: 0)
        }

        jackpotView?.layoutParams = jackpotLayoutParams
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun applyStyle(style: Style?) {
        super.applyStyle(style)
        val jackpotStyle = style?.getContentStyle("view:jackpot_background")
        jackpotHeight = jackpotStyle?.phoneHeight
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findParent(this)
        val gameInfo = gameInfo
        subscribeToJackpotEvents()
        // The style radius is treated as dp and defaults to 0 for square corners.
        val radius = style?.cornerRadius ?: 0
        // The background placeholder stays visible until Glide reports the image ready, and it
        // also stays visible if loading fails. Returning false in both callbacks lets Glide carry
        // on with its normal handling of the target.
        iconBackground?.visibility = View.VISIBLE
        GlideImageProvider.ImageLoaderBuilder
                .forView(icon)
                .priority(Priority.IMMEDIATE)
                .path(getIconByType(gameInfo))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        iconBackground?.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .fitCenter()
                .radius(AndroidUtils.dpToPixels(context, radius))
                .build()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribing happens only when game info is set, while recycle() always runs.
        if (gameInfo != null) {
            unsubscribeFromJackpotEvents()
        }
        recycle()
    }

    companion object {
        fun newInstance(ctx: Context,
                        parent: ViewGroup,
                        type: IGameItemView.Type,
                        style: Style?,
                        middleLayer: IMiddleLayer,
                        columns: Float,
                        sectionId: String) : BaseGameItemView {

            // A null or false isHideGameTitle selects the layout that shows the title.
            val resource = when(style?.isHideGameTitle){
                true -> R.layout.view_game_item_default_new_no_title
                else -> R.layout.view_game_item_default_new
            }
            // The view is inflated without attaching it to the parent, so the caller adds it. The
            // cast requires the layout root to be a NewGameItemView.
            val result = LayoutInflater.from(ctx).inflate(resource, parent, false) as NewGameItemView

            result.type = type
            result.middleLayer = middleLayer

            result.dotsMenuStyle = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("3_dots_menu")

            // The style is applied after the type, middle layer and menu style have been assigned.
            result.applyStyle(style)

            result.columns = columns
            result.sectionId = sectionId

            return result
        }
    }
}
