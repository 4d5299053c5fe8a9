/*
 * Base fingerprint prompt dialog: callers fill a Bundle through Builder and pass it as the
 * fragment's arguments, and subclasses supply onButtonClick. onViewCreated first styles the views
 * from the common config style. It then shows, hides and labels the title, message, logo and
 * buttons from the arguments, and wires only the supplied buttons to this fragment's click
 * handler. A click dismisses the dialog and reports the stored request id with a button code.
 * setFingerprintDetected disables the buttons and, through the shared handler, swaps the logo for
 * a progress bar after 300 ms; onStop cancels that pending switch.
 */
package com.bralevo.unified.dialogs.fingerprint

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.utils.StyleHelper

abstract class FingerprintDialog : DialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Argument keys written by Builder and read back in onViewCreated; both sides must use the
         * same names.
         */
        private const val titleKey = "title"
        private const val buttonPositiveKey = "positive_button"
        private const val buttonPositiveWithImageKey = "positive_button_with_image"
        private const val buttonNegativeKey = "negative_button"
        private const val buttonNeutralKey = "neutral_button"
        private const val messageKey = "message"
        private const val logoKey = "logo"
        private const val requestIdKey = "requestId"
    }

    /**
     * Names of content styles looked up inside the dialog's config style during onViewCreated.
     */
    private val styleFingerprintPositiveButton = "button:button_positive"
    private val styleFingerprintPositiveButtonIcon = "imageview:button_positive_icon"
    private val styleFingerprintPositiveButtonBackground = "view:button_positive_bg"

    private val styleFingerprintNegativeButton = "button:button_negative"
    private val styleFingerprintNeutralButton = "button:button_neutral"
    private val styleFingerprintDescription = "label:description"
    private val styleLogo = "imageview:logo"

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var analytics: Analytics

    /**
     * Taken from the arguments in onViewCreated. It stays 0 when no request id was given, because
     * Bundle.getInt defaults to 0.
     */
    private var requestId: Int = 0
    /**
     * Handler() binds to the looper of the thread constructing the fragment; delayed work posted
     * here is cleared in onStop.
     */
    protected val handler: Handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so back presses and touches outside do not dismiss it; onClick is what
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Theme_AlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.dialog_fingerprint, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics = (activity?.application as LobbyApplication).middleLayer.analytics
        // With no config style under this name, every view keeps its layout appearance. The
        // positive button background is applied only when its own content style exists.
        val configStyle: Style? = (requireActivity().application as LobbyApplication?)!!.middleLayer.lobbyRepository.commonStyles.getConfigStyle("popup_touch_id:touch_id_dialog")
        if (configStyle != null) {
            StyleHelper.applyViewStyle(requireView().findViewById(R.id.root_layout)!!, configStyle)
            StyleHelper.applyLabelStyle(requireView().findViewById(R.id.tv_title), configStyle.getContentStyle("label:title"))
            StyleHelper.applyLabelStyle(requireView().findViewById(R.id.tv_message), configStyle.getContentStyle(styleFingerprintDescription))
            StyleHelper.applyLabelStyle(requireView().findViewById(R.id.tv_title_positive_button), configStyle.getContentStyle(styleFingerprintPositiveButton))
            StyleHelper.applyImageStyle(requireView().findViewById(R.id.iv_image_positive_button), configStyle.getContentStyle(styleFingerprintPositiveButtonIcon))
            StyleHelper.applyButtonStyle(requireView().findViewById(R.id.negative_button), configStyle.getContentStyle(styleFingerprintNegativeButton))
            StyleHelper.applyButtonStyle(requireView().findViewById(R.id.neutral_button), configStyle.getContentStyle(styleFingerprintNeutralButton))
            configStyle.getContentStyle(styleFingerprintPositiveButtonBackground)?.let {
                StyleHelper.applyBackground(requireView().findViewById(R.id.positive_button)!!, it, false)
            }
            StyleHelper.applyImageStyle(requireView().findViewById(R.id.iv_logo), configStyle.getContentStyle(styleLogo))
            StyleHelper.applyProgressBarStyle(requireView().findViewById(R.id.progress_bar)!!, configStyle.getContentStyle("progress:progress_"))
        }

        // Null arguments skip all of this, leaving the layout's default visibility and no click
        // listeners on any button.
        arguments?.let {
            requestId = it.getInt(requestIdKey)
            if (it.getBoolean(logoKey, false)) {
                requireView().findViewById<ImageView>(R.id.iv_logo)!!.visibility = View.VISIBLE
            }
            // A title key that holds null shows an empty title; a missing key hides the title
            // view.
            if (it.containsKey(titleKey)) {
                setTitle(it.getString(titleKey) ?: "")
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_title)!!.visibility = View.GONE
            }
            if (it.containsKey(messageKey)) {
                setMessage(it.getString(messageKey) ?: "")
            }
            // The image flag only matters when a positive button label is present. getBoolean
            // defaults to false, which hides the icon.
            if (it.containsKey(buttonPositiveKey)) {
                setPositiveButton(it.getString(buttonPositiveKey) ?: "")
                if (it.getBoolean(buttonPositiveWithImageKey)) {
                    requireView().findViewById<ImageView>(R.id.iv_image_positive_button)!!.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_image_positive_button)!!.visibility = View.GONE
                }
            }
            if (it.containsKey(buttonNegativeKey)) {
                requireView().findViewById<TextView>(R.id.negative_button)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.negative_button)!!.text = it.getString(buttonNegativeKey)
                requireView().findViewById<TextView>(R.id.negative_button)!!.setOnClickListener(this)
            }
            if (it.containsKey(buttonNeutralKey)) {
                requireView().findViewById<LinearLayout>(R.id.btn_neutral_container)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.neutral_button)!!.text = it.getString(buttonNeutralKey)
                requireView().findViewById<TextView>(R.id.neutral_button)!!.setOnClickListener(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the delayed showProgressBar posted by setFingerprintDetected, so it does not run
        // after the fragment stops.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View) {
        // Dismisses before reporting. The state-loss variant avoids an exception when the activity
        // state has already been saved. Clicks on any other id only dismiss.
        dismissAllowingStateLoss()
        when (v.id) {
            R.id.negative_button -> onButtonClick(requestId, 2)
            R.id.neutral_button -> onButtonClick(requestId, 1)
            R.id.positive_button -> onButtonClick(requestId, 0)
        }
    }

    abstract fun onButtonClick(requestId: Int, buttonType: Int) //0-positive, 1-neutral, 2-negative

    /**
     * Requires a live view, since requireView throws otherwise. All three buttons are disabled
     * even if hidden, so no further clicks reach onClick.
     */
    fun setFingerprintDetected() {
        requireView().findViewById<ImageView>(R.id.iv_logo)!!.isActivated = true
        requireView().findViewById<TextView>(R.id.negative_button)!!.setDisabled()
        requireView().findViewById<TextView>(R.id.neutral_button)!!.setDisabled()
        requireView().findViewById<ConstraintLayout>(R.id.positive_button)!!.setDisabled()
        handler.postDelayed({
            showProgressBar()
        }, 300)
    }

    fun setTitle(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title)!!.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_title)!!.text = title
    }

    fun setMessage(message: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_message)!!.text = message
    }

    fun setPositiveButton(buttonText: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title_positive_button)!!.text = buttonText
        requireView().findViewById<ConstraintLayout>(R.id.positive_button)!!.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.positive_button)!!.setOnClickListener(this)
    }

    /**
     * Disabling also dims the view to 70% opacity; nothing in this class re-enables it.
     */
    private fun View.setDisabled() {
        isEnabled = false
        alpha = 0.7f
    }

    private fun showProgressBar() {
        // Safe calls leave a view untouched when the layout lacks it, unlike the asserted lookups
        // elsewhere.
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            isIndeterminate = true
            visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_logo)?.apply {
            visibility = View.GONE
        }
    }

    private fun findListener(): FingerprintDialogListener? {
        // A parent fragment implementing the listener wins over the activity; with neither, the
        // result is null.
        return when {
            parentFragment is FingerprintDialogListener -> parentFragment as FingerprintDialogListener
            activity is FingerprintDialogListener -> activity as FingerprintDialogListener
            else -> null
        }
    }

    /**
     * Runs the block on the found listener, or does nothing when none exists.
     */
    protected fun callListener(call: FingerprintDialogListener.() -> Unit) {
        findListener()?.call()
    }

    class Builder {
        /**
         * Public, and returned by bundle() as the same instance, so later setter calls still
         * change a bundle already handed out.
         */
        val bundle = Bundle()

        fun requestId(requestId: Int): Builder {
            bundle.putInt(requestIdKey, requestId)
            return this
        }

        fun setTitle(title: String): Builder {
            bundle.putString(titleKey, title)
            return this
        }

        /**
         * Does not clear the image flag, so calling it after setPositiveButtonWithImage keeps the
         * icon visible.
         */
        fun setPositiveButton(name: String): Builder {
            bundle.putString(buttonPositiveKey, name)
            return this
        }

        /**
         * Shares the label key with setPositiveButton; whichever is called last sets the label.
         */
        fun setPositiveButtonWithImage(name: String): Builder {
            bundle.putString(buttonPositiveKey, name)
            bundle.putBoolean(buttonPositiveWithImageKey, true)
            return this
        }

        fun setNegativeButton(name: String): Builder {
            bundle.putString(buttonNegativeKey, name)
            return this
        }

        fun setNeutralButton(name: String): Builder {
            bundle.putString(buttonNeutralKey, name)
            return this
        }

        fun setMessage(message: String): Builder {
            bundle.putString(messageKey, message)
            return this
        }

        fun setLogo(showLogo: Boolean): Builder {
            bundle.putBoolean(logoKey, showLogo)
            return this
        }

        fun bundle(): Bundle {
            return bundle
        }
    }

    /**
     * Implemented by the parent fragment or the activity; subclasses reach it through
     * callListener.
     */
    interface FingerprintDialogListener {
        fun onSetupDialogContinueClick()

        fun onOfferFingerprintResult(result: OfferFingerprintResult)
    }
}
