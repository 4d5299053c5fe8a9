/*
 * Reports game loading progress to the platform, first parsing the percentage from text into an
 * integer.
 */
package com.bralevo.unified.html.platform.model

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.platform.ClientPlatform

class GameLoadingProgressNotification(id: Long)
    : Message(id) {

    @SerializedName("progress")
    var gameLoadingPercent: String? = null
        private set

    override fun execute(platform: ClientPlatform) {
        // Null or empty progress is skipped. Text that is not a whole number, e.g. "42.5", is
        // caught here, so nothing is shown.
        try {
            gameLoadingPercent?.let {
                if (it.isNotEmpty()) {
                    platform.showGameLoadingProgress(it.toInt())
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
