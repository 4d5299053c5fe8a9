/*
 * Builds and runs the autoplay limits dialog for a fragment that hands its dialog lifecycle to
 * this class. onCreateDialog supplies the themed Dialog, onCreateView inflates, styles and wires
 * the layout, and onViewCreated applies button sizing that depends on the configuration. Two
 * ValueRangeValidator instances own the stop-on-loss and stop-on-single-win fields: they turn the
 * typed text into cents and show or hide each field's error label. The loss limit must reach the
 * total bet per spin and may not exceed the game balance, while the single-win limit is checked
 * only when its switch is on. Params must be set before onCreateView, and the listener before
 * either button is pressed.
 */
package com.bralevo.unified.dialogs.autoplay

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat

import com.bralevo.gameplatform.regulations.common.filter.CurrencyFilter
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper

import java.math.BigDecimal

/**
 * Holds no view state until onCreateView runs. The fragment must call onCreateView before
 * onViewCreated or onConfigurationChanged, because both read the lateinit view.
 */
internal class Autoplay(private val fragment: AbstractAutoplayDialogFragment) {

    companion object {
        const val TAG = "Autoplay_Dialog_Tag"

        const val TITLE_STYLE = "label:autoplay_dialog_title"
        const val STOP_LOSS_TEXTFIELD_STYLE = "textfield:autoplay_dialog_stop_loss_textfield"
        const val LOSS_LABEL_STYLE = "label:autoplay_dialog_stop_loss_label"
        const val LOSS_LABEL_ERROR_STYLE = "label:autoplay_dialog_stop_win_label_error"
        const val STOP_WIN_TEXTFIELD_STYLE = "textfield:autoplay_dialog_stop_win_textfield"
        const val STOP_WIN_LABEL_STYLE = "label:autoplay_dialog_stop_win_label"
        const val STOP_WIN_LABEL_ERROR_STYLE = "label:autoplay_dialog_stop_win_label_error"
        const val STOP_JACKPOT_STYLE = "label:autoplay_dialog_stop_jackpot"
        const val SINGLE_WIN_SWITCH_STYLE = "switch:autoplay_dialog_single_win_switch"
        const val WIN_JACKPOT_SWITCH_STYLE = "switch:autoplay_dialog_win_jackpot_switch"
        const val CONFIRM_BUTTON_STYLE = "button:autoplay_dialog_confirm_button"
        const val EXIT_BUTTON_STYLE = "button:autoplay_dialog_exit_button"
        const val CONTENT_STYLE = "style:content"

        /**
         * Upper bound used by safeParseLongToCents, so that parsed amounts too large for a Long
         * are clamped instead of overflowing in toLong().
         */
        val MAX_LONG = BigDecimal(Long.MAX_VALUE)
    }

    private lateinit var view: View

    /**
     * Read with !! in onCreateView and in the bet checks, so setParams must run before the view is
     * created.
     */
    var mParams: AutoPlayDialogParams? = null
        set(value) {
            field = value
        }

    private var mListener: AutoPlayDialogListener? = null

    private var lossController: ValueRangeValidator? = null
    private var singleWinController: ValueRangeValidator? = null

    private lateinit var lossEt: EditText
    private var singleWinEt: EditText? = null
    private var errLossTv: TextView? = null
    private var errSingleWinTv: TextView? = null
    private var singleWinSwitch: SwitchCompat? = null
    private var jackpotOnSwitch: SwitchCompat? = null

    private var singleWinTextViewStyle: Style? = null
    private var lossTextViewStyle: Style? = null
    /**
     * Starts as red and is replaced by the dialog style's errorColor when a dialog-specific style
     * exists. That replacement can be null, and then the validators fall back to the error
     * drawable.
     */
    private var errorColor: String? = "#FF0000"

    fun setListener(listener: AutoPlayDialogListener?) {
        mListener = listener
    }

    fun setParams(params: AutoPlayDialogParams?) {
        mParams = params
    }

    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(fragment.fragmentActivity!!, R.style.Theme_AlertDialog)
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.view_autoplay_dialog, container, false)

        val titleTv = view.findViewById<TextView>(R.id.autoplay_title)!!
        val lossTv = view.findViewById<TextView>(R.id.stop_loss_label)!!
        val winTv = view.findViewById<TextView>(R.id.autoplay_win_label)!!
        val stopOnJackpot = view.findViewById<TextView>(R.id.com_pt_autoplay_stop_on_jackpot_label)!!
        val btnConfirm = view.findViewById<Button>(R.id.com_pt_autoplay_btn_confirm)!!
        val btnExit = view.findViewById<Button>(R.id.com_pt_autoplay_btn_exit)!!
        
        lossEt = view.findViewById<EditText>(R.id.com_pt_autoplay_loss_et)!!
        singleWinEt = view.findViewById<EditText>(R.id.com_pt_autoplay_single_win_et)!!
        errLossTv = view.findViewById<TextView>(R.id.view_autoplay_loss_err_label)!!
        errSingleWinTv = view.findViewById<TextView>(R.id.view_autoplay_win_err_label)!!
        singleWinSwitch = view.findViewById<SwitchCompat>(R.id.com_pt_autoplay_single_win_switch)!!
        jackpotOnSwitch = view.findViewById<SwitchCompat>(R.id.com_pt_autoplay_stop_on_jackpot)!!

        // Sets the default rounded background here so the fields look right even when no dialog
        // style is applied below.
        lossEt?.setBackgroundResource(R.drawable.autoplay_fields_rounded)
        singleWinEt!!.setBackgroundResource(R.drawable.autoplay_fields_rounded)

        val lobbyApp = fragment.fragmentActivity!!.application as LobbyApplication
        val commonStyles = lobbyApp.middleLayer.lobbyRepository.commonStyles
        val autoplayDialogStyle = commonStyles.getConfigStyle("popup_autoplay_limits:autoplay_dialog")
        // Custom styling and localized texts are applied only when the lobby defines a dialog
        // style that differs from the shared one. Otherwise the layout's own texts remain, and
        // both text-field styles stay null.
        if (autoplayDialogStyle != null && autoplayDialogStyle != commonStyles.sharedStyle) {

            StyleHelper.applyViewStyle(view.findViewById<View>(R.id.root_layout)!!, autoplayDialogStyle)

            StyleHelper.applyLabelStyle(titleTv, autoplayDialogStyle.getContentStyle(TITLE_STYLE))
            StyleHelper.applyLabelStyle(lossTv, autoplayDialogStyle.getContentStyle(LOSS_LABEL_STYLE))
            StyleHelper.applyLabelStyle(errLossTv!!, autoplayDialogStyle.getContentStyle(LOSS_LABEL_ERROR_STYLE))
            StyleHelper.applyTextFieldStyle(lossEt!!, autoplayDialogStyle.getContentStyle(STOP_LOSS_TEXTFIELD_STYLE))
            StyleHelper.applyLabelStyle(winTv, autoplayDialogStyle.getContentStyle(STOP_WIN_LABEL_STYLE))
            StyleHelper.applyLabelStyle(errSingleWinTv!!, autoplayDialogStyle.getContentStyle(STOP_WIN_LABEL_ERROR_STYLE))
            StyleHelper.applyTextFieldStyle(singleWinEt!!, autoplayDialogStyle.getContentStyle(STOP_WIN_TEXTFIELD_STYLE))
            StyleHelper.applyLabelStyle(stopOnJackpot, autoplayDialogStyle.getContentStyle(STOP_JACKPOT_STYLE))
            StyleHelper.applySwitchStyle(singleWinSwitch!!, autoplayDialogStyle.getContentStyle(SINGLE_WIN_SWITCH_STYLE))
            StyleHelper.applySwitchStyle(jackpotOnSwitch!!, autoplayDialogStyle.getContentStyle(WIN_JACKPOT_SWITCH_STYLE))
            StyleHelper.applyButtonStyle(btnConfirm, autoplayDialogStyle.getContentStyle(CONFIRM_BUTTON_STYLE))
            StyleHelper.applyButtonStyle(btnExit, autoplayDialogStyle.getContentStyle(EXIT_BUTTON_STYLE))

            titleTv?.text = I18N.get("GAMEUI_AUTOPLAY_MAIN_TITLE")
            lossTv?.text = I18N.get("GAMEUI_AUTOPLAY_STOP_ON_OVERALL_LOSS_TITLE")
            errLossTv!!.text = I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_LOSS_LIMIT_ERROR")
            winTv?.text = I18N.get("GAMEUI_AUTOPLAY_STOP_ON_SINGLE_WIN_TITLE")
            errSingleWinTv!!.text = I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_WIN_LIMIT_ERROR")
            stopOnJackpot?.text = I18N.get("GAMEUI_AUTOPLAY_STOP_ON_JACKPOT")

            btnConfirm?.text = I18N.get("LOBBY_BUTTON_CONFIRM")
            btnExit?.text = I18N.get("LOBBY_BUTTON_EXIT")

            errorColor = autoplayDialogStyle?.errorColor

            // Kept for the validators, which use the style's borderColor to restore a field's
            // border after an error is cleared.
            lossTextViewStyle = autoplayDialogStyle.getContentStyle(STOP_LOSS_TEXTFIELD_STYLE)
            singleWinTextViewStyle = autoplayDialogStyle.getContentStyle(STOP_WIN_TEXTFIELD_STYLE)
        }


        // The jackpot switch can be toggled only when the params allow jackpots.
        jackpotOnSwitch!!.isEnabled = mParams!!.isJackpotEnabled
        // The single-win switch starts unchecked, so the loss field is the last input and its
        // keyboard shows Done.
        if (!singleWinSwitch!!.isChecked) {
            lossEt.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        }

        view.findViewById<Button>(R.id.com_pt_autoplay_btn_confirm)!!.setOnClickListener(btnConfirmListener)
        view.findViewById<Button>(R.id.com_pt_autoplay_btn_exit)!!.setOnClickListener(btnExitListener)

        val lowErrorMsgLoss = I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_LOSS_LIMIT_ERROR")
        val highErrorMsgLoss = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_LOSS_LIMIT_ERROR")
        val errorMsgLoss = I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_LOSS_LIMIT_ERROR")
        // The loss validator starts enabled. The too-high message given here is later rebuilt with
        // the balance by prepareLossErrorMessage.
        lossController = ValueRangeValidator(lossEt!!, errLossTv,
                true, lowErrorMsgLoss,
                highErrorMsgLoss, errorMsgLoss, lossTextViewStyle, errorColor)
        val lowErrorMsgWin = I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_WIN_LIMIT_ERROR")
        val highErrorMsgWin = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_WIN_LIMIT_ERROR")
        val errorMsgWin = I18N.get("GAMEUI_AUTOPLAY_INVALID_AMOUNT_WIN_LIMIT_ERROR")
        // The single-win validator starts disabled, which also disables its field until the switch
        // is turned on.
        singleWinController = ValueRangeValidator(singleWinEt, errSingleWinTv,
                false, lowErrorMsgWin,
                highErrorMsgWin, errorMsgWin, singleWinTextViewStyle, errorColor)
        // Toggling the switch enables or disables the win field, wipes its old value and error,
        // and changes the keyboard action of the loss field.
        singleWinSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            singleWinController!!.setEnabled(isChecked)
            singleWinController!!.hideError()
            singleWinController!!.clearEditText()
            if (!singleWinSwitch!!.isChecked) {
                lossController!!.setEditTextAction(EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE)
                singleWinEt!!.requestFocus()
            } else {
                lossController!!.setEditTextAction(EditorInfo.IME_ACTION_NEXT)
                lossController!!.setEditTextAction(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
                singleWinEt!!.requestFocus()
            }
        }
        lossEt?.filters = arrayOf(CurrencyFilter())
        singleWinEt!!.filters = arrayOf(CurrencyFilter())
        // Runs on both gaining and losing focus: the upper-bound check and message preparation
        // always run, but the full validation runs only when focus leaves an enabled field.
        singleWinEt!!.setOnFocusChangeListener { _, hasFocus ->
            val isWinSumValid = validateSingleWin(singleWinController!!.valueInCents)
            prepareSingleWinErrorMessage(isWinSumValid)
            if (!hasFocus && singleWinController!!.isEnabled) {
                singleWinController!!.validate()
            }
        }
        // Done or Enter validates the field, hides the soft keyboard and consumes the event by
        // returning true. Any other action returns false so the system handles it.
        singleWinEt!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                val isSingleWinValid = !singleWinController!!.validate()
                val isWinSumValid = validateSingleWin(singleWinController!!.valueInCents)
                prepareSingleWinErrorMessage(isWinSumValid)
                if (isSingleWinValid) {
                    singleWinController!!.validate()
                }

                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                return@setOnEditorActionListener true
            }
            false
        }

        // Validates the loss field only when it loses focus. It first checks the minimum against
        // the bet per spin, then the maximum against the balance.
        lossEt?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && lossController!!.isEnabled) {
                val isLossValid = !lossController!!.validate()
                prepareLossErrorMessage(validateTotalBet(lossController!!.valueInCents))
                if (isLossValid) {
                    lossController!!.validate()
                }
            }
        }
        lossEt?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                val isLossValid = !lossController!!.validate()
                prepareLossErrorMessage(validateTotalBet(lossController!!.valueInCents))
                if (isLossValid) {
                    lossController!!.validate()
                }

                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                return@setOnEditorActionListener true
            }
            false
        }
        // Both fields start without error highlighting, whatever state the validator constructors
        // left them in.
        lossController!!.hideError()
        singleWinController!!.hideError()
        return view
    }

    /**
     * Only when the bet-per-spin check passed and the field is enabled, the upper bound is moved
     * to the current game balance in cents. The too-high message then shows that balance. Example:
     * a balance of 2500 gives "25.0", which formatBalance turns into "25.00". Returns the result
     * of validate, or the incoming false.
     */
    private fun prepareLossErrorMessage(isLossSumValid: Boolean): Boolean {
        var isValid = isLossSumValid
        if (isValid) {
            if (lossController!!.isEnabled) {
                lossController!!.RANGE[1] = balance
                var errMsg = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_LOSS_LIMIT_ERROR")
                errMsg = errMsg.replace("{0}", lossController!!.formatBalance("${balance / 100.0}"), false)
                lossController!!.resErrHightId = errMsg
                isValid = lossController!!.validate()
            }
        }
        return isValid
    }

    /**
     * The upper bound stays at RANGE[1], 99_999_999_900 cents, which formats as "999999999.00" for
     * the too-high message before the field is validated. The incoming false is returned
     * unchanged.
     */
    private fun prepareSingleWinErrorMessage(isWinSumValid: Boolean): Boolean {
        var isValid = isWinSumValid
        if (isValid) {
            if (singleWinController!!.isEnabled) {
                var errMsg = I18N.get("GAMEUI_AUTOPLAY_TOO_HIGH_WIN_LIMIT_ERROR")
                val balance = String.format("%.2f", singleWinController!!.RANGE[1] / 100.0)
                errMsg = errMsg.replace("{0}", singleWinController!!.formatBalance(balance), false)
                singleWinController!!.resErrHightId = errMsg
                isValid = singleWinController!!.validate()
            }
        }
        return isValid
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onConfigurationChanged(fragment.fragmentActivity!!.resources.configuration)
    }

    /**
     * Read fresh on every access, so the loss cap follows the balance as it stands at validation
     * time.
     */
    private val balance: Long
        get() {
            return (fragment.fragmentActivity!!.application as LobbyApplication).middleLayer.repository.userInfo.balanceInfo.gameBalance
        }

    /**
     * Zero or negative values pass here, so an empty or malformed field is reported by validate
     * instead. Example: with a bet per spin of 100 cents, a limit of 50 shows the too-low error
     * and returns false.
     */
    private fun validateTotalBet(lossInCents: Long): Boolean {
        if (lossInCents <= 0) return true
        if (lossInCents < mParams!!.totalBetPerSpinInCents) {
            lossController!!.showError(I18N.get("GAMEUI_AUTOPLAY_TOO_LOW_LOSS_LIMIT_ERROR"))
            return false
        }
        return true
    }

    /**
     * Zero or negative values pass. Otherwise the value must not exceed the validator's upper
     * bound in cents.
     */
    private fun validateSingleWin(winInCents: Long): Boolean {
        if (winInCents <= 0) return true
        return winInCents <= singleWinController!!.RANGE[1]
    }

    /**
     * Dismisses the fragment, notifies the listener and drops both validators.
     */
    fun exitAutoPlay() {
        fragment.dismissFragmentAllowingStateLoss()
        mListener!!.onExit()
        lossController = null
        singleWinController = null
    }

    /**
     * Reading valueInCents also rewrites each field into the "x.yy" form. The win limit counts
     * toward the result only when its switch is on. When everything passes, the listener receives
     * loss, win, both switch states and the bet per spin, and the dialog is dismissed.
     */
    private val btnConfirmListener = View.OnClickListener { view ->
        var lossValue = lossController!!.valueInCents
        val singleWinValue = singleWinController!!.valueInCents
        val isTotalBetValid = validateTotalBet(lossValue)
        var isLossInSumValid = prepareLossErrorMessage(isTotalBetValid)

        if (singleWinController!!.isEnabled) {
            val isWinSumValid = validateSingleWin(singleWinController!!.valueInCents)
            prepareSingleWinErrorMessage(isWinSumValid)
            isLossInSumValid = isLossInSumValid and singleWinController!!.validate()
        }

        if (isLossInSumValid) {
            AndroidUtils.hideSoftKeyboard(view.context, view)
            mListener!!.onConfirm(
                    lossValue,
                    singleWinValue,
                    singleWinSwitch!!.isChecked,
                    jackpotOnSwitch!!.isChecked,
                    mParams!!.totalBetPerSpinInCents)
            fragment.dismissFragmentAllowingStateLoss()
            lossController = null
            singleWinController = null
        }
    }

    private val btnExitListener = View.OnClickListener { view
        ->
        AndroidUtils.hideSoftKeyboard(view.context, view)
        exitAutoPlay()
    }

    /**
     * The configuration argument is not read. Minimum height and padding come from dimension
     * resources, which can differ per configuration, so they are reapplied and a layout is
     * requested.
     */
    fun onConfigurationChanged(paramConfiguration: Configuration?) {
        val btnConfirm = view.findViewById<Button>(R.id.com_pt_autoplay_btn_confirm)!!
        val btnExit = view.findViewById<Button>(R.id.com_pt_autoplay_btn_exit)!!
        val btnsMinHeight = view.resources.getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_min_height)
        btnConfirm.minHeight = btnsMinHeight
        btnExit.minHeight = btnsMinHeight
        val btnPadding = view.resources.getDimensionPixelOffset(R.dimen.auto_play_dialog_buttons_padding)
        btnConfirm.setPadding(btnPadding, btnPadding, btnPadding, btnPadding)
        btnExit.setPadding(btnPadding, btnPadding, btnPadding, btnPadding)
        view.requestLayout()
    }

    /**
     * Validation of values for editfields
     */
    private class ValueRangeValidator(
            var editTextView: EditText?,
            var errTextView: TextView?,
            isEnabled: Boolean,
            var resErrLowId: String,
            var resErrHightId: String,
            var resErrInvalid: String,
            var style: Style?,
            var errorColor: String?) {
        /**
         * Bounds in cents. The lower bound is exclusive (values of 0 or less fail), and the upper
         * bound is inclusive. The loss validator's upper bound is overwritten with the balance
         * before it validates.
         */
        val RANGE = longArrayOf(0, 99_999_999_900)

        init {
            // The constructor flag sets whether the field starts enabled.
            editTextView?.isEnabled = isEnabled
        }

        /**
         * The border is tinted with errorColor only when both style and errorColor are present. If
         * either is null, the inner let yields null and the error drawable is used instead. In
         * both cases the error label is shown with the given text.
         */
        fun showError(errorText: String) {
            style?.let { style ->
                errorColor?.let {
                    setFieldBorder(editTextView, true, style)
                }
            } ?: run {
                editTextView!!.setBackgroundResource(R.drawable.autoplay_fields_rounded_error)
            }
            errTextView!!.visibility = View.VISIBLE
            errTextView!!.text = errorText
        }

        /**
         * Mirrors showError: restores the style's border colour or the normal drawable. The label
         * is made INVISIBLE rather than GONE, so it keeps its space.
         */
        fun hideError() {
            style?.let { style ->
                errorColor?.let {
                    setFieldBorder(editTextView, false, style)
                }
            } ?: run {
                editTextView!!.setBackgroundResource(R.drawable.autoplay_fields_rounded)
            }
            errTextView!!.visibility = View.INVISIBLE
        }

        /**
         * A highlighted field is raised to Z 1 and reset to 0 when cleared.
         */
        private fun setFieldBorder(field: EditText?, highlight: Boolean, style: Style) {
            StyleHelper.setViewBorderColor(field!!, R.dimen.login_field_border_size, if (highlight) errorColor else style.borderColor)
            ViewCompat.setZ(field, if (highlight) 1f else 0f)
        }

        val isEnabled: Boolean
            get() {
                return editTextView!!.isEnabled
            }

        /**
         * Nullable view of the enabled state. Assigning null disables the field.
         */
        var enabled: Boolean?
            get() {
                return editTextView?.isEnabled
            }
            set(value) {
                editTextView?.isEnabled = value ?: false
            }

        fun setEnabled(isEnabled: Boolean) {
            editTextView!!.isEnabled = isEnabled
        }

        /**
         * Leaves an empty field untouched. Otherwise it replaces the text with its formatted form,
         * e.g. "7.5" becomes "7.50".
         */
        private fun checkValueFormat() {
            val originalValue = editTextView!!.text.toString()
            if (TextUtils.isEmpty(originalValue)) return
            editTextView!!.setText(formatBalance(originalValue))
        }

        /**
         * Adds a missing point and cents to the value and strips leading zeros.
         */
        fun formatBalance(balance: String): String {
            // Examples: "5" becomes "5.00", "5." becomes "5.00", and "5.1" becomes "5.10". Text
            // with two or more decimals gets nothing added.
            var balance = balance
            val pointIndex = balance.indexOf('.')
            var addPoint = false
            var addZeroes = 0
            if (pointIndex == -1) {
                addPoint = true
                addZeroes += 2
            } else if (pointIndex == balance.length - 1) {
                addZeroes += 2
            } else if (pointIndex == balance.length - 2) {
                ++addZeroes
            }

            if (addPoint) balance += "."
            for (i in 0 until addZeroes) {
                balance += "0"
            }

            /*
             * Removing of initial 0: 005 -> 5
             */
            if (balance.length > 1 && balance.indexOf('.') > 1) {
                while (balance[0] == '0') {
                    balance = balance.substring(1, balance.length)
                }
            }
            return balance
        }

        /**
         * @param numStr - number in dollars
         * @return number in cents, -1 if format is wrong
         */
        fun safeParseLongToCents(numStr: String): Long {
            return try {
                // Turns units into cents by removing the point or appending "00", e.g. "12.50"
                // becomes 1250 and "12" becomes 1200. This is exact only when two decimals are
                // present, which checkValueFormat ensures before valueInCents parses.
                var res = BigDecimal(if (numStr.contains(".")) numStr.replace("\\.".toRegex(), "") else "${numStr}00")
                if (res > MAX_LONG) res = BigDecimal(Long.MAX_VALUE) // clamp to Long.MAX_VALUE
                res.toLong()
            } catch (ex: NumberFormatException) {
                // Logs the parse failure and returns -1, which validate then reports with the
                // too-low message because it is below the lower bound.
                Logger.e(ex)
                -1
            }
        }

        /**
         * Checks in this order: empty text gives the invalid message, a value of 0 or less gives
         * the too-low message, and a value above RANGE[1] gives the too-high message. Only a value
         * inside the range returns true, with the error hidden.
         */
        fun validate(): Boolean {
            hideError()
            val resData = valueInCents
            if (TextUtils.isEmpty(editTextView!!.text.toString())) {
                showError(resErrInvalid)
            } else if (resData <= RANGE[0]) { // not above minimum value
                showError(resErrLowId)
            } else if (resData > RANGE[1]) { // more than maximum value
                showError(resErrHightId)
            } else {
                hideError()
                return true
            }
            return false
        }

        /**
         * Has a side effect: it reformats the field's text before parsing it.
         */
        val valueInCents: Long
            get() {
                checkValueFormat()
                return safeParseLongToCents(editTextView!!.text.toString())
            }

        /**
         * Replaces the whole imeOptions value, so only the last call's flags remain.
         */
        fun setEditTextAction(action: Int) {
            editTextView!!.imeOptions = action
        }

        fun clearEditText() {
            editTextView!!.setText("")
        }

        companion object {
            private const val DEFAULT_CURRENCY_VALUE = ""
        }
    }
}
