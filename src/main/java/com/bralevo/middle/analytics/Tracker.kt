/*
 * Extends SimpleTracker with setup from the Application, URL parameter rewriting, web view data
 * lookup, user data updates and logout handling.
 */
package com.bralevo.middle.analytics

import android.app.Application

import com.bralevo.unified.commons.analytics.SimpleTracker

interface Tracker : SimpleTracker {
    fun init(application: Application)
    fun replaceUrlParameters(urlId: String, url: String): String
    fun getSpecificDataToInjectToWebView(urlId: String): String
    fun updateWithTrackerData(userData: ITrackerData)
    fun onLogout()
}
