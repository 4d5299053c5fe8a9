/*
 * Sets the preview ImageView's scale type to suit what it shows. It uses CENTER for the layout's
 * placeholder when the load fails, and CENTER_CROP for a loaded image.
 */
package com.bralevo.unified.gamedetails

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.unified.commons.AndroidUtils

/**
 * Glide listener for the preview background: shows a centered placeholder on failure and crops the
 * loaded image.
 */
class GamePreviewBackgroundRequestListener internal constructor(
    private val gamePreviewBg: ImageView,
    private val layouts: LayoutInfo,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        // The placeholder comes from layouts.placeholderImage, and CENTER shows it at its own
        // size, uncropped.
        AndroidUtils.setPlaceholder(gamePreviewBg, layouts.placeholderImage)
        gamePreviewBg.scaleType = ImageView.ScaleType.CENTER
        // Returning true marks the failure as handled, so Glide does not apply its own error
        // drawable over the placeholder.
        return true
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        // Glide calls this listener before the target, so the crop is in place before the image
        // appears.
        gamePreviewBg.scaleType = ImageView.ScaleType.CENTER_CROP
        // Returning false lets Glide still set the drawable on the target; only the scale type is
        // changed here.
        return false
    }
}
