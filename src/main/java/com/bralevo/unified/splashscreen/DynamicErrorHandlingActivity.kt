/*
 * Shows a message for a dynamic error code passed in the intent, or opens a forced update screen
 * for an unsupported version. The code is read from the "ERROR_CODE" extra as an enum constant
 * name. If reading it fails, the stack trace is printed and the activity closes.
 */
package com.bralevo.unified.splashscreen

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.middle.model.config.DynamicErrorManager
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.update.UpdateActivity

class DynamicErrorHandlingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dynamic_error)
        val errorTextView = findViewById<TextView>(R.id.fragment_jsonerror_tv_info)!!
        try {
            val intent = intent
            // A missing extra throws at the !! check, and an unknown name makes valueOf throw.
            // Either way, control goes to the catch block.
            val errorCode = DynamicErrorManager.Bet365ErrorCodes.valueOf(intent.getStringExtra("ERROR_CODE")!!)
            val updateUrl = intent.getStringExtra("UPDATE_URL")
            when (errorCode) {
                DynamicErrorManager.Bet365ErrorCodes.JSON_VALIDATION_ERROR -> errorTextView.text = I18N.get("LOBBY_JSON_VALIDATION_ERROR")
                // For this code no message text is set, and a forced update screen opens instead.
                // It gets the build's store flag and the update URL taken from the intent.
                DynamicErrorManager.Bet365ErrorCodes.JSON_UNSUPPORTED_VERSION_ERROR -> {
                    val iUpdate = Intent(this, UpdateActivity::class.java)
                    val isGooglePlay = resources.getBoolean(R.bool.is_google_play_build)
                    iUpdate.putExtra("is_force", true)
                    iUpdate.putExtra("is_google_play", isGooglePlay)
                    iUpdate.putExtra("update_google_play_url_from_json", updateUrl)
                    startActivityForResult(iUpdate, UPDATE_REQUEST_CODE)
                }
                DynamicErrorManager.Bet365ErrorCodes.JSON_COUNTRY_REQUEST_ERROR -> errorTextView.text = I18N.get("LOBBY_UNFORTUNATELY_CLIENT_IS_NOT_AVAILABLE")
                DynamicErrorManager.Bet365ErrorCodes.JSON_SYSTEM_ERROR -> errorTextView.text = I18N.get("LOBBY_JSON_SYSTEM_ERROR")
                else -> errorTextView.text = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The activity closes rather than showing an empty error screen.
            finish()
        }
    }

    companion object {

        /**
         * Used as the request code when the update screen is started for a result.
         */
        private const val UPDATE_REQUEST_CODE = 1
    }
}
