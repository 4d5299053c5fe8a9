package com.bralevo.middle.analytics.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.R
import com.bralevo.unified.commons.analytics.SimpleTracker

/**
This class is used for creating instances of AppsFlyerConversionListener based on value from "R.string.apps_flyer_listener"
 */

object ConversionListenerFactory {

    /**
     * Method for creating AppsFlyerConversionListener based on "R.string.apps_flyer_listener" value
     * */
    fun getAppsFlyerConversionListener(
        application: Application,
        simpleTracker: SimpleTracker,
        middleLayer: MiddleLayer
    ): AppsFlyerConversionListener {

        // The string resource decides which listener the factory returns, so each build can pick
        // its own conversion handling without code changes.
        val fileName = application.resources.getString(R.string.apps_flyer_listener)

        // The match is exact and case-sensitive. Any value other than "SunVegas" gets
        // DefaultConversionListener.
        return when (fileName) {
            "SunVegas" -> SunVegasConversionListener(
                application,
                simpleTracker,
                middleLayer
            )
            else -> DefaultConversionListener(
                application,
                simpleTracker,
                middleLayer
            )
        }
    }
}
