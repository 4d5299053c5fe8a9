/*
 * Shows a horizontal-or-vertical list of screenshot URIs in a RecyclerView, one inflated item per
 * URI with a screenshot image view stacked with a placeholder view. Binding first sizes the image
 * view to the landscape dimensions and starts a load through the GlideImageProvider builder. Once
 * the drawable arrives, a Glide listener picks landscape or portrait dimensions from its intrinsic
 * size and applies them to both views. The placeholder's drawable and background colour are set
 * once per holder, using layout config read from the application's middle layer.
 */
package com.bralevo.unified.gamedetails

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class ScreenshotsAdapter(
    private val images: List<Uri>,
    private val placeholderImage: String?,
    private val placeholderStyle: Style?
) : RecyclerView.Adapter<ScreenshotsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.game_details_screenshot_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The image view's size is reset on every bind because a recycled holder may still carry
     * portrait dimensions written by an earlier item's listener.
     */
    override fun onBindViewHolder(holder: ScreenshotsAdapter.ViewHolder, position: Int) {
        val resources = holder.image.context.resources
        val imageViewParams = holder.image.layoutParams
        val placeholderParams = holder.placeholder.layoutParams
        imageViewParams.width = resources.getDimensionPixelSize(R.dimen.game_details_screenshot_width)
        imageViewParams.height = resources.getDimensionPixelSize(R.dimen.game_details_screenshot_height)

        GlideImageProvider.ImageLoaderBuilder.forView(holder.image)
                .path(images[position])
                .doNotTransform(true)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves failure handling to Glide, so the image keeps the
                    // landscape size set above.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Resize image and placeholder to match the loaded screenshot's orientation
                        val isLandscape = resource.intrinsicWidth > resource.intrinsicHeight
                        // Only a strictly wider image counts as landscape: 1280x720 takes the
                        // landscape dimens, while 720x1280 and a square 500x500 both take the
                        // portrait ones.
                        val widthDimenId = if (isLandscape) R.dimen.game_details_screenshot_width
                        else R.dimen.game_details_portrait_screenshot_width
                        val heightDimenId = if (isLandscape) R.dimen.game_details_screenshot_height
                        else R.dimen.game_details_portrait_screenshot_height
                        val width = resources.getDimensionPixelSize(widthDimenId)
                        val height = resources.getDimensionPixelSize(heightDimenId)
                        imageViewParams.width = width
                        imageViewParams.height = height
                        placeholderParams.width = width
                        placeholderParams.height = height
                        // The layout params are mutated in place, so a new layout pass must be
                        // requested for the new size to take effect.
                        holder.image.requestLayout()
                        holder.placeholder.requestLayout()
                        // Returning false lets Glide still put the drawable into the target
                        // itself.
                        return false
                    }
                })
                .placeholder(AndroidUtils.drawableByName(holder.itemView.context, placeholderImage))
                .build()
    }

    override fun getItemCount(): Int = images.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.screenshot_view)!!
        val placeholder: ImageView = itemView.findViewById(R.id.placeholder)!!

        /**
         * Runs once per created holder, not on each bind, so recycled items keep this placeholder
         * setup.
         */
        init {
            // The cast requires the app's Application class to be LobbyApplication and throws
            // ClassCastException otherwise.
            val middleLayer: MiddleLayer = (itemView.context.applicationContext as LobbyApplication).middleLayer
            AndroidUtils.setPlaceholder(placeholder, placeholderImage)
            StyleHelper.applyGameIconBackgroundColor(placeholder, null, middleLayer.repository.configs.layoutInfo.placeholderBgColor)
        }
    }
}
