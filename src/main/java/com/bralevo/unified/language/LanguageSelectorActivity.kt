/*
 * Hosts the language selector fragment and acts as its navigator. Only startSplashScreen does
 * anything here: it opens the splash screen and closes this activity. The other navigator methods
 * have empty bodies, so those calls have no effect on this screen.
 */
package com.bralevo.unified.language

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.splashscreen.SplashScreenActivity

class LanguageSelectorActivity : AppCompatActivity(), LanguageSelectorContract.Navigator {
    override fun startSplashScreen() {
        // Splash video playback is turned off for this launch. Any "configJson" string passed to
        // this activity is forwarded to the splash screen unchanged.
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.putExtra("playSplashVideoExtra", false)
        val extras = this.intent.extras
        if (extras != null && extras.containsKey("configJson")) {
            intent.putExtra("configJson", extras.getString("configJson"))
        }
        startActivity(intent)
        // finish() drops this activity, so Back from the splash screen does not come back to the
        // selector.
        finish()
    }

    override fun enqueueClosingCurrentScreen() {
    }

    override fun closeCurrentScreen() {
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
    }

    override fun showSearch() {
    }

    override fun showSearch(searchText: String) {
    }

    override fun showLogin() {
    }

    override fun showStandardLogin(afterLoginAction: AfterLoginAction) {
    }

    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?) {
    }

    override fun showDeposit() {
    }

    override fun showMenu() {
    }

    override fun navigateToForceUpdateScreen() {
    }

    override fun showRegistration(gameInfo: GameInfo?) {
    }

    override fun showSuccessfulRegistrationMessage() {
    }

    override fun goToMainScreen() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_language_selector)

        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentsContainer, LanguageSelectorFragment.newInstance())
                    .commit()
        }
    }
}
