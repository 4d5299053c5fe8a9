/*
 * Glide target that puts a loaded bitmap into the toaster image, scaled to the dimen width, and
 * moves the toaster text right to make room for it.
 */
package com.bralevo.unified.dialogs.toaster

import android.graphics.Bitmap
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

class ToasterImageTarget internal constructor(private val ivImage: ToasterImageView,
                                                                  private val tvText: TextView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val context = ivImage.context
        // Scale the bitmap so its width matches the toaster image width
        val scale = context.resources.getDimension(R.dimen.toaster_image_width) / resource.width
        // Both sides use the same factor, so the aspect ratio is kept; for example, a 200x100
        // bitmap with a 100px target width becomes 100x50, and the last argument turns on
        // filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(
                resource,
                (resource.width * scale).toInt(),
                (resource.height * scale).toInt(),
                true)
        ivImage.setImageBitmap(scaledBitmap)
        // The text's left padding is set to 50dp converted to pixels, keeping the other three
        // paddings as they are.
        val fiftyPx = AndroidUtils.dpToPixels(ivImage.context, 50)
        // The padding only changes once an image has loaded, so a toaster whose image never loads
        // keeps the padding from its layout.
        tvText.setPadding(
                fiftyPx,
                tvText.paddingTop,
                tvText.paddingRight,
                tvText.paddingBottom
        )
    }
}
