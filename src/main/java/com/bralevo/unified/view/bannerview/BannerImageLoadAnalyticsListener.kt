/*
 * A Glide listener for one banner image request that reports the outcome to analytics: a failure
 * event with the error message, or a success event for network loads, each tagged with the URI's
 * host and the IP resolved for it. The IP lookup runs first and the event is sent from its
 * subscription, so events arrive after the load result and carry whatever address the lookup
 * emits.
 */
package com.bralevo.unified.view.bannerview

import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events

class BannerImageLoadAnalyticsListener(private val view: BannerItemView, private val uri: Uri) : RequestListener<Drawable> {

    /**
     * Resolves the banner host's IP asynchronously, then sends the failure event with error
     * details, host and IP.
     */
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // uri.host must be non-null, so the listener suits only URIs with a host, and
        // view.middleLayer must be set by the time the IP arrives.
        AndroidUtils.getIpAdress(uri.host!!).subscribe {
            view.middleLayer!!.analytics.sendEvent(
                    Events.just("lobby_banner_display_failure").withPlaceholder("{details}", e!!.message)
                            .withPlaceholder("{targetHost}", uri.getHost())
                            .withPlaceholder("{targetIp}", it)
            )
        }
        // Returning false lets Glide go on to its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Only images fetched from the network are reported; cache hits send no event.
        if (dataSource == DataSource.REMOTE) {
            // The same lookup and host tags as the failure path, but without error details.
            AndroidUtils.getIpAdress(uri.host!!).subscribe {
                view.middleLayer!!.analytics.sendEvent(
                        Events.just("lobby_banner_display_success")
                                .withPlaceholder("{targetHost}", uri.getHost())
                                .withPlaceholder("{targetIp}", it)
                )

            }

        }

        // Returning false lets Glide set the drawable on the target itself.
        return false
    }
}
