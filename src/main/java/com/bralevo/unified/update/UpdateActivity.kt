/*
 * Hosts the app-update screen. It reads the force, Google Play and URL extras from its intent,
 * builds an UpdatePresenter with itself as both view and navigator, and forwards resume, pause,
 * back and button clicks to that presenter. The presenter then calls back into the show and
 * navigate methods, which switch between the prompt layout and the progress view. Styling from the
 * middle layer's common styles is applied once in onCreate, and only when a config for this screen
 * exists. RESULT_OK is set only in navigateBack, so any other way the activity finishes leaves
 * RESULT_CANCELED.
 */
package com.bralevo.unified.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.ProgressView

class UpdateActivity : AppCompatActivity(), UpdateContract.View, UpdateContract.Navigator, View.OnClickListener {

    private lateinit var updateLayout: View
    private lateinit var logo: ImageView
    private lateinit var updateTextView: TextView
    private lateinit var downloadButton: Button
    private lateinit var continueButton: Button
    private lateinit var updateProgressView: ProgressView

    private lateinit var presenter: UpdateContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This default result means a caller sees cancellation unless navigateBack later replaces
        // it.
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_update)
        // The !! turns a view id missing from activity_update into an immediate exception here
        // rather than a later null dereference.
        updateLayout = findViewById(R.id.update_layout)!!
        logo = findViewById(R.id.logo_imageview)!!
        updateTextView = findViewById(R.id.update_textview)!!
        downloadButton = findViewById(R.id.download_button)!!
        continueButton = findViewById(R.id.continue_button)!!
        updateProgressView = findViewById(R.id.update_progressview)!!

        // Missing extras default to false, so an intent without them yields an optional, in-app
        // download flow rather than a Google Play hand-off.
        val isForce = intent.getBooleanExtra(EXTRA_KEY_IS_FORCE, false)
        val isGooglePlay = intent.getBooleanExtra(EXTRA_KEY_IS_GOOGLE_PLAY, false)
        // This may be null, and in the Google Play flow the presenter then falls back to the app's
        // own store page.
        val googleUrlFromJson = intent.getStringExtra(EXTRA_KEY_GOOGLE_URL_FROM_JSON)

        // The cast assumes the application class is LobbyApplication; any other application class
        // throws ClassCastException here.
        val middleLayer = (application as LobbyApplication).middleLayer
        // Because this activity is both view and navigator, every presenter callback lands on the
        // methods below.
        presenter = UpdatePresenter(
            middleLayer, this, this, googleUrlFromJson, isForce, isGooglePlay
        )

        downloadButton.setOnClickListener(this)
        continueButton.setOnClickListener(this)

        val commonStyles = middleLayer.repository.commonStyles

        // When no config exists for this screen, all styling is skipped and the views keep their
        // layout defaults.
        commonStyles.getConfigStyle(STYLE_CONFIG_TYPE)?.let {
            StyleHelper.applyImageStyle(logo,
                it.getContentStyle("imageview:update_logo")
            )
            StyleHelper.applyLabelStyle(updateTextView,
                it.getContentStyle("textview:update_text")
            )
            StyleHelper.applyButtonStyle(downloadButton,
                it.getContentStyle("button:download_button"), true)
            // The continue button is styled with the cancel_button key.
            StyleHelper.applyButtonStyle(continueButton,
                it.getContentStyle("button:cancel_button"), true
            )

            // The screen-level style is applied to the view with id content, not to update_layout.
            val root = findViewById<View>(R.id.content)!!
            StyleHelper.applyViewStyle(root, it)
            updateProgressView.applyStyle(it.getContentStyle("progress:progress_"))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * Since super is not called, the system back action neither finishes the activity nor sets a
     * result; the presenter decides, and in force mode nothing happens.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * Force mode hides the continue button, so download is the only choice offered.
     */
    override fun showForceUpdate() {
        updateTextView.text = I18N.get("LOBBY_UPDATE_FORCE_UPDATE_LABEL")
        downloadButton.text = I18N.get("LOBBY_UPDATE_FORCE_UPDATE_DOWNLOAD")
        updateLayout.visibility = View.VISIBLE
        continueButton.visibility = View.GONE
        updateProgressView.visibility = View.GONE
    }

    override fun showOptionalUpdate() {
        updateTextView.text = I18N.get("LOBBY_UPDATE_OPTIONAL_UPDATE_LABEL")
        downloadButton.text = I18N.get("LOBBY_UPDATE_OPTIONAL_UPDATE_DOWNLOAD")
        continueButton.text = I18N.get("LOBBY_UPDATE_OPTIONAL_UPDATE_CONTINUE")
        updateLayout.visibility = View.VISIBLE
        continueButton.visibility = View.VISIBLE
        updateProgressView.visibility = View.GONE
    }

    /**
     * The bar stays indeterminate until the first value arrives through setUpdateDownloadProgress,
     * and the prompt is hidden meanwhile.
     */
    override fun showUpdateDownloadProgress() {
        updateProgressView.isIndeterminate = true
        updateLayout.visibility = View.GONE
        updateProgressView.visibility = View.VISIBLE
    }

    /**
     * This switches to a determinate bar and passes the value through without clamping.
     */
    override fun setUpdateDownloadProgress(progress: Int) {
        updateProgressView.isIndeterminate = false
        updateProgressView.progress = progress
    }

    /**
     * The prompt is restored under the alert, so after dismissing it the user can press download
     * again.
     */
    override fun showError() {
        updateLayout.visibility = View.VISIBLE
        updateProgressView.visibility = View.GONE
        Alert.builder()
            .message(I18N.get("LOBBY_UPDATE_UPDATE_FAILED"))
            .positiveButton(I18N.get("LOBBY_UPDATE_OK"))
            .show(supportFragmentManager, null)
    }

    override fun navigateBack() {
        setResult(Activity.RESULT_OK)
        supportFinishAfterTransition()
    }

    /**
     * Opens this app's store listing through the market scheme, then finishes with
     * RESULT_CANCELED.
     */
    override fun navigateToGooglePlayAppPage() {
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW)
        myAppLinkToMarket.data = Uri.parse("market://details?id=" + packageName)
        startActivity(myAppLinkToMarket)
        setResult(Activity.RESULT_CANCELED)
        supportFinishAfterTransition()
    }

    /**
     * Unlike navigateToGooglePlayAppPage, this neither sets a result nor finishes the activity.
     */
    override fun navigateToGooglePlayExternalPage(url: String) {
        AndroidUtils.openInGooglePlay(this, url)
    }

    /**
     * Clicks from any other view id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.download_button -> presenter.onDownloadClicked()
            R.id.continue_button -> presenter.onContinueClicked()
        }
    }

    companion object {
        /**
         * This is the key passed to getConfigStyle in onCreate, marked with the
         * LobbyCommonStyles.ConfigType annotation.
         */
        @LobbyCommonStyles.ConfigType
        private val STYLE_CONFIG_TYPE = "screen_update:update_screen"

        /**
         * These are the intent extra names onCreate reads, so any caller launching this activity
         * must use them.
         */
        const val EXTRA_KEY_IS_FORCE = "is_force"
        const val EXTRA_KEY_IS_GOOGLE_PLAY = "is_google_play"
        const val EXTRA_KEY_GOOGLE_URL_FROM_JSON = "update_google_play_url_from_json"
    }

}
