/*
 * Shows a form where the player picks a session timer, a loss limit, a gambling notice interval
 * and an optional self-exclusion period, and reports the result as a SpainDialogsEvent. show
 * creates the dialog and returns its PublishSubject. onViewCreated turns three string arrays into
 * label-to-value maps, fills the spinners from their keys, wires the listeners and applies the
 * configured style. OK validates, converts the inputs and emits one event before dismissing, while
 * Cancel emits ExitToLobby. The spinner listener and text watcher re-run the same validators while
 * the user edits, so both paths write to the same error labels.
 */
package com.bralevo.unified.dialogs.spain

import android.app.FragmentManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.regulations.common.filter.CurrencyFilter
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.BaseDialogFragment
import com.bralevo.unified.utils.StyleHelper

import rx.Observable
import rx.subjects.PublishSubject

class GameLimitDialog : BaseDialogFragment() {
    private var spinnerSessionTimer: Spinner? = null
    private var spinnerGamblingInterval: Spinner? = null
    private var spinnerSelfExclusion: Spinner? = null
    /**
     * Each map goes from a localized label to its numeric value. LinkedHashMap keeps the resource
     * order, and that order is the spinner item order, so a spinner position indexes straight into
     * the keys.
     */
    private val mapTimer = LinkedHashMap<String, Int>()
    private val mapInterval = LinkedHashMap<String, Int>()
    private val mapSelfExclusion = LinkedHashMap<String, Int>()
    /**
     * Becomes true on the first selection callback of the session spinner. Only callbacks after
     * that one run validation.
     */
    private var sessionTimerIsSelected: Boolean = false

    private var btnOk: Button? = null
    private var cancelButton: Button? = null
    private var editLoss: EditText? = null
    private var sessionTimerError: TextView? = null
    private var lossLimitError: TextView? = null
    private var selfExclusionCheckBox: ImageView? = null

    private var screenStyle: Style? = null
    private var sharedStyle: Style? = null

    /**
     * Carries the single result of the dialog to whoever called show. A PublishSubject delivers
     * only to current subscribers, so the caller must subscribe before the user taps OK or Cancel.
     */
    private val eventPublishSubject: PublishSubject<SpainDialogsEvent> = PublishSubject.create<SpainDialogsEvent>()

    private val selfExclusionLimitDurationInMinutes: Int
        get() {
            // Uses the selected spinner label to look up the stored value.
            val duration = spinnerSelfExclusion!!.selectedItem.toString()
            // Integer division by 60, so a stored 3600 becomes 60 and 90 becomes 1.
            return mapSelfExclusion[duration]!! / 60
        }

    private val noticeIntervalInMinutes: Int
        get() {
            val interval = spinnerGamblingInterval!!.selectedItem.toString()
            // Same integer division by 60 as the self-exclusion getter, applied to the selected
            // interval.
            return mapInterval[interval]!! / 60
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_game_limitation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both styles come from the middle layer repository. applyStyle compares them to decide
        // whether to style at all.
        val midLayer = (activity!!.application as LobbyApplication).middleLayer
        screenStyle = midLayer.repository.gameUiConfig.spainGameLimitsDialog
        sharedStyle = midLayer.repository.commonStyles.sharedStyle

        sessionTimerError = findViewById<View>(R.id.session_timer_error) as TextView
        lossLimitError = findViewById<View>(R.id.loss_limit_error) as TextView

        //Edit Loss
        editLoss = findViewById<View>(R.id.edit_loss) as EditText
        // CurrencyFilter limits what can be typed. The watcher below fixes leading zeros and a
        // lone dot.
        editLoss!!.setFilters(arrayOf<InputFilter>(CurrencyFilter()))

        cancelButton = findViewById<View>(R.id.btn_cancel) as Button
        cancelButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AndroidUtils.hideKeyboard(editLoss)
                // The event is emitted before dismissing, so subscribers get it while the dialog
                // is still attached.
                eventPublishSubject.onNext(SpainDialogsEvent(SpainDialogsEvent.Type.ExitToLobby))
                dismissAllowingStateLoss()
            }
        })

        btnOk = findViewById<View>(R.id.btn_ok) as Button
        btnOk!!.setOnClickListener(okOnClickListener)

        // The maps must be filled here, before the spinners are built, because every adapter takes
        // its items from the map keys.
        var timerArray = resources.getStringArray(R.array.com_pt_limitation_dialog_timer_array)
        parseArrayToMap(timerArray, mapTimer)
        timerArray = resources.getStringArray(R.array.com_pt_limitation_dialog_interval)
        parseArrayToMap(timerArray, mapInterval)
        timerArray = resources.getStringArray(R.array.com_pt_limitation_dialog_self_exclusion_array)
        parseArrayToMap(timerArray, mapSelfExclusion)

        //Session timer
        spinnerSessionTimer = findViewById<View>(R.id.session_timer) as Spinner
        // The hint is added after the real items, so it sits at index mapTimer.size. That index
        // counts as invalid until the user chooses a timer.
        setSpinnerWithHintEnabled(activity!!, spinnerSessionTimer!!, mapTimer, I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_TAP_TO_SELECT"), screenStyle!!.getContentStyle("textfield:session_time_field"))

        spinnerSessionTimer!!.onItemSelectedListener = sessionTimerListener

        spinnerGamblingInterval = findViewById<View>(R.id.spinner_interval) as Spinner
        setSpinner(activity!!, spinnerGamblingInterval!!, mapInterval, screenStyle!!.getContentStyle("textfield:gambling_notice_field"))
        // Selects the last interval as the default, so this spinner starts with a valid value.
        spinnerGamblingInterval!!.setSelection(mapInterval.size - 1)

        spinnerSelfExclusion = findViewById<View>(R.id.spinner_self_exclusion) as Spinner
        setSpinner(activity!!, spinnerSelfExclusion!!, mapSelfExclusion, screenStyle!!.getContentStyle("textfield:self_exclusion_field"))
        selfExclusionCheckBox = findViewById<View>(R.id.selfexclusionCheckBox) as ImageView
        selfExclusionCheckBox!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.isSelected = !v.isSelected
                updateSelfExclusion()
            }
        })
        // Syncs the spinner's enabled state with the checkbox's initial selected state.
        updateSelfExclusion()

        applyStyle()
        // The watcher is attached last, so text changes made during setup do not trigger
        // validation.
        editLoss!!.addTextChangedListener(lossValidationWatcher)
    }

    private fun applyStyle() {
        // Skips all styling when no screen style exists or it is the shared style. The localized
        // label and button texts at the end are set only here, so they are skipped as well.
        if (screenStyle == null || screenStyle == sharedStyle) return
        val labelSessionTimer = findViewById<View>(R.id.session_timer_label) as TextView
        val labelLossLimit = findViewById<View>(R.id.loss_limit_label) as TextView
        val labelInterval = findViewById<View>(R.id.gambling_notice_interval_label) as TextView
        val labelSelfExclusion = findViewById<View>(R.id.self_exclusion_label) as TextView
        val labelTitle = findViewById<View>(R.id.dialog_title) as TextView

        StyleHelper.applyViewStyle(findViewById(R.id.root_layout), screenStyle!!.getContentStyle("view:game_limitations_content"))
        StyleHelper.applyLabelStyle(labelTitle, screenStyle!!.getContentStyle("label:game_limitations_label"))

        val sessionTimeLabelStyle = screenStyle!!.getContentStyle("label:session_time_label")
        val lossLimitLabelStyle = screenStyle!!.getContentStyle("label:loss_limit_label")
        val gamblingNoticeLabelStyle = screenStyle!!.getContentStyle("label:gambling_notice_label")
        val selfExclusionStyle = screenStyle!!.getContentStyle("label:self_exclusion_label")
        val errorLabelStyle = screenStyle!!.getContentStyle("label:error_label")
        StyleHelper.applyLabelStyle(labelSessionTimer, sessionTimeLabelStyle)
        StyleHelper.applyLabelStyle(labelLossLimit, lossLimitLabelStyle)
        StyleHelper.applyLabelStyle(labelInterval, gamblingNoticeLabelStyle)
        StyleHelper.applyLabelStyle(labelSelfExclusion, selfExclusionStyle)
        StyleHelper.applyLabelStyle(sessionTimerError!!, errorLabelStyle)
        StyleHelper.applyLabelStyle(lossLimitError!!, errorLabelStyle)

        StyleHelper.applyButtonStyle(btnOk!!, screenStyle!!.getContentStyle("button:confirm_button"))
        StyleHelper.applyButtonStyle(cancelButton!!, screenStyle!!.getContentStyle("button:cancel_button"))

        StyleHelper.applyTextFieldStyle(editLoss!!, screenStyle!!.getContentStyle("textfield:loss_limit_text_field"))

        val sessionTimerStyle = screenStyle!!.getContentStyle("textfield:session_time_field")
        val gamblingNoticeFieldStyle = screenStyle!!.getContentStyle("textfield:gambling_notice_field")
        val selfExclusionFieldStyle = screenStyle!!.getContentStyle("textfield:self_exclusion_field")
        val dropdownActiveImageStyle = screenStyle!!.getContentStyle("imageview:dropdown_active_image")
        // Writes the dropdown image url into each field style before applySpinnerStyle reads those
        // styles.
        sessionTimerStyle!!.buttonRightIcon = dropdownActiveImageStyle!!.url
        gamblingNoticeFieldStyle!!.buttonRightIcon = dropdownActiveImageStyle.url
        selfExclusionFieldStyle!!.buttonRightIcon = dropdownActiveImageStyle.url
        applySpinnerStyle(spinnerSessionTimer!!, sessionTimerStyle)
        applySpinnerStyle(spinnerGamblingInterval!!, gamblingNoticeFieldStyle)
        applySpinnerStyle(spinnerSelfExclusion!!, selfExclusionFieldStyle)

        StyleHelper.applyButtonStyle(selfExclusionCheckBox!!, screenStyle!!.getContentStyle("button:self_exclusion_checkbox"))


        labelSessionTimer.text = I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_SESSION_TIMER")
        labelLossLimit.text = I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_LOSS_LIMIT")
        labelInterval.text = I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_GAMBLING_NOTICE_INTERVAL")
        labelSelfExclusion.text = I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_SELF_EXCLUSION")
        labelTitle.text = I18N.get("GAMEUI_SPAIN_LIMITS_DIALOG_TITLE")
        btnOk!!.text = I18N.get("LOBBY_BUTTON_OK")
        cancelButton!!.text = I18N.get("LOBBY_POPUP_CANCEL")
    }

    private fun applySpinnerStyle(spinner: Spinner, styleVo: Style) {
        // A style of type "text_field" makes the spinner look like a text field. Any other type
        // gets the plain spinner styling.
        if ("text_field" == styleVo.type) {
            StyleHelper.applySpinnerStyleAsTextField(spinner, styleVo)
        } else {
            StyleHelper.applySpinnerStyle(spinner, styleVo)
        }
    }

    private fun updateSelfExclusion() {
        // The self-exclusion spinner can be used only while the checkbox image is selected. The OK
        // handler also sends 0 when it is not selected.
        spinnerSelfExclusion!!.isEnabled = selfExclusionCheckBox!!.isSelected
    }

    private val okOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            AndroidUtils.hideKeyboard(editLoss)

            // The non-short-circuit `or` runs both validators, so both error labels can appear
            // after one tap.
            if (!validateSessionTimer() or !validateLossLimitText()) {
                return
            }

            // amount in cents
            val loss = if (TextUtils.isEmpty(editLoss!!.text.toString()))
                0L
            else
                Math.round(java.lang.Double.parseDouble(editLoss!!.text.toString()) * 100)

            // The session value is sent as stored in mapTimer. The interval and exclusion values
            // are divided by 60 first.
            val minutes = spinnerSessionTimer!!.selectedItem.toString()

            val exclusion = if (selfExclusionCheckBox!!.isSelected)
                selfExclusionLimitDurationInMinutes
            else
                0

            val noticeInterval = noticeIntervalInMinutes

            eventPublishSubject.onNext(SpainDialogsEvent(loss,
                    mapTimer[minutes]!!, noticeInterval, 0L, 0L, exclusion.toLong()))

            hideSoftKeyboard(activity!!)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Reads the array as pairs: the number comes first, then the I18N key of its label. For
     * example ["60","KEY_A","120","KEY_B"] gives {label(KEY_A)=60, label(KEY_B)=120}. An odd
     * length throws, an empty array adds nothing, and a repeated label overwrites the earlier
     * value but keeps its position.
     */
    private fun parseArrayToMap(strArray: Array<String>, map: MutableMap<String, Int>) {
        if (strArray.size % 2 != 0) {
            throw IllegalArgumentException("Array size must be an even number.")
        }
        var i = 0
        while (i < strArray.size) {
            map[I18N.get(strArray[i + 1])] = Integer.parseInt(strArray[i])
            i += 2
        }
    }

    private fun setSpinner(context: Context, spinner: Spinner, map: Map<String, Int>, hintStyle: Style?) {
        val itemsAdapter = HintAdapter(
                context,
                R.layout.time_limit_spinner_title_item,
                map.keys.toTypedArray(),
                screenStyle!!.getContentStyle("button:drop_down_item"),
                hintStyle)
        // No hint here: the adapter shows only the map keys.
        itemsAdapter.setHintEnabled(false)
        itemsAdapter.setDropDownViewResource(R.layout.time_limit_spiner_item)
        spinner.adapter = itemsAdapter
    }

    private fun setSpinnerWithHintEnabled(context: Context, spinner: Spinner, map: Map<String, Int>, hint: String, hintStyle: Style?) {
        // Appends the hint label after the real labels. With three timers the array has four items
        // and the hint is at index 3.
        val array = map.keys.toTypedArray() + hint
        val itemsAdapter = HintAdapter(
                context,
                R.layout.time_limit_spinner_title_item,
                array,
                screenStyle!!.getContentStyle("button:drop_down_item"),
                hintStyle)
        itemsAdapter.setDropDownViewResource(R.layout.time_limit_spiner_item)
        spinner.adapter = itemsAdapter
        // Selects the position equal to the adapter count, so the spinner starts on no real timer.
        // validateSessionTimer rejects such a position until the user picks one.
        spinner.setSelection(itemsAdapter.count)
    }

    private fun validateLossLimitText(): Boolean {
        val lossLimitText = editLoss!!.text.toString()
        if (lossLimitText.isEmpty()) {
            lossLimitError!!.text = I18N.get("GAMEUI_SPAIN_INVALID_AMOUNT")
            lossLimitError!!.visibility = View.VISIBLE
            return false
        } else {
            // Parsed as a double. Input reaches this point only after passing CurrencyFilter.
            val lossLimit = java.lang.Double.parseDouble(lossLimitText)
            // The balance is divided by 100 so it can be compared with the typed amount. For
            // example, a gameBalance of 2500 gives 25.0, so "30" fails with the
            // higher-than-balance message and "0" fails with the invalid-amount message.
            val balance = NCGamePlatform.get().lobby.gameBalance / 100.0
            if (lossLimit < MIN_LOSS || lossLimit > balance) {
                if (lossLimit < MIN_LOSS)
                    lossLimitError!!.text = I18N.get("GAMEUI_SPAIN_INVALID_AMOUNT")
                else
                    lossLimitError!!.text = I18N.get("GAMEUI_SPAIN_AMOUNT_HIGHER_THAN_BALANCE")
                lossLimitError!!.visibility = View.VISIBLE
                return false
            } else {
                // INVISIBLE keeps the label's space in the layout. The session timer error uses
                // GONE instead.
                lossLimitError!!.visibility = View.INVISIBLE
            }
        }
        return true
    }

    private fun validateSessionTimer(): Boolean {
        val position = spinnerSessionTimer!!.selectedItemPosition
        // A valid position is inside the real timers, 0 to mapTimer.size - 1. The hint position at
        // the end is rejected.
        if (position < 0 || position >= mapTimer.size) {
            sessionTimerError!!.text = I18N.get("GAMEUI_SPAIN_INVALID_SESSION_TIME")
            sessionTimerError!!.visibility = View.VISIBLE
            return false
        } else {
            sessionTimerError!!.visibility = View.GONE
        }
        return true
    }

    private val sessionTimerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            // The first callback comes from the initial hint selection, not from the user.
            // Skipping it keeps the error hidden when the dialog opens.
            if (sessionTimerIsSelected) {
                validateSessionTimer()
            }
            sessionTimerIsSelected = true
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {
            if (sessionTimerIsSelected) {
                validateSessionTimer()
            }
            sessionTimerIsSelected = true
        }
    }

    private val lossValidationWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            val editText = s.toString()
            // A lone "." becomes "0". Replacing the text fires this watcher again, and that second
            // call validates "0", which shows the invalid-amount error.
            if ("." == editText) {
                s.replace(0, s.length, "0")
            } else if (editText.length > 1 && editText.startsWith("0") && editText.get(1) != '.') {
                s.delete(0, 1)
            } else {
                validateLossLimitText()
            }
        }
    }

    companion object {
        /**
         * The smallest accepted loss limit, in the same units as the typed amount.
         */
        private val MIN_LOSS = 0.01f

        fun show(fragmentManager: FragmentManager): Observable<SpainDialogsEvent> {
            val dialog = GameLimitDialog()
            dialog.show(fragmentManager, "gameLimitDialog")
            // Returns the subject directly. The dialog emits at most once, on OK or Cancel.
            return dialog.eventPublishSubject
        }
    }
}
