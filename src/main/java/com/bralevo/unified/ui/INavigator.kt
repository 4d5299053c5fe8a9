/*
 * Declares the navigation a presenter can request: auto login with credentials or tokens, search,
 * forced update and app launch.
 */
package com.bralevo.unified.ui

import android.os.Bundle

interface INavigator {
    fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?
    )

    fun showSearch()

    fun navigateToForceUpdateScreen()

    fun launchApp(checkMaintenancePage: Boolean)
}
