/*
 * Takes a URL and passes it, with the activity and middleLayer.getUrls, to Utils.openUrlWithMode.
 * The callback then pushes an ExternalPageFragment built by forUrlId with the stored title.
 */
package com.bralevo.unified

import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.utils.Utils
import io.reactivex.functions.Consumer

/**
 * The title is fixed at construction, so every URL this consumer receives opens under the same
 * title.
 */
internal class MainActivityOpenImsPageConsumer(val activity: MainActivity, private val title: String) : Consumer<String> {
    /**
     * The URL is handed to openUrlWithMode; the callback adds the page fragment, and its second
     * argument is true.
     */
    override fun accept(url: String) {
        // The lambda's url shadows the received one, so the fragment gets whatever URL
        // openUrlWithMode passes back.
        Utils.openUrlWithMode(
            activity,
            activity.middleLayer.getUrls,
            url
        ) { url ->
                activity.addFragment(
                    ExternalPageFragment.forUrlId(
                        title,
                        url,
                        false
                    ), true
                )
            }
    }
}
