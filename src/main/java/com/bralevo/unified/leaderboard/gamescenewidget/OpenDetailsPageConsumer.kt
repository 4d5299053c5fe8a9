/*
 * RxJava consumer that opens each received URL string through the hosting activity's
 * ExternalPageNavigator.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import androidx.fragment.app.FragmentActivity

import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams

import io.reactivex.functions.Consumer

/**
 * The activity must implement ExternalPageNavigator, otherwise the cast throws.
 */
internal class OpenDetailsPageConsumer(private val navigator: FragmentActivity) : Consumer<String> {
    /**
     * Each string is wrapped in new ExternalPageParams and passed with the flag set to true.
     */
    override fun accept(s: String) {
        (navigator as ExternalPageNavigator).openUrl(ExternalPageParams(s), true)
    }
}
