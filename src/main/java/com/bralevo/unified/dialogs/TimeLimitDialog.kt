/*
 * Shows a dialog saying a session time limit was reached and lets the user either extend the
 * session by a chosen number of minutes or go back to the lobby. The companion show() puts the
 * message, time options, display type and extend flag into the fragment arguments and sets the
 * listener directly on the instance. onCreate reads the arguments back, and onViewCreated binds
 * the views, fills the spinner and hides the extend controls when they are not wanted. applyStyle
 * then restyles everything from the lobby style config. Each click handler dismisses the dialog
 * and reports goToLobby or extend(minutes) to the listener.
 */
package com.bralevo.unified.dialogs

import android.app.FragmentManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.DialogType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.spain.HintAdapter
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper

class TimeLimitDialog : BaseDialogFragment() {
    private var listener: CommonDialogs.TimeLimitDialogListener? = null
    private var message: String? = null
    private var times: List<String>? = null
    private var messageTextView: TextView? = null
    /**
     * True only when more than one time option exists, so a single option is shown but cannot be
     * changed.
     */
    private var spinnerEnabled = false
    private var spinner: Spinner? = null
    private var expiredButton: Button? = null
    private var toLobbyButton: Button? = null
    private var screenStyle: Style? = null
    private var sharedStyle: Style? = null
    private var displayType: DialogType? = null
    private var showExtendButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the listener, which lives only in a
        // field and not in the arguments, is not lost.
        retainInstance = true
        message = arguments!!.getString(MESSAGE)
        times = arguments!!.getStringArrayList(TIMES)
        val dialogTypeString = arguments!!.getString(DISPLAY_TYPE)
        // Turns the enum name stored by show() back into a DialogType.
        displayType = DialogType.valueOf(dialogTypeString ?: "")
        showExtendButton = arguments!!.getBoolean(SHOW_EXTEND_BUTTON)
        // For example, times ["30"] leaves the spinner disabled, while ["15", "30"] enables it.
        spinnerEnabled = times!!.size > 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.time_limit_pop_up_widget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = activity!!.application as LobbyApplication
        val commonStyles = app.middleLayer.lobbyRepository.commonStyles
        // This style may be null, in which case applyStyle changes nothing and the layout's
        // defaults stay.
        screenStyle = commonStyles.getConfigStyle("alert_session_limits_end:time_limit_error_dialog")
        sharedStyle = commonStyles.sharedStyle
        messageTextView = findViewById(R.id.popup_text)
        messageTextView!!.text = message
        expiredButton = findViewById(R.id.extend_btn)
        toLobbyButton = findViewById(R.id.to_lobby_btn)
        val displayTypeView = findViewById<ImageView>(R.id.display_type)
        expiredButton!!.setOnClickListener(extendClick)
        toLobbyButton!!.setOnClickListener(toLobbyClick)
        spinner = findViewById(R.id.spinner_time)
        val dropdownTextStyle = screenStyle?.getContentStyle("label:drop_down_item")
        val selectedTextStyle = screenStyle?.getContentStyle("button:time_selection_button")
        // Both text styles may be null here because screenStyle is read with a safe call.
        val adapter: HintAdapter<*> = HintAdapter(
            activity as Context, R.layout.time_limit_spinner_title_item,
            times!!.toTypedArray(), dropdownTextStyle, selectedTextStyle
        )

        // With the hint disabled, every entry in times is shown as a real choice.
        adapter.setHintEnabled(false)
        adapter.setDropDownViewResource(R.layout.time_limit_spiner_item)
        spinner!!.isEnabled = spinnerEnabled
        spinner!!.adapter = adapter

        // Without the extend option, only the lobby button remains visible.
        if (!showExtendButton) {
            spinner!!.visibility = View.GONE
            expiredButton!!.visibility = View.GONE
        }

        applyStyle()
    }

    private fun applyStyle() {
        // Styling and button texts are applied only when a screen-specific style exists and
        // differs from the shared one; otherwise the layout's own look and text remain.
        if (screenStyle != null && screenStyle != sharedStyle) {
            val rootLayout = findViewById<View>(R.id.root_layout)
            StyleHelper.applyViewStyle(rootLayout, screenStyle!!.getContentStyle("view:dialog_content"))
            StyleHelper.applyLabelStyle(messageTextView!!, screenStyle!!.getContentStyle("label:message"))
            StyleHelper.applyButtonStyle(
                expiredButton!!,
                screenStyle!!.getContentStyle("button:extend_session_button")
            )
            StyleHelper.applyButtonStyle(
                toLobbyButton!!,
                screenStyle!!.getContentStyle("button:exit_to_lobby_button")
            )
            val spinnerTextStyle = screenStyle!!.getContentStyle("button:time_selection_button")
            // The non-null assertion here means the styled branch expects the style config to
            // define "button:time_selection_button".
            StyleHelper.applySpinnerStyle(spinner!!, spinnerTextStyle!!)
            expiredButton!!.text = I18N.get("GAMEUI_SPAIN_TIME_LIMIT_ERROR_EXTEND")
            toLobbyButton!!.text = I18N.get("LOBBY_MENU_LOGOUT")

            // When it stands alone, the lobby button takes the extend button's styling and the OK
            // text, so it reads as the single main action.
            if (!showExtendButton) {
                spinner!!.visibility = View.GONE
                expiredButton!!.visibility = View.GONE
                StyleHelper.applyButtonStyle(
                    toLobbyButton!!,
                    screenStyle!!.getContentStyle("button:extend_session_button")
                )
                toLobbyButton!!.text = I18N.get("LOBBY_POPUP_OK")
            }

            // The last two flags differ by layout: (true, true) when the lobby button is alone,
            // and (false, true) for lobby with (true, false) for extend when both buttons show.
            if (!showExtendButton) {
                toLobbyButton!!.background = StyleHelper.createButtonBackgroundDrawable(
                    activity!!,
                    screenStyle!!.getContentStyle("button:extend_session_button")!!, false, false, true, true
                )
            } else {
                toLobbyButton!!.background = StyleHelper.createButtonBackgroundDrawable(
                    activity!!,
                    screenStyle!!.getContentStyle("button:exit_to_lobby_button")!!, false, false, false, true
                )
                expiredButton!!.background = StyleHelper.createButtonBackgroundDrawable(
                    activity!!,
                    screenStyle!!.getContentStyle("button:extend_session_button")!!, false, false, true, false
                )
            }
        }
    }

    /**
     * Dismisses the dialog before notifying; if there is no listener, the click is only logged.
     */
    internal var toLobbyClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            dismissAllowingStateLoss()

            if (listener != null) {
                listener!!.goToLobby()
            } else {
                Logger.e("TimeLimitDialog listener is null for logout")
            }
        }
    }

    internal var extendClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Each entry must be a number, then a space, then the minutes string resource, or
            // toInt throws; for example, "30" followed by that suffix is stripped to "30" and
            // parsed as 30.
            val time = (spinner!!
                .selectedItem as String)
                .replace(" " + activity!!.getString(R.string.com_pt_sky_exit_minutes), "")
            val minutes = time.toInt()

            if (listener != null) {
                listener!!.extend(minutes)
            } else {
                Logger.e("TimeLimitDialog listener is null for extendClick")
            }

            // Unlike the lobby click, this dismisses only after the listener has been told.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val MESSAGE = "message"
        private const val TIMES = "times"
        private const val DISPLAY_TYPE = "displayType"
        private const val SHOW_EXTEND_BUTTON = "showExtendButton"

        /**
         * The listener is set on the instance instead of in the Bundle, so it survives only
         * through retainInstance and not through process recreation.
         */
        fun show(
            fragmentManager: FragmentManager, message: String, times: List<String>,
            displayType: DialogType, showExtendButton: Boolean, listener: CommonDialogs.TimeLimitDialogListener
        ) {
            val instance = TimeLimitDialog()
            instance.listener = listener
            val args = Bundle()
            args.putString(MESSAGE, message)
            // Copied into an ArrayList because putStringArrayList accepts only that type.
            args.putStringArrayList(TIMES, ArrayList(times))
            args.putString(DISPLAY_TYPE, displayType.name)
            args.putBoolean(SHOW_EXTEND_BUTTON, showExtendButton)
            instance.arguments = args
            // Shown under the fixed tag "timeLimitDialog".
            instance.show(fragmentManager, "timeLimitDialog")
        }
    }
}
