/*
 * Shows a non-cancelable dialog with a QR code image and a line made of gender, first name and
 * last name, all taken from a parcelable VirtualCardData. newInstance stores the data in the
 * arguments, onCreate moves it into a field, and onSaveInstanceState writes it back so it survives
 * recreation. onCreateView binds the views, sets localized texts, applies a screen style from the
 * application's repository when one exists, and then fills in the user data. onStart sizes the
 * window, and onDestroy recycles the QR bitmap.
 */
package com.bralevo.unified.dialogs.virtualcard

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class VirtualCardDialog : DialogFragment() {

    private var virtualCardData: VirtualCardData? = null
    private var tvTitle: AppCompatTextView? = null
    private var tvUserInfo: AppCompatTextView? = null
    private var tvMessage: AppCompatTextView? = null
    private var ivQRCode: ImageView? = null
    private var btnPositive: AppCompatButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so the positive button is the
        // only way out.
        isCancelable = false
        // Restore original virtual card data from arguments
        arguments?.let { bundle ->
            virtualCardData = bundle.getParcelable(KEY_VIRTUAL_CARD_DATA)
            // Clearing the arguments leaves the data only in the field, so after recreation it
            // comes back solely through onSaveInstanceState.
            bundle.clear()
        }
        // Saved state wins over the arguments. If the key was never saved, getParcelable returns
        // null and the field becomes null.
        savedInstanceState?.let {
            virtualCardData = it.getParcelable(KEY_VIRTUAL_CARD_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.fragment_alert_virtual_card, container, false)
        // Each cast throws if the layout lacks the id or holds a different view type.
        tvTitle = contentView.findViewById<View>(R.id.tv_title) as AppCompatTextView
        tvUserInfo = contentView.findViewById<View>(R.id.tv_user_info) as AppCompatTextView
        tvMessage = contentView.findViewById<View>(R.id.tv_message) as AppCompatTextView
        ivQRCode = contentView.findViewById<View>(R.id.iv_content_image) as ImageView
        btnPositive = contentView.findViewById<View>(R.id.positive_button) as AppCompatButton

        tvTitle!!.text = I18N.get("LOBBY_VIRTUAL_CARD_TITLE")
        tvMessage!!.text = I18N.get("LOBBY_VIRTUAL_CARD_MESSAGE")
        btnPositive!!.text = I18N.get("LOBBY_VIRTUAL_CARD_POSITIVE_BUTTON")
        btnPositive!!.setOnClickListener {
            dismiss()
        }
        // Requires the hosting activity's application to be a LobbyApplication, otherwise the cast
        // throws.
        val repository = (this.requireActivity().application as LobbyApplication).middleLayer.repository
        val commonStyle = repository.commonStyles.getConfigStyle(SCREEN_VIRTUAL_CARD)
        // With no configured style, the views keep the look from the layout.
        commonStyle?.let { style ->
            applyStyle(style, contentView)
        }
        // Must run after the views are bound, because updateUserInfo dereferences ivQRCode and
        // tvUserInfo with !!.
        updateUserInfo()
        return contentView
    }

    override fun onStart() {
        super.onStart()
        // Size dialog to the virtual card dimensions
        val dialogWidth = resources.getDimensionPixelOffset(R.dimen.alert_virtual_card_width)
        val dialogHeight = resources.getDimensionPixelOffset(R.dimen.alert_virtual_card_height)
        // Runs after the dialog exists, so dialog and window are set. The sizes are in pixels.
        dialog!!.window!!.setLayout(dialogWidth, dialogHeight)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        virtualCardData?.let {
            outState.putParcelable(KEY_VIRTUAL_CARD_DATA, it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view returned by onCreateView becomes this dialog's content.
        return Dialog(requireActivity(), R.style.Theme_AlertDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        ivQRCode?.let {
            // This cast gives null if the image view holds no BitmapDrawable, for example when no QR
            // bytes were given and no image was set.
            val drawable = it.drawable as? BitmapDrawable
            val bitmap = drawable?.bitmap
            // The isRecycled check prevents recycling the same bitmap twice.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Reads the view fields with !!, so it may only be called after onCreateView has assigned
     * them.
     */
    private fun applyStyle(style: Style, contentView: View) {
        StyleHelper.applyViewStyle(contentView, style.getContentStyle(STYLE_ALERT_CONTENT))
        StyleHelper.applyLabelStyle(tvTitle!!, style.getContentStyle(STYLE_ALERT_TITLE))
        StyleHelper.applyLabelStyle(tvMessage!!, style.getContentStyle(STYLE_ALERT_MESSAGE))
        StyleHelper.applyLabelStyle(tvUserInfo!!, style.getContentStyle(STYLE_ALERT_NAME))
        StyleHelper.applyButtonStyle(
            btnPositive!!,
            style.getContentStyle(STYLE_ALERT_POSITIVE_BUTTON)
        )
    }

    private fun updateUserInfo() {
        virtualCardData?.let {
            it.qrCodeBytes?.let { bytes ->
                if (bytes.isNotEmpty()) {
                    val qrCode = BitmapFactory.decodeByteArray(
                        bytes,
                        0,
                        bytes.size
                    )
                    ivQRCode!!.setImageBitmap(qrCode)
                }
            }
            // The compare ignores case, so "m" and "M" both count as male. Any other value,
            // including null, selects the female text.
            val isMale = SEX_MALE.equals(it.sex, true)
            val genderText = I18N.get(if (isMale) "LOBBY_VIRTUAL_CARD_GENDER_MALE" else "LOBBY_VIRTUAL_CARD_GENDER_FEMALE")
            // For example, a male gender text with first name "Ann" and last name "Lee" yields the
            // three parts joined by single spaces.
            tvUserInfo!!.text = String.format(FORMATTER_PLAYER_DATA, genderText, it.firstName, it.lastName)
        }
    }

    companion object {

        /**
         * Use this factory instead of the constructor so the data reaches onCreate through the
         * arguments.
         */
        fun newInstance(virtualCardData: VirtualCardData): VirtualCardDialog {
            return VirtualCardDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_VIRTUAL_CARD_DATA, virtualCardData)
                }
            }
        }

        private const val KEY_VIRTUAL_CARD_DATA = "virtual_card_data"

        /**
         * Key used to look up this screen's style in the repository's common styles.
         */
        private const val SCREEN_VIRTUAL_CARD = "screen_virtual_card:virtual_card"

        private const val STYLE_ALERT_CONTENT = "view:alert_content"
        private const val STYLE_ALERT_TITLE = "label:alert_title"
        private const val STYLE_ALERT_NAME = "label:alert_name"
        private const val STYLE_ALERT_MESSAGE = "label:alert_message"
        private const val STYLE_ALERT_POSITIVE_BUTTON = "button:alert_positive_button"

        private const val FORMATTER_PLAYER_DATA = "%s %s %s"

        private const val SEX_MALE = "M"
    }
}
