/*
 * Relays its launch intent to SplashScreenActivity with all incoming extras copied and the splash
 * video switched off, then finishes so it leaves no back-stack entry.
 */
package com.bralevo.nativeclient.affiliate

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.R
import com.bralevo.unified.splashscreen.SplashScreenActivity

class AffiliateTrackingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliate_tracking)

        val splashIntent = Intent(this, SplashScreenActivity::class.java)
        val myIntent = intent
        val extras = myIntent.extras
        if (extras != null) {
            splashIntent.putExtras(extras)
        }
        // Set after copying extras so it overrides any incoming value under the same key.
        splashIntent.putExtra("playSplashVideoExtra", false)
        startActivity(splashIntent)
        finish()
    }

}
