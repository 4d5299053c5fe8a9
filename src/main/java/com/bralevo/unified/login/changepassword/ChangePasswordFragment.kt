/*
 * Screen for changing a player's password. It delegates submission to ChangePasswordPresenter and
 * follow-up login popups to a LoginPopupsManager. The presenter calls back into the show methods
 * and setProgressIndicator, which update the views and also record the state in a
 * ChangePasswordViewModel. That model is saved in the instance state bundle, restored in
 * createPresenter and replayed in onViewCreated after recreation. Alerts raised here come back
 * through onAlertButtonClicked, keyed by request id.
 */
package com.bralevo.unified.login.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LaunchGame
import com.bralevo.unified.login.LoginViewModel
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl
import com.bralevo.unified.view.LoadingView

/**
 * The form a player whose password must be reset fills in after login: old password, new password
 * twice. The form state outlives recreation in a [ChangePasswordViewModel].
 */
class ChangePasswordFragment : HeaderFragment<ChangePasswordContract.Presenter, BaseLoginContract.Navigator>(),
        ChangePasswordContract.View, AlertButtonListener {

    /**
     * Set in createPresenter; because it is lateinit, onViewStateRestored, onSaveInstanceState and
     * onAlertButtonClicked throw if they are reached before that.
     */
    private lateinit var loginPopupsManager: LoginPopupsManager
    /**
     * View references are nullable and filled in onViewCreated; the show methods use ?. so that
     * calls arriving without a view only update viewModel.
     */
    private var oldPasswordView: EditText? = null
    private var newPasswordView: EditText? = null
    private var reEnterPasswordView: EditText? = null
    private var submitButton: Button? = null
    private var errorView: TextView? = null
    private var loadingView: LoadingView? = null
    /**
     * A plain object, not an AndroidX ViewModel. It survives recreation only through the
     * VIEW_MODEL entry of the saved bundle, and clearErrors replaces it with a new instance.
     */
    private var viewModel = ChangePasswordViewModel()

    override fun createPresenter(savedInstanceState: Bundle?): ChangePasswordContract.Presenter {
        // The game may be absent; a null GameInfo means the popups manager receives no LaunchGame.
        val gameInfo = requireArguments().getParcelable<GameInfo>(GAME_INFO)
        // The popups manager comes from the LoginViewModel scoped to this fragment, which is given
        // the child fragment manager and the saved state.
        loginPopupsManager = ViewModelProviders.of(this).get(LoginViewModel::class.java)
                .getLoginPopupsManager(childFragmentManager, gameInfo?.let { LaunchGame(it, null, null) }, savedInstanceState)
        // On recreation the saved form state replaces the default instance; on first creation the
        // empty instance from the field initializer stays.
        savedInstanceState?.getParcelable<ChangePasswordViewModel>(VIEW_MODEL)?.let { viewModel = it }
        // navigator!! throws if no navigator is attached when the presenter is built.
        return ChangePasswordPresenter(this, navigator!!, middle, gameInfo, loginPopupsManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitle(I18N.get("LOBBY_CHANGE_PASSWORD_SCREEN_TITLE"))
        oldPasswordView = view.findViewById(R.id.change_password_old)
        newPasswordView = view.findViewById(R.id.change_password_new)
        reEnterPasswordView = view.findViewById(R.id.change_password_re_enter)
        submitButton = view.findViewById(R.id.change_password_submit)
        errorView = view.findViewById(R.id.change_password_error)
        loadingView = view.findViewById(R.id.changePasswordLoadingView)
        // Indeterminate, since setProgressIndicator only ever switches loading on or off.
        loadingView!!.progressView.isIndeterminate = true

        oldPasswordView!!.hint = I18N.get("LOBBY_CHANGE_PASSWORD_OLD_PASSWORD")
        newPasswordView!!.hint = I18N.get("LOBBY_CHANGE_PASSWORD_NEW_PASSWORD")
        reEnterPasswordView!!.hint = I18N.get("LOBBY_CHANGE_PASSWORD_RE_ENTER_PASSWORD")
        submitButton!!.text = I18N.get("LOBBY_CHANGE_PASSWORD_SUBMIT")
        // Each submit clears the old errors first, hides the keyboard, and passes the three raw
        // field texts to the presenter.
        submitButton!!.setOnClickListener {
            clearErrors()
            AndroidUtils.hideKeyboard(reEnterPasswordView)
            presenter!!.submitNewPassword(oldPasswordView!!.text.toString(), newPasswordView!!.text.toString(),
                    reEnterPasswordView!!.text.toString())
        }

        // Replays the saved state: the loading overlay first, then the one recorded error.
        setProgressIndicator(viewModel.isLoading)
        // A null or empty error shows nothing. The when takes the first set flag in field order,
        // so if both the old and new flags are set, only the old-password field shows the message.
        // With no flag set, the text goes to the general error view.
        viewModel.error?.takeIf { it.isNotEmpty() }?.let { error ->
            when {
                viewModel.isOldPasswordError -> showOldPasswordError(error)
                viewModel.isNewPasswordError -> showNewPasswordError(error)
                viewModel.isReEnterPasswordError -> showReEnterNewPasswordError(error)
                else -> showErrorText(error)
            }
        }
    }

    /**
     * After restore, the manager is pointed at this fragment's current child fragment manager; the
     * cast throws if the manager is another LoginPopupsManager implementation.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (loginPopupsManager as LoginPopupsManagerImpl).fragmentManager = childFragmentManager
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the form state for createPresenter to restore; the popups manager writes its own
        // entries into the same bundle.
        outState.putParcelable(VIEW_MODEL, viewModel)
        loginPopupsManager.onSaveInstanceState(outState)
    }

    override fun getConfigType(): String = "screen_login:login"

    private fun clearErrors() {
        // A new instance drops the error and all three flags but keeps isLoading, so a request
        // still in flight shows as loading after a rotation.
        viewModel = ChangePasswordViewModel(isLoading = viewModel.isLoading)
        oldPasswordView?.error = null
        newPasswordView?.error = null
        reEnterPasswordView?.error = null
        // Only the general error view is hidden here; the field errors are cleared by setting them
        // to null.
        errorView?.visibility = View.GONE
    }

    private fun showErrorText(message: String) {
        errorView?.text = message
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Each field error records the message and its flag in viewModel, which is what onViewCreated
     * replays; showErrorText is not called, so the general view stays hidden.
     */
    override fun showOldPasswordError(message: String) {
        viewModel.error = message
        viewModel.isOldPasswordError = true
        oldPasswordView?.error = message
    }

    override fun showNewPasswordError(message: String) {
        viewModel.error = message
        viewModel.isNewPasswordError = true
        newPasswordView?.error = message
    }

    override fun showReEnterNewPasswordError(message: String) {
        viewModel.error = message
        viewModel.isReEnterPasswordError = true
        reEnterPasswordView?.error = message
    }

    /**
     * Also stores the flag so a rotation during a request restores the overlay; the submit button
     * stays disabled while loading, so it cannot be pressed again.
     */
    override fun setProgressIndicator(visible: Boolean) {
        viewModel.isLoading = visible
        loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
        submitButton?.isEnabled = !visible
    }

    override fun showTermsAndConditions(url: String) {
        // Loading is turned off before the alert shows; the answer arrives in onAlertButtonClicked
        // under ALERT_ID_TERMS_AND_CONDITIONS.
        setProgressIndicator(false)
        Alert.builder()
                .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(url)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(childFragmentManager, null)
    }

    /**
     * Unlike the field errors, no flag is set, so after recreation the message returns in the
     * general error view.
     */
    override fun showError(message: String) {
        setProgressIndicator(false)
        viewModel.error = message
        showErrorText(message)
    }

    override fun showSuccessMessage(message: String) {
        // The success alert's OK tap reaches successMessageOkClick through its request id.
        setProgressIndicator(false)
        Alert.builder()
                .requestId(ALERT_ID_SUCCESS)
                .message(message)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(childFragmentManager, null)
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Any request id other than this fragment's two alert ids goes to the popups manager.
        when (requestId) {
            // buttonType 0 counts as acceptance, and any other button type declines.
            ALERT_ID_TERMS_AND_CONDITIONS -> presenter!!.acceptTermsAndConditions(buttonType == 0)
            ALERT_ID_SUCCESS -> presenter!!.successMessageOkClick()
            else -> loginPopupsManager.onLoginPopupButtonPressed(requestId, buttonType, extras)
        }
    }

    /**
     * Fills the argument bundle that createPresenter reads back under GAME_INFO.
     */
    private class Builder : HeaderFragment.Builder<ChangePasswordFragment>() {
        var gameInfo: GameInfo? = null

        override fun createFragment(): ChangePasswordFragment = ChangePasswordFragment()

        override fun setupArgs(args: Bundle) {
            args.putParcelable(GAME_INFO, gameInfo)
        }
    }

    companion object {
        private const val GAME_INFO = "gameInfo"
        private const val VIEW_MODEL = "changePasswordViewModel"
        /**
         * Request ids of this fragment's own alerts, matched in onAlertButtonClicked.
         */
        private const val ALERT_ID_TERMS_AND_CONDITIONS = 1000
        private const val ALERT_ID_SUCCESS = 1100

        /**
         * Builds the fragment with a back button and no search; gameInfo may be null.
         */
        fun newInstance(gameInfo: GameInfo?): ChangePasswordFragment {
            val builder = Builder()
            builder.gameInfo = gameInfo
            var headerBuilder: HeaderFragment.Builder<ChangePasswordFragment> = builder.withBack()
            headerBuilder = headerBuilder.noSearch()
            return headerBuilder.build()
        }
    }
}
