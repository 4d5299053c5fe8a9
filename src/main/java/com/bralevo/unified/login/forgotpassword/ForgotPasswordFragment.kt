/*
 * Runs the forgot-password screen: it reads a username, a date of birth and an email, and passes
 * them to the presenter. The presenter answers through the show* callbacks. Each callback rewrites
 * the parcelable view model through updateViewModel, and updateView then redraws every field,
 * error text and the loading view from that model alone. A restore-username section, shown only
 * when a feature flag is on, follows the same model-then-redraw path. Date fields are filled only
 * by DatePickerFragment, whose result comes back through onDateSelected keyed by field id. The
 * model and a date-field focus flag are saved in the instance state, so a recreated screen redraws
 * as it was.
 */
package com.bralevo.unified.login.forgotpassword

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the contract's view, the date picker's result listener and the alert button listener, so
 * results from both dialogs come back to this fragment.
 */
class ForgotPasswordFragment : HeaderFragment<ForgotPasswordContract.Presenter, BaseLoginContract.Navigator>(), ForgotPasswordContract.View, DatePickerFragment.OnDateSelectedListener, AlertButtonListener {

    /**
     * Assigned at the end of onViewCreated, just before the first updateView; any callback that
     * reaches updateViewModel before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ForgotPasswordViewModel

    private var userName: EditText? = null
    private var dateOfBirth: EditText? = null
    private var email: EditText? = null
    private var nextButton: AppCompatButton? = null
    private var loadingView: LoadingView? = null
    private var loginExplanationText: TextView? = null
    private var loginErrorText: TextView? = null
    /**
     * Set in createPresenter; onViewCreated dereferences it with !!, so the presenter must be
     * created before the view is set up.
     */
    private var middleLayer: MiddleLayer? = null
    private var restoreUsernameEmail: EditText? = null
    private var restoreUsernameDateOfBirth: EditText? = null
    private var restoreUsernameExplanationText: TextView? = null
    private var restoreUsernameErrorText: TextView? = null
    private var restoreUsernameSendButton: AppCompatButton? = null
    /**
     * Looked up once in onViewCreated and dereferenced with !! everywhere, so the screen's style
     * config must exist.
     */
    private var screenStyle: Style? = null
    /**
     * Per-field styles may be null; setFieldBorder falls back to their border colour whenever the
     * field has no error.
     */
    private var userNameStyle: Style? = null
    private var dateOfBirthStyle: Style? = null
    private var emailStyle: Style? = null

    /**
     * True only after recreation when a date field had focus at save time; the first focus gain
     * afterwards consumes it instead of reopening the picker.
     */
    private var hasCalendarFocus = false

    /**
     * Returns the same key used to look up screenStyle in onViewCreated.
     */
    override fun getConfigType(): String {
        return STYLE_CONFIG_TYPE
    }

    /**
     * Reads the middle layer from the application, which must be a LobbyApplication, and passes
     * the GameInfo stored by Builder.setupArgs; that value is null when the builder was given
     * null.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ForgotPasswordContract.Presenter {
        val app = requireActivity()!!.application as LobbyApplication
        middleLayer = app.middleLayer
        return ForgotPasswordPresenter(this@ForgotPasswordFragment, navigator,
                middleLayer!!, requireArguments().getParcelable<GameInfo>(GAME_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before the focus listeners are installed below, so the focus Android restores to a
        // date field finds the flag already set.
        if (savedInstanceState != null) {
            hasCalendarFocus = savedInstanceState.getBoolean(HAS_CALENDAR_FOCUS, false)
        }

        screenStyle = middleLayer!!.repository.commonStyles.getConfigStyle(STYLE_CONFIG_TYPE)

        headerView.addMode(1)
        headerView.removeMode(32)
        headerView.setTitle(I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"))

        val loginLogo = requireView().findViewById<ImageView>(R.id.login_logo)
        StyleHelper.applyImageStyle(loginLogo, screenStyle!!.getContentStyle(STYLE_LOGO))

        loginExplanationText = requireView().findViewById(R.id.login_explanation_text)
        loginExplanationText!!.text = I18N.get("LOBBY_LOGIN_ENTER_LOGIN_DETAILS")
        StyleHelper.applyLabelStyle(loginExplanationText!!, screenStyle!!.getContentStyle(STYLE_INFO_LABEL))

        loginErrorText = requireView().findViewById(R.id.login_error_text)
        StyleHelper.applyLabelStyle(loginExplanationText!!, screenStyle!!.getContentStyle(STYLE_INFO_LABEL))
        // Color.parseColor throws IllegalArgumentException if errorColor is not a colour string
        // such as "#RRGGBB".
        loginErrorText!!.setTextColor(Color.parseColor(screenStyle!!.errorColor))

        userName = requireView().findViewById(R.id.username_field)
        userName!!.hint = I18N.get("LOBBY_LOGIN_TEXT_PLACEHOLDER_LOGIN")
        userNameStyle = screenStyle!!.getContentStyle(STYLE_USERNAME)
        StyleHelper.applyTextFieldStyle(userName!!, userNameStyle)
        if (userNameStyle != null) {
            StyleHelper.setViewBorderColor(userName!!, R.dimen.login_field_border_size, userNameStyle!!.borderColor)
        }
        // Prefills the username passed through Builder.withUserName; when none was stored the
        // field is left empty.
        userName!!.setText(requireArguments().getString(USER_NAME_KEY))

        dateOfBirth = requireView().findViewById(R.id.date_of_birth_field)
        dateOfBirth!!.hint = I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH")
        dateOfBirthStyle = screenStyle!!.getContentStyle(STYLE_DATE_OF_BIRTH)
        StyleHelper.applyTextFieldStyle(dateOfBirth!!, dateOfBirthStyle)
        if (dateOfBirthStyle != null) {
            StyleHelper.setViewBorderColor(dateOfBirth!!, R.dimen.login_field_border_size, dateOfBirthStyle!!.borderColor)
        }

        email = requireView().findViewById(R.id.email_field)
        email!!.hint = I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL")
        emailStyle = screenStyle!!.getContentStyle(STYLE_EMAIL)
        StyleHelper.applyTextFieldStyle(email!!, emailStyle)
        if (emailStyle != null) {
            StyleHelper.setViewBorderColor(email!!, R.dimen.login_field_border_size, emailStyle!!.borderColor)
        }

        nextButton = requireView().findViewById(R.id.next_btn)
        nextButton!!.text = I18N.get("LOBBY_FORGOT_PASSWORD_NEXT")
        StyleHelper.applyButtonStyle(nextButton!!, screenStyle!!.getContentStyle(STYLE_NEXT_BUTTON))

        loadingView = requireView().findViewById(R.id.login_loading_view)
        // The progress style is optional; without it the loading view keeps its default look.
        val progressStyle = screenStyle!!.getContentStyle("progress:progress_")
        if (progressStyle != null) {
            loadingView!!.progressView.applyStyle(progressStyle)
        }

        // Values are read at click time; the date text is whatever setDateOfBirth last wrote, in
        // yyyy-MM-dd form.
        nextButton!!.setOnClickListener {
            presenter!!.submitUserDetails(userName!!.text.toString(), dateOfBirth!!.text.toString(), email!!.text.toString())
        }

        setDateFieldListeners(dateOfBirth!!)

        restoreUsernameEmail = requireView().findViewById(R.id.restore_username_email_field)
        restoreUsernameDateOfBirth = requireView().findViewById(R.id.restore_username_date_of_birth_field)
        restoreUsernameExplanationText = requireView().findViewById(R.id.restore_username_explanation_text)
        restoreUsernameErrorText = requireView().findViewById(R.id.restore_username_error_text)
        restoreUsernameSendButton = requireView().findViewById(R.id.restore_username_send_btn)
        // The restore-username views are looked up above whatever this flag is, so updateView and
        // onSaveInstanceState can use them with !! even when the container is hidden.
        val isRestoreUsernameEnabled = middleLayer!!.repository.featureConfig.isRestoreUserNameEnabled
        val restoreUsernameContainer = requireView().findViewById<ViewGroup>(R.id.restore_username_container)!!
        if (isRestoreUsernameEnabled) {
            restoreUsernameContainer.visibility = View.VISIBLE

            // With both sections visible, the password explanation switches to wording specific to
            // restoring a password.
            loginExplanationText!!.text = I18N.get("LOBBY_RESTORE_PASSWORD_DETAILS")
            restoreUsernameExplanationText!!.text = I18N.get("LOBBY_RESTORE_USERNAME_DETAILS")
            StyleHelper.applyLabelStyle(restoreUsernameExplanationText!!, screenStyle!!.getContentStyle(STYLE_INFO_LABEL))
            restoreUsernameErrorText!!.setTextColor(Color.parseColor(screenStyle!!.errorColor))
            restoreUsernameEmail!!.hint = I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL")
            StyleHelper.applyTextFieldStyle(restoreUsernameEmail!!, emailStyle)
            // A missing email or date-of-birth style leaves its field hidden and its border without a
            // colour.
            StyleHelper.setViewBorderColor(restoreUsernameEmail!!, R.dimen.login_field_border_size, emailStyle?.borderColor)
            restoreUsernameDateOfBirth!!.hint = I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH")
            StyleHelper.applyTextFieldStyle(restoreUsernameDateOfBirth!!, dateOfBirthStyle)
            StyleHelper.setViewBorderColor(restoreUsernameDateOfBirth!!, R.dimen.login_field_border_size, dateOfBirthStyle?.borderColor)
            restoreUsernameSendButton!!.text = I18N.get("LOBBY_RESTORE_USERNAME_SEND")
            StyleHelper.applyButtonStyle(restoreUsernameSendButton!!, screenStyle!!.getContentStyle(STYLE_NEXT_BUTTON))

            val divider = requireView().findViewById<View>(com.playgunlake.app.play.us.R.id.divider)!!
            // The separator style is optional; without it the divider keeps its layout background.
            if (screenStyle!!.getContentStyle("separator:separator_") != null) {
                StyleHelper.setViewBackground(divider, screenStyle!!.getContentStyle("separator:separator_")!!.backgroundColor)
            }

            setDateFieldListeners(restoreUsernameDateOfBirth!!)

            restoreUsernameSendButton!!.setOnClickListener {
                presenter!!.sendRestoreUsernameDetails(restoreUsernameDateOfBirth!!.text.toString(), restoreUsernameEmail!!.text.toString())
            }
        } else {
            restoreUsernameContainer.visibility = View.GONE
        }

        if (savedInstanceState != null) {
            // A missing saved model falls back to a fresh one, so viewModel is always assigned
            // before updateView.
            val model = savedInstanceState.getParcelable<ForgotPasswordViewModel?>(VIEW_MODEL_KEY)
            viewModel = model ?: ForgotPasswordViewModel()
        } else {
            viewModel = ForgotPasswordViewModel()
        }
        // Redraws borders, messages, dates and the loading view from the model, which after
        // recreation restores the earlier on-screen state.
        updateView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(VIEW_MODEL_KEY, viewModel)
        // Either date field counts, because both share hasCalendarFocus.
        val hasFocus = restoreUsernameDateOfBirth!!.hasFocus() || dateOfBirth!!.hasFocus()
        outState.putBoolean(HAS_CALENDAR_FOCUS, hasFocus)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // currentFocus may be null when no view holds focus.
        AndroidUtils.hideKeyboard(requireActivity()!!.currentFocus)
    }

    /**
     * Clears every error flag and both messages while only toggling loading. For example,
     * setProgressIndicator(true) shows the loading view, hides both error texts and shows both
     * explanations.
     */
    override fun setProgressIndicator(visible: Boolean) {
        updateViewModel(visible, "", false, false,
                false, "", false, false,
                false)
    }

    /**
     * Marks all three password fields red and sets isServerError, so updateView shows the message
     * in an alert rather than inline.
     */
    override fun showError(message: String) {
        updateViewModel(false, message, true, true, true,
                "", false, false, true)
    }

    /**
     * Only the username border turns red; the message appears inline in loginErrorText and every
     * other flag is cleared.
     */
    override fun showUserNameError(message: String) {
        updateViewModel(false, message, true, false, false,
                "", false, false, false)
    }

    override fun showDateOfBirthError(message: String) {
        updateViewModel(false, message, false, true, false,
                "", false, false, false)
    }

    override fun showEmailError(message: String) {
        updateViewModel(false, message, false, false, true,
                "", false, false, false)
    }

    /**
     * The request id lets onAlertButtonClicked tell this alert apart; its OK button leads to
     * presenter.successMessageOkClick.
     */
    override fun showRestoreUsernameSuccess(message: String) {
        Alert.builder()
                .requestId(ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME)
                .message(message)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(childFragmentManager, null)
        // Hides the loading view directly without going through updateViewModel, so the view
        // model's flags are left as they were.
        loadingView!!.visibility = View.GONE
    }

    /**
     * Marks both restore-username fields red and shows the message under that section; the
     * password section's errors are cleared.
     */
    override fun showRestoreUsernameError(message: String) {
        updateViewModel(false, "", false, false, false,
                message, true, true, false)
    }

    override fun showRestoreUsernameEmailError(message: String) {
        updateViewModel(false, "", false, false, false,
                message, true, false, false)
    }

    override fun showRestoreUsernameDateOfBirthError(message: String) {
        updateViewModel(false, "", false, false, false,
                message, false, true, false)
    }

    /**
     * Overwrites every model field except the two dates, so each call replaces the previous error
     * state completely; null messages are stored as empty strings. The arguments are positional,
     * so their order must match the parameter list.
     */
    private fun updateViewModel(isLoading: Boolean, restorePasswordError: String?, userNameError: Boolean, dateOfBirthError: Boolean, restorePasswordEmailError: Boolean,
                                restoreUsernameError: String?, restoreUsernameEmailError: Boolean, restoreUsernameDateOfBirthError: Boolean, serverError: Boolean) {
        viewModel.isLoading = isLoading
        viewModel.restorePasswordError = restorePasswordError.orEmpty()
        viewModel.isUserNameError = userNameError
        viewModel.isDateOfBirthError = dateOfBirthError
        viewModel.isEmailError = restorePasswordEmailError
        viewModel.restoreUsernameError = restoreUsernameError.orEmpty()
        viewModel.isRestoreUsernameEmailError = restoreUsernameEmailError
        viewModel.isRestoreUsernameDateOfBirthError = restoreUsernameDateOfBirthError
        viewModel.isServerError = serverError
        updateView()
    }

    /**
     * Derives all visible state from the model alone, so it gives the same result whether it is
     * called after a presenter callback or after recreation.
     */
    private fun updateView() {
        val progressBar = loadingView!!.progressView
        progressBar.isIndeterminate = true
        loadingView!!.visibility = if (viewModel.isLoading) View.VISIBLE else View.GONE
        if (viewModel.isLoading) {
            // The keyboard is hidden while loading so it does not cover the progress view.
            AndroidUtils.hideKeyboard(requireActivity()!!.currentFocus)
        }
        setFieldBorder(userName!!, viewModel.isUserNameError, userNameStyle)
        setFieldBorder(dateOfBirth!!, viewModel.isDateOfBirthError, dateOfBirthStyle)
        setFieldBorder(email!!, viewModel.isEmailError, emailStyle)
        // isServerError is saved with the model, so the updateView at the end of onViewCreated
        // shows this alert again after recreation.
        if (viewModel.isServerError) {
            loginErrorText!!.visibility = View.GONE
            loginExplanationText!!.visibility = View.VISIBLE
            Alert.builder()
                    .requestId(ALERT_ID_RESTORE_PASSWORD_ERROR)
                    .message(viewModel.restorePasswordError)
                    .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                    .show(parentFragmentManager, null)
        } else {
            // The message is rendered as HTML. An empty message hides the error text and shows the
            // explanation, so exactly one of the two is visible.
            loginErrorText!!.text = AndroidUtils.fromHtml(viewModel.restorePasswordError)
            loginErrorText!!.visibility = if (TextUtils.isEmpty(viewModel.restorePasswordError)) View.GONE else View.VISIBLE
            loginExplanationText!!.visibility = if (TextUtils.isEmpty(viewModel.restorePasswordError)) View.VISIBLE else View.GONE
        }
        // A null date leaves the field's current text untouched.
        setDateOfBirth(viewModel.date, dateOfBirth)

        // These restore-username views are redrawn even when their container is hidden. Their
        // borders use dateOfBirthStyle and emailStyle.
        setFieldBorder(restoreUsernameDateOfBirth!!, viewModel.isRestoreUsernameDateOfBirthError, dateOfBirthStyle)
        setFieldBorder(restoreUsernameEmail!!, viewModel.isRestoreUsernameEmailError, emailStyle)
        restoreUsernameErrorText!!.text = AndroidUtils.fromHtml(viewModel.restoreUsernameError)
        restoreUsernameErrorText!!.visibility = if (TextUtils.isEmpty(viewModel.restoreUsernameError)) View.GONE else View.VISIBLE
        restoreUsernameExplanationText!!.visibility = if (TextUtils.isEmpty(viewModel.restoreUsernameError)) View.VISIBLE else View.GONE
        setDateOfBirth(viewModel.restoreUserNameDate, restoreUsernameDateOfBirth)
    }

    /**
     * Both date fields share hasCalendarFocus. For example, after a rotation with a date field
     * focused the flag is true, so the restored focus skips the picker and resets the flag, and
     * the next focus gain opens it.
     */
    private fun setDateFieldListeners(field: EditText) {
        // Focus restored after recreation does not open the picker again
        field.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (!hasCalendarFocus) {
                    showDatePickerDialog(field)
                }
                hasCalendarFocus = false
            }
        }
        // A click opens the picker even when the field already has focus, a case where the focus
        // listener does not fire.
        field.setOnClickListener { showDatePickerDialog(field) }
    }

    /**
     * An error uses the screen's error colour; otherwise the field's own style colour is used.
     */
    private fun setFieldBorder(field: TextView, showError: Boolean, style: Style?) {
        // With no error and no style for the field (its field is then hidden), the border gets no
        // colour.
        StyleHelper.setViewBorderColor(field, R.dimen.login_field_border_size, if (showError) screenStyle!!.errorColor else style?.borderColor)
        ViewCompat.setZ(field, if (showError) 1f else 0f) //Brings field to front
    }

    private fun showDatePickerDialog(field: EditText) {
        // The field id travels with the picker so onDateSelected can tell which field the chosen
        // date belongs to.
        val fragment = DatePickerFragment.newInstance(field.id, viewModel.date)
        fragment.show(childFragmentManager, "datePicker")
        // The keyboard is hidden because date fields are filled only through the picker.
        AndroidUtils.hideKeyboard(field)
    }

    /**
     * Ids matching neither field are ignored. The main date moves the keyboard on to the email
     * field, while the restore-username date closes it.
     */
    override fun onDateSelected(fieldId: Int, date: Date) {
        if (fieldId == dateOfBirth!!.id) {
            viewModel.date = date
            setDateOfBirth(viewModel.date, dateOfBirth)
            AndroidUtils.showKeyboard(email)
        } else if (fieldId == restoreUsernameDateOfBirth!!.id) {
            viewModel.restoreUserNameDate = date
            setDateOfBirth(viewModel.restoreUserNameDate, restoreUsernameDateOfBirth)
            AndroidUtils.hideKeyboard(restoreUsernameDateOfBirth)
        }
    }

    /**
     * Formats as yyyy-MM-dd, so 5 March 1990 becomes "1990-03-05"; the default locale can change
     * the digits used.
     */
    private fun setDateOfBirth(date: Date?, field: EditText?) {
        if (date == null) return

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        field!!.setText(dateFormat.format(date))
    }

    /**
     * Only the success alert is handled, for every button type; the restore-password error alert
     * leads to no action here.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME) {
            presenter!!.successMessageOkClick()
        }
    }

    override fun getScreenName(): String {
        return "forgot_password"
    }

    /**
     * Collects the game info and username that setupArgs writes under GAME_KEY and USER_NAME_KEY,
     * the keys createPresenter and onViewCreated read back.
     */
    class Builder : HeaderFragment.Builder<ForgotPasswordFragment>() {
        private var gameInfo: GameInfo? = null
        private var userName: String? = null

        fun withGameInfo(gameInfo: GameInfo?): Builder {
            this.gameInfo = gameInfo
            return this
        }

        fun withUserName(userName: String?): Builder {
            this.userName = userName
            return this
        }

        override fun createFragment(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putParcelable(GAME_KEY, gameInfo)
            args.putString(USER_NAME_KEY, userName)
        }
    }

    companion object {
        /**
         * Saved-state key for hasCalendarFocus, written in onSaveInstanceState and read in
         * onViewCreated.
         */
        private const val HAS_CALENDAR_FOCUS = "has_calendar_focus"

        private const val GAME_KEY = "GAME"
        private const val USER_NAME_KEY = "userName"
        private const val VIEW_MODEL_KEY = "viewModel"

        /**
         * Request ids that onAlertButtonClicked compares to tell the alerts apart.
         */
        private const val ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME = 1000
        private const val ALERT_ID_RESTORE_PASSWORD_ERROR = 62
        @LobbyCommonStyles.ConfigType
        private const val STYLE_CONFIG_TYPE = "screen_forgot_password:forgot_password"

        /**
         * Content-style keys passed to screenStyle.getContentStyle; a key with no entry yields
         * null, which each caller handles in its own way.
         */
        private const val STYLE_LOGO = "imageview:logo"
        private const val STYLE_INFO_LABEL = "label:info_label"
        private const val STYLE_USERNAME = "textfield:username"
        private const val STYLE_DATE_OF_BIRTH = "textfield:date_of_birth"
        private const val STYLE_EMAIL = "textfield:email"
        private const val STYLE_NEXT_BUTTON = "button:next_button"

        /**
         * Builds the fragment through Builder, so its arguments carry the game info and username
         * under the keys read back later.
         */
        fun newInstance(gameInfo: GameInfo?, userName: String?): ForgotPasswordFragment {
            return Builder()
                    .withGameInfo(gameInfo)
                    .withUserName(userName)
                    .withBack()
                    .noSearch()
                    .build()
        }
    }
}
