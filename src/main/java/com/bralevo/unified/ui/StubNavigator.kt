/*
 * Implements every INavigator method without performing any navigation, giving code that needs an
 * INavigator a concrete class it can instantiate.
 */
package com.bralevo.unified.ui

import android.os.Bundle

class StubNavigator : INavigator {
    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?
    ) {
        TODO("not implemented")
    }

    override fun showSearch() {
        TODO("not implemented")
    }

    override fun navigateToForceUpdateScreen() {
        TODO("not implemented")
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
        TODO("not implemented")
    }
}
