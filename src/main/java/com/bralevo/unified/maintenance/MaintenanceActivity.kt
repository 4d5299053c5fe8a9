/*
 * Shows one external page, whose URL comes from the launching intent's EXTRA_TEXT extra, in an
 * ExternalPageFragment with search, deposit button, header and sub-header turned off. launchApp
 * goes on to the splash screen. The lobby navigation overrides shown here have empty bodies.
 */
package com.bralevo.unified.maintenance

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.view.TimeStatusBarView

/**
 * Minimal activity to be shown when UGL is in maintenance mode.
 *
 *
 * This activity supports navigation in the external resource only:
 * all links in the external resource that point to lobby actions have no effect.
 */
class MaintenanceActivity : BaseActivity() {


    override val fragmentContainerId: Int
        get() = R.id.content_layout

    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    /**
     * Returns true unconditionally, so this screen reports to BaseActivity that middle-layer
     * initialization errors are to be ignored.
     */
    override val ignoreMiddleLayerInitError: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The view is looked up in the login layout set just above, so that layout must contain an
        // R.id.time_view of type TimeStatusBarView or the cast throws.
        timeStatusBarView = findViewById<View>(R.id.time_view) as TimeStatusBarView
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Null when the intent carries no EXTRA_TEXT; the value is handed to the builder
            // unchanged.
            val url = intent.getStringExtra(Intent.EXTRA_TEXT)
            replaceFragment(ExternalPageFragment.builder()
                    .withUrl(url)
                    .hideSearch()
                    .noDepositButton(true)
                    .noHeader()
                    .noSubHeader()
                    .build())
        }
    }

    /**
     * Forwards the flag unchanged to startSplashScreen.
     */
    override fun launchApp(checkMaintenancePage: Boolean) {
        startSplashScreen(checkMaintenancePage)
    }

    /**
     * This override and the ones below are deliberately empty, so calls to them do nothing here.
     */
    override fun onReconnectionDialogClose() {

    }

    override fun showMenu() {

    }

    override fun showDeposit() {

    }

    override fun showSearch() {

    }

    override fun showSearch(searchText: String) {

    }

    override fun showRegistration(gameInfo: GameInfo?) {

    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {

    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, socialLoginGameInfo: Bundle?) {

    }

    override fun goToMainScreen() {

    }

    override fun navigateToForceUpdateScreen() {

    }

    override fun showSuccessfulRegistrationMessage() {

    }

    override fun closeCurrentScreen() {

    }

    override fun enqueueClosingCurrentScreen() {

    }

    override fun showLogin() {

    }
}
