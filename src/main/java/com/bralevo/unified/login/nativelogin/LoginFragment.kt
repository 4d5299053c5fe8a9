/*
 * Builds the native login screen, sends every user action to a LoginContract.Presenter made in
 * createPresenter, and takes the presenter's replies through the View methods, which set fields,
 * show errors and toggle progress. Each error or loading change is written to viewModel as well as
 * to the widgets. onSaveInstanceState parcels it under VIEW_MODEL, createPresenter reads it back,
 * and restoreState at the end of onViewCreated puts it back on screen. The fragment is also the
 * account-check screen's target: it opens that screen with itself as target and passes the yes and
 * no answers on to the presenter.
 */
package com.bralevo.unified.login.nativelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.BaseLoginModel
import com.bralevo.unified.login.accountcheck.AccountCheckContract
import com.bralevo.unified.login.accountcheck.AccountCheckFragment
import com.bralevo.unified.login.fingerprint.FingerPrintDecorator
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.common.NativeFingerprintHelperImpl
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.view.LoadingView

/**
 * Native login form: user name, password and remember-me, with the forgot-password, registration
 * and Facebook buttons. The form state outlives recreation in a [LoginViewModel].
 */
class LoginFragment : BaseLoginFragment<LoginContract.Presenter, BaseLoginContract.Navigator>(),
        LoginContract.View, AccountCheckContract.TargetNavigator {

    /**
     * The view fields stay null until onViewCreated finds them. Presenter callbacks use safe
     * calls, so they do nothing while a field is null. The listeners and onLoginClicked use !!,
     * and they run only from views that were found.
     */
    private var userNameView: EditText? = null
    private var passwordView: EditText? = null
    private var rememberMeView: CheckBox? = null
    private var loginButton: Button? = null
    private var loginViaFbButton: Button? = null
    private var errorView: TextView? = null
    private var loadingView: LoadingView? = null
    /**
     * Starts as a fresh model and is replaced in createPresenter when the saved bundle holds one.
     * Every error and loading change is mirrored here, so the next onSaveInstanceState captures
     * what is on screen.
     */
    private var viewModel = LoginViewModel()

    /**
     * Lets the generic base builder create this concrete fragment; callers get it through
     * builder() in the companion.
     */
    class Builder : BaseLoginFragment.Builder<LoginFragment>() {
        override fun createFragment(): LoginFragment = LoginFragment()
    }

    /**
     * Builds the model and the fingerprint helper, shares the helper with the base class and the
     * popups manager, restores any saved view model, and then returns a presenter wired to all of
     * them.
     */
    override fun createPresenter(savedInstanceState: Bundle?,
                                 gameInfo: GameInfo?,
                                 menuItemStyle: MenuItemWrapperStyle?,
                                 analyticsParams: Map<String, String>?,
                                 gameTour: GameTourModel?,
                                 fingerprintModel: FingerprintHelper.Model,
                                 loginPopupsManager: LoginPopupsManager): LoginContract.Presenter {
        // Reads the middle property once, so the fingerprint helper and the presenter get the same
        // instance.
        val middle = middle
        val model = BaseLoginModel(requireContext(), gameInfo, getAction(), menuItemStyle, analyticsParams, gameTour)
        // The native fingerprint implementation is wrapped together with the feature config's
        // isTouchIdEnabled flag, so the decorator sees that switch.
        val helper = FingerPrintDecorator(NativeFingerprintHelperImpl(middle.fingerprintLogin, this, fingerprintModel),
                middle.repository.featureConfig.isTouchIdEnabled)
        // The same helper instance goes to the base-class field, to the popups manager and to the
        // presenter, so all of them share one fingerprint state.
        fingerprintHelper = helper
        loginPopupsManager.injectFingerprintHelper(helper)
        // When the bundle is null or has nothing under VIEW_MODEL, the fresh default model set at
        // construction stays in place.
        savedInstanceState?.getParcelable<LoginViewModel>(VIEW_MODEL)?.let { viewModel = it }
        return LoginPresenter(this, helper, navigator, middle, model, loginPopupsManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_login, container, false)

    /**
     * Order matters here. Views are found first, then given localized texts, then wired to
     * listeners. restoreState runs last so a restored error or spinner lands on views that are
     * fully set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitle(I18N.get("LOBBY_LOGIN_SCREEN_TITLE"))
        userNameView = view.findViewById(R.id.login_user_name)
        passwordView = view.findViewById(R.id.login_password)
        rememberMeView = view.findViewById(R.id.login_remember_me)
        loginButton = view.findViewById(R.id.login_button)
        loginViaFbButton = view.findViewById(R.id.login_via_fb)
        errorView = view.findViewById(R.id.login_error)
        loadingView = view.findViewById(R.id.loginLoadingView)
        // Throws if the layout has no loading view; the progress bar is made indeterminate because
        // no percentage is ever reported.
        loadingView!!.progressView.isIndeterminate = true
        val forgotPasswordButton = view.findViewById<Button>(R.id.login_forgot_password)!!
        val registrationButton = view.findViewById<Button>(R.id.login_registration)!!

        userNameView!!.hint = I18N.get("LOBBY_LOGIN_USER_NAME")
        passwordView!!.hint = I18N.get("LOBBY_LOGIN_PASSWORD")
        rememberMeView!!.text = I18N.get("LOBBY_LOGIN_REMEMBER_ME")
        loginButton!!.text = I18N.get("LOBBY_LOGIN_BUTTON")
        forgotPasswordButton.text = I18N.get("LOBBY_LOGIN_FORGOT_PASSWORD")
        registrationButton.text = I18N.get("LOBBY_BUTTON_JOIN_NOW")
        loginViaFbButton!!.text = I18N.get("LOBBY_LOGIN_VIA_FACEBOOK")

        loginButton!!.setOnClickListener { onLoginClicked() }
        // Setting isChecked from code also fires this listener when the state changes, so
        // setRememberMeOption reports back to the presenter as well.
        rememberMeView!!.setOnCheckedChangeListener { _, checked -> presenter!!.rememberMeOptionChanged(checked) }
        // Passes the current user name trimmed, for example "  bob " becomes "bob", as it is read
        // at tap time.
        forgotPasswordButton.setOnClickListener { presenter!!.forgotPasswordButtonClicked(userNameView!!.text.toString().trim()) }
        registrationButton.setOnClickListener { presenter!!.registrationButtonClicked() }
        loginViaFbButton!!.setOnClickListener { presenter!!.loginViaFbClicked(requireActivity()) }

        // Replays the saved progress and error now that every view exists.
        restoreState()
    }

    /**
     * Parcels the mirrored form state under VIEW_MODEL for createPresenter to restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VIEW_MODEL, viewModel)
    }

    override fun getConfigType(): String = "screen_login:login"

    /**
     * Clears every error flag and message, both in viewModel and on the views, before a new
     * attempt, so an old error is neither shown nor saved. The user name is trimmed but the
     * password is sent as typed, so spaces in a password are kept.
     */
    private fun onLoginClicked() {
        viewModel.error = null
        viewModel.isUserNameError = false
        viewModel.isPasswordError = false
        viewModel.isServerError = false
        errorView!!.visibility = View.GONE
        userNameView!!.error = null
        passwordView!!.error = null
        AndroidUtils.hideKeyboard(passwordView)
        presenter!!.login(userNameView!!.text.toString().trim(), passwordView!!.text.toString())
    }

    /**
     * Progress is always reapplied. An error is shown only when a message was saved. The flags are
     * checked in order, so if both isUserNameError and isPasswordError are set, only the user name
     * error comes back, on its field. Otherwise the message goes to the banner with its saved
     * server flag.
     */
    private fun restoreState() {
        setProgressIndicator(viewModel.isLoading)
        val error = viewModel.error ?: return
        when {
            viewModel.isUserNameError -> showUserNameError(error)
            viewModel.isPasswordError -> showPasswordError(error)
            else -> showErrorText(error, viewModel.isServerError)
        }
    }

    /**
     * Saves both the message and whether it came from the server, so a restore shows the same kind
     * of error.
     */
    private fun showErrorText(message: String, serverError: Boolean) {
        viewModel.error = message
        viewModel.isServerError = serverError
        errorView?.text = message
        errorView?.visibility = View.VISIBLE
    }

    /**
     * Updates the checkbox only; if the state changes, the listener wired in onViewCreated
     * forwards it to the presenter.
     */
    override fun setRememberMeOption(enabled: Boolean) {
        rememberMeView?.isChecked = enabled
    }

    override fun setUserName(userName: String) {
        userNameView?.setText(userName)
    }

    override fun setLoginViaFbVisibility(visible: Boolean) {
        loginViaFbButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the container that holds this fragment's view, found as the view's parent id, and
     * adds the change to the back stack so back returns here. The target link is how the
     * account-check screen calls accountCheckYesClicked or accountCheckNoClicked.
     */
    override fun showAccountCheckScreen() {
        val fragment = AccountCheckFragment.newInstance()
        fragment.setTargetFragment(this, 0)
        parentFragmentManager.beginTransaction()
                .replace((requireView().parent as ViewGroup).id, fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Passes the activity so the presenter can act on the yes answer; throws if the fragment is
     * detached.
     */
    override fun accountCheckYesClicked() {
        presenter!!.accountCheckYesClicked(requireActivity())
    }

    override fun accountCheckNoClicked() {
        presenter!!.accountCheckNoClicked()
    }

    /**
     * Sets only the user name flag and leaves the others alone; only onLoginClicked resets all of
     * them.
     */
    override fun showUserNameError(message: String) {
        viewModel.error = message
        viewModel.isUserNameError = true
        userNameView?.error = message
    }

    override fun showPasswordError(message: String) {
        viewModel.error = message
        viewModel.isPasswordError = true
        passwordView?.error = message
    }

    override fun showLocalError(message: String) {
        showErrorText(message, false)
    }

    /**
     * A null message falls back to the localized generic login error, and the error is always
     * marked as a server error.
     */
    override fun showError(message: String?) {
        showErrorText(message ?: I18N.get("LOBBY_ERROR_PERFORMING_LOGIN"), true)
    }

    override fun clearPassword() {
        passwordView?.setText("")
    }

    /**
     * Disables the login button while loading so a second login cannot start, and stores the state
     * so restoreState shows the spinner again.
     */
    override fun setProgressIndicator(visible: Boolean) {
        super.setProgressIndicator(visible)
        viewModel.isLoading = visible
        loadingView?.visibility = if (visible) View.VISIBLE else View.GONE
        loginButton?.isEnabled = !visible
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and createPresenter.
         */
        private const val VIEW_MODEL = "loginViewModel"

        fun builder(): Builder = Builder()
    }
}
