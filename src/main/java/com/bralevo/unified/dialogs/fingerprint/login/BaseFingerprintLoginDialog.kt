/*
 * Base for fingerprint login dialogs. On creation it restores or makes a detection and failure
 * model, takes the middle layer from the application and a login popups manager from the view
 * model, then builds the subclass presenter over them. Resume, pause and close are forwarded to
 * the presenter, which drives the view callbacks. The model and the popups manager state go into
 * the saved bundle, so a recreated dialog continues where it left off.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.LaunchGame
import com.bralevo.unified.login.LoginViewModel
import com.bralevo.unified.login.loginpopups.LoginPopupsManager

abstract class BaseFingerprintLoginDialog<P : BaseFingerprintLoginDialogContract.Presenter> :
    FingerprintDialog(), BaseFingerprintLoginDialogContract.View {

    private lateinit var modelBase: BaseFingerprintLoginModel
    protected lateinit var presenter: P
    protected lateinit var loginPopupsManager: LoginPopupsManager
    private val modelKey = "modelKey"

    protected abstract fun createPresenter(
        middle: MiddleLayer,
        model: BaseFingerprintLoginDialogContract.Model
    ): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches do not cancel this dialog, so it ends through close or an
        // explicit dismiss.
        isCancelable = false

        // After recreation the saved model keeps both flags; on first creation both start false.
        modelBase =
            savedInstanceState?.getParcelable(modelKey) ?: BaseFingerprintLoginModel()

        val middleLayer: MiddleLayer =
            (context!!.applicationContext as LobbyApplication).middleLayer

        // Only a LaunchGame action reaches the popups manager; any other action, or none, becomes
        // null.
        val afterLoginAction: AfterLoginAction? =
            arguments?.getParcelable("AFTER_LOGIN_ACTION")

        loginPopupsManager =
            ViewModelProviders.of(this).get(LoginViewModel::class.java).getLoginPopupsManager(
                childFragmentManager,
                afterLoginAction as? LaunchGame,
                savedInstanceState
            )

        // The presenter is handed this model instance, so flags it sets are the ones
        // onSaveInstanceState writes.
        presenter = createPresenter(middleLayer, modelBase)
    }

    override fun setUserMessage(username: String) {
        // Every "[username]" in the localized text is replaced, matching case-sensitively.
        setMessage(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_MESSAGE")
            .replace(KEY_FINGERPRINT_USERNAME_PLACEHOLDER, username, false))
    }

    override fun showTryAgainMessage() {
        setTitle(I18N.get("LOBBY_FINGERPRINT_ERROR_DIALOG_TITLE"))
        setPositiveButton(I18N.get("LOBBY_FINGERPRINT_ERROR_DIALOG_POSITIVE_BUTTON"))
    }

    override fun showFingerprintDetected() {
        setFingerprintDetected()
    }

    override fun close() {
        // The presenter runs before dismiss so it can record whether detection happened.
        presenter.onClose()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(modelKey, modelBase)
        loginPopupsManager.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(loginPopupsManager)
    }

    companion object {
        private const val KEY_FINGERPRINT_USERNAME_PLACEHOLDER = "[username]"

        fun createArguments(): Bundle = Builder().requestId(16)
            .setLogo(true)
            .setTitle(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_TITLE"))
            .setNegativeButton(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_NEGATIVE_BUTTON"))
            .bundle()
    }
}
