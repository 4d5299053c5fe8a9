/*
 * Represents one game tile in a grid. When attached, it shows the current download state,
 * subscribes to game-state changes and jackpot events, and loads the game icon with rounded
 * corners, hiding a placeholder background once the image arrives. When detached, it drops those
 * subscriptions and recycles. Measuring sizes the tile from the screen width minus the parent
 * container offset, divided by the column count. Height comes from an aspect ratio plus the title
 * height, and the icon, title, ripple and parent RecyclerView are sized from it. The companion
 * chooses a layout by tile type and style, inflates it, and sets the fields that attach and
 * measure read (type, middleLayer, style, columns, sectionId).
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
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider

open class GameItemView : BaseGameItemView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findParent(this)
        val gameInfo = gameInfo
        // The state is applied once before subscribing, so the tile shows the current download
        // state without waiting for the first emission. The subscription is kept so
        // onDetachedFromWindow can unsubscribe it, and errors are only printed.
        onDownloadStateChanged(gameState)
        val gameStateObservable = RxBridge.create(middleLayer.gameLayer.gameStateObservable!!)
        gameStateSubscription = gameStateObservable.subscribe(
                { onDownloadStateChanged(gameState) }
        ) { it.printStackTrace() }

        subscribeToJackpotEvents()
        // With no style the radius is 0 dp, which gives square corners; the value is converted
        // from dp to pixels before it reaches the loader.
        val cornerRadius = style?.cornerRadius ?: 0
        // The placeholder background stays visible while the icon loads and after a failed load;
        // only a successful load hides it.
        iconBackground?.setVisibility(View.VISIBLE)
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
                .priority(Priority.IMMEDIATE)
                .path(getIconByType(gameInfo))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        iconBackground?.setVisibility(View.GONE)
                        // Returning false lets Glide go on and set the drawable on the target as
                        // usual.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .fitCenter()
                .radius(AndroidUtils.dpToPixels(context, cornerRadius))
                .build()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The subscriptions are released only when gameInfo is set, while recycle() runs on every
        // detach.
        if (gameInfo != null) {
            gameStateSubscription!!.unsubscribe()
            unsubscribeFromGameDownloading()
            unsubscribeFromJackpotEvents()
        }
        recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Measure view width
        val parentOffset = getContainerOffset(parentRecyclerView).toFloat()
        val parentWidth = AndroidUtils.getScreenWidth().toFloat()
        // Worked example: with a 1080 px screen, a 60 px offset and 3 columns, this gives 340;
        // left and right margins of 8 each then bring it to 324.
        var width = ((parentWidth - parentOffset) / columns).toInt()
        width -= (layoutParams as MarginLayoutParams).rightMargin
        width -= (layoutParams as MarginLayoutParams).leftMargin
        (layoutParams as MarginLayoutParams).width = width

        // Measure title height
        var titleHeight = context.resources.getDimension(R.dimen.game_item_view_title_height).toInt()

        if (title != null) {
            if (title!!.maxLines == 1) {
                // A single-line title reserves half of the dimension resource.
                titleHeight /= 2
            }

        }

        if (style!!.isHideGameTitle == true) {
            titleHeight = 0
        }

        val ratio: Float
        // TILE_30x10 uses a fixed one-third ratio. Other types use columns divided by the
        // section's default column count, so 3 columns against a default of 3 gives 1, a square
        // icon area; with a width of 324 and a 40 px title, the height is 364.
        ratio = if (type === IGameItemView.Type.TILE_30x10) {
            0.33333334f
        } else {
            columns / getDefaultColumnsCount(context, sectionId)
        }

        // Measure height of view
        (layoutParams as MarginLayoutParams).height = Math.round(ratio * width) + titleHeight

        // Measure item's container
        iconContainer!!.layoutParams.width = (type.weight * width).toInt()
        iconContainer!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Measure item's image icon
        val iconLayoutParams = icon.getLayoutParams() as MarginLayoutParams
        // The icon subtracts its own margins and keeps the same ratio for its height.
        iconLayoutParams.width = (type.weight * width).toInt() - (iconLayoutParams.leftMargin + iconLayoutParams.rightMargin)
        iconLayoutParams.height = Math.round(ratio * iconLayoutParams.width)

        // Set measured sizes
        if (!style!!.isHideGameTitle!!) {
            val titleLayoutParams = title!!.layoutParams as MarginLayoutParams
            titleLayoutParams.height = titleHeight
            // The title width removes both the tile margins and the title margins, and then the
            // dots menu width when that menu exists.
            titleLayoutParams.width = width -
                    ((layoutParams as MarginLayoutParams).rightMargin + (layoutParams as MarginLayoutParams).leftMargin + titleLayoutParams.leftMargin + titleLayoutParams.rightMargin)
            if (dotsMenu != null) {
                title!!.layoutParams.width = title!!.layoutParams.width - dotsMenu!!.layoutParams.width
            }
        }

        // The parent pass measures with the sizes just written into the layout params.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.UNSPECIFIED))

        // Set measured sizes of view
        rippleView!!.layoutParams.width = measuredWidth
        rippleView!!.layoutParams.height = measuredHeight

        measureChildren(
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST)
        )

        // The parent RecyclerView's height is only ever raised, never lowered, so it fits the
        // tallest tile measured.
        if (parentRecyclerView != null) {
            if (parentRecyclerView!!.measuredHeight < measuredHeight) {
                parentRecyclerView!!.layoutParams.height = measuredHeight
            }
        }
    }

    companion object {

        @JvmOverloads
        fun newInstance(ctx: Context, parent: ViewGroup, type: IGameItemView.Type, style: Style, middleLayer: IMiddleLayer, columns: Float = getDefaultColumnsCount(ctx), sectionId: String = "grid_game:grid_layout_3"): BaseGameItemView {
            var layout = -1
            when (type) {
                // When the title is hidden and corners are rounded, these types and TILE_30x10
                // share the same layout, while TILE_30x05 ignores the style entirely.
                IGameItemView.Type.TILE_10x10, IGameItemView.Type.TILE_15x10, IGameItemView.Type.TILE_20x10, IGameItemView.Type.TILE_15x20 -> if (style.isHideGameTitle == true && style.isRoundedCorners == true) {
                    layout = R.layout.view_game_item_default_no_title_rounded
                } else if (style.isHideGameTitle == true) {
                    layout = R.layout.view_game_item_default_no_title
                } else {
                    layout = R.layout.view_game_item_default
                }
                IGameItemView.Type.TILE_30x10 -> if (style.isHideGameTitle == true && style.isRoundedCorners == true) {
                    layout = R.layout.view_game_item_default_no_title_rounded
                } else if (style.isHideGameTitle == true) {
                    layout = R.layout.view_game_item_tile_30x10_no_title
                } else {
                    layout = R.layout.view_game_item_tile_30x10
                }
                IGameItemView.Type.TILE_30x05 -> layout = R.layout.view_game_item_wide
            }

            val view = LayoutInflater.from(ctx).inflate(layout, parent, false) as GameItemView
            view.type = type
            view.middleLayer = middleLayer
            // Reads the common "3_dots_menu" style through requireConfigStyle.
            view.dotsMenuStyle = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("3_dots_menu")
            view.applyStyle(style)
            view.columns = columns
            view.sectionId = sectionId
            return view
        }

        /**
         * Derives the column count from the section instead of the plain default.
         */
        fun newInstance(ctx: Context, parent: ViewGroup, type: IGameItemView.Type, style: Style, middleLayer: IMiddleLayer, sectionId: String): BaseGameItemView {
            return newInstance(ctx, parent, type, style, middleLayer, getDefaultColumnsCount(ctx, sectionId), sectionId)
        }

        protected fun getDefaultColumnsCount(context: Context, type: String?): Float {
            // Only these two sections use the layout-5 column resource, and any other section,
            // including null, falls back to the small-columns value. The resource strings are
            // parsed with toFloat, so non-numeric text throws NumberFormatException.
            return if ("grid_game:grid_layout_5" == type || "grid_game:grid_layout_3_with_ratio" == type)
                context.resources.getString(R.string.open_category_layout_5).toFloat()
            else
                getDefaultColumnsCount(context)
        }

        protected fun getDefaultColumnsCount(context: Context): Float {
            return context.resources.getString(R.string.opened_category_horizontal_scroll_small_columns).toFloat()
        }


    }



}
