/*
 * Shows a non-cancelable dialog that asks the user for a new nickname, with an optional error
 * state. The companion's show overloads store the error flag in a Bundle and show a
 * NicknameMessageDialogSupport fragment, which creates this class and forwards its view callbacks
 * here. onViewCreated fills localized texts, applies styles from the lobby's alert config and
 * installs the OK handler. That handler passes the typed nickname to a listener and then dismisses
 * the fragment.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class NicknameMessageDialog constructor(val dialog: NicknameMessageDialogSupport) {

    private fun hideKeyboard(nicknameFiled: EditText?) {
        val view = nicknameFiled ?: dialog.activity?.currentFocus
        AndroidUtils.hideKeyboard(view ?: View(dialog.activity))
    }

    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attach so that the fragment framework, not this call, adds the view to
        // the dialog.
        return inflater.inflate(R.layout.dialog_nickname_message, container, false)
    }

    fun onViewCreated(view: View?, savedInstanceState: Bundle?, arguments: Bundle?) {
        view?.let {
            // The cast needs an attached activity whose application is LobbyApplication; with no
            // activity the cast of null throws before any view is touched.
            val application = dialog.activity
                ?.application as LobbyApplication
            val style = application.middleLayer.lobbyRepository
                .commonStyles
                .requireConfigStyle("alert:alert_")

            val nicknameMessageTextView: TextView? = it.findViewById(R.id.nicknameMessage)
            val nicknameNoteTextView: TextView? = it.findViewById(R.id.nicknameNoteMessage)
            // The non-null assertions require okButton, rootLayout and nicknameField in
            // dialog_nickname_message, while the message, note and error labels are skipped when
            // absent.
            val okButton = it.findViewById<Button>(R.id.okButton)!!
            val rootLayout: ViewGroup = it.findViewById(R.id.rootLayout)!!
            val errorMessageLabel: TextView? = it.findViewById(R.id.errorMessage)
            val nicknameField = it.findViewById<EditText>(R.id.nicknameField)!!


            nicknameMessageTextView?.let {
                it.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_TEXT")
            }
            nicknameNoteTextView?.let {
                it.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_NOTE")
            }
            okButton?.let {
                it.text = I18N.get("LOBBY_BUTTON_OK")
            }

            val resources: Resources? = dialog.activity?.resources

            StyleHelper.applyViewStyle(rootLayout, style.getContentStyle("view:alert_content"))
            StyleHelper.applyLabelStyle(nicknameMessageTextView, style.getContentStyle("label:alert_message"))
            StyleHelper.applyLabelStyle(nicknameNoteTextView, style.getContentStyle("label:alert_message"))

            // If the flag or the whole arguments Bundle is missing, the value falls back to false,
            // so the error label keeps the visibility the layout gives it.
            val withErrorKey = arguments?.getBoolean(NicknameMessageDialog.witErrorKey) ?: false
            val errorLabelStyle = style.getContentStyle("label:alert_error")

            if (withErrorKey) {
                errorMessageLabel?.let {
                    it.text = I18N.get("IT_REGULATION_CHANGE_NICKNAME_ERROR")
                    it.visibility = View.VISIBLE
                }
                StyleHelper.applyLabelStyle(errorMessageLabel , errorLabelStyle)

            }

            val nicknameTextFieldStyle = style.getContentStyle("textfield:text_field")
            StyleHelper.applyTextFieldStyle(nicknameField, nicknameTextFieldStyle)
            // The field border first takes the text field style's border color, and the error
            // block below, which runs later, can override it.
            nicknameTextFieldStyle?.borderColor?.let { borderColorProperty ->
                StyleHelper.setViewBorderColor(
                    nicknameField, R.dimen.field_border_size, borderColorProperty
                )
            }

            // The border is repainted in the error label's text color only when the error flag is
            // set; with withError true and both colors defined, the field ends with the error
            // color because this call comes last.
            errorLabelStyle?.textColor?.let { errorTextColorProperty ->
                if(withErrorKey) {
                    StyleHelper.setViewBorderColor(
                        nicknameField, R.dimen.field_border_size, errorTextColorProperty
                    )
                }
            }

            val mainStyle = style.getContentStyle("button:alert_positive_button")
            StyleHelper.applyButtonFontStyle(okButton, mainStyle)
            // The OK button's background is replaced only when the positive button style exists,
            // and otherwise the layout's background stays.
            mainStyle?.let { mainButtonStyle ->
                okButton.background = StyleHelper.createButtonBackgroundDrawable(it.context,
                    mainButtonStyle,
                    false,
                    false,
                    true,
                    true)
            }

            // Hands the entered nickname to the parent fragment or, failing that, the activity
            okButton.setOnClickListener {
                // The parent fragment is checked before the activity; when neither implements
                // AlertButtonListener, the click does nothing and the non-cancelable dialog stays
                // open.
                val alertButtonListener: AlertButtonListener? = when {
                    dialog.parentFragment is AlertButtonListener ->
                        dialog.parentFragment as AlertButtonListener
                    dialog.activity is AlertButtonListener ->
                        dialog.activity as AlertButtonListener
                    else -> null
                }

                alertButtonListener?.let { listener ->
                    AndroidUtils.hideKeyboard(nicknameField)

                    val nicknameData = Bundle()
                    // The nickname is sent untrimmed under nicknameKey, and an empty field sends
                    // an empty string.
                    nicknameData.putString(
                        "nicknameKey",
                        nicknameField?.text.toString())
                    listener.onAlertButtonClicked(
                        44,
                        103,
                        nicknameData)
                    // Dismissing with state loss allowed lets the dialog close even after the host
                    // has saved its state.
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * Argument key shared by both show overloads and onViewCreated.
         */
        private const val witErrorKey = "withErrorKey"
        /**
         * Shows nothing unless the activity is a FragmentActivity, because a support fragment
         * manager is needed.
         */
        fun show(activity: Activity, withError: Boolean) {
            val args = Bundle()
            args.putBoolean(
                witErrorKey, withError
            )
            if (activity is FragmentActivity) {
                createDialogSupport(args).show(
                    activity.supportFragmentManager,
                    "nicknameMessageDialogTag"
                )
            }
        }

        /**
         * Setting the arguments before showing keeps the flag with the fragment, so it is still
         * there when the system recreates the fragment.
         */
        private fun createDialogSupport(args: Bundle): NicknameMessageDialogSupport {
            val dialog = NicknameMessageDialogSupport()
            dialog.arguments = args

            return dialog
        }

        /**
         * When a fragment's child manager is passed here, the OK handler checks that parent
         * fragment for the listener first.
         */
        @Suppress("unused")
        fun show(fragmentManager: FragmentManager, withError: Boolean) {
            val args = Bundle()
            args.putBoolean(
                witErrorKey, withError
            )
            createDialogSupport(args).show(fragmentManager, "nicknameMessageDialogTag")
        }
    }
}
