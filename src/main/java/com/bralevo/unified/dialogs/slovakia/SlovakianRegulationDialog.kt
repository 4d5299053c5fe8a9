/*
 * Shows a modal regulation popup that fills a styled text template with betting statistics and
 * closes after a countdown or when the continue button is clicked. Its three behaviour flags come
 * from the arguments bundle that getInstance writes, and the getters read that bundle. onCreate
 * resolves the popup style and obtains the view model. inflateView then builds the layout and
 * connects it to the model's live data: loading state, statistics, the continue-button enable
 * signal and the countdown value. closeDialog is the single exit path: it dismisses the dialog,
 * clears the model and notifies whichever parent implements AlertButtonListener.
 */
package com.bralevo.unified.dialogs.slovakia

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView

/**
 * The arguments must be set before onCreate, because the flag getters call requireArguments, which
 * throws when no bundle is present.
 */
class SlovakianRegulationDialog : DialogFragment() {

    private lateinit var middleLayer: MiddleLayer

    /**
     * The parent fragment is checked before the activity; if neither implements
     * AlertButtonListener, closeDialog skips the callback.
     */
    private val listener
        get() = parentFragment as? AlertButtonListener ?: (activity as? AlertButtonListener)


    internal lateinit var model: SlovakianViewModel
    private var style: Style? = null

    /**
     * Each getter reads the bundle on every access. The defaults here apply only to a bundle that
     * lacks the key; getInstance always writes all three keys, and its own defaults differ
     * (showLoadingIndicator defaults to false there).
     */
    private val continueButtonEnabledImmediately: Boolean
        get() = requireArguments().getBoolean(KEY_CONTINUE_BUTTON_ENABLED_IMMEDIATELY, false)

    private val showLoadingIndicator: Boolean
        get() = requireArguments().getBoolean(KEY_SHOW_LOADING_INDICATOR, true)

    private val isDialogCancelable: Boolean
        get() = requireArguments().getBoolean(KEY_IS_CANCELABLE, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application to be a LobbyApplication; with a null activity or
        // another application type the cast throws.
        middleLayer = (activity?.application as LobbyApplication).middleLayer
        // The whole popup style is resolved once here, and inflateView reads label and button
        // sub-styles from its content map by key.
        style = middleLayer.lobbyRepository.getCommonStyles().requireConfigStyle("popup_slovakian:slovakian_popup")
        val middleLayer = (context?.applicationContext as LobbyApplication).middleLayer
        // The provider keeps the view model scoped to this fragment, so a recreated view reuses
        // the existing model and the factory's flag is only applied when the model is first built.
        model = ViewModelProviders.of(
            this, SlovakianViewModelFactory(middleLayer, continueButtonEnabledImmediately)
        ).get(SlovakianViewModel::class.java)
        // This controls touch-outside and cancel; the back key is handled separately in
        // onCreateDialog.
        isCancelable = isDialogCancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.slovakian_dialog_container, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout inflated in onCreateView must have a ViewGroup root for this cast to succeed.
        inflateView(view as ViewGroup)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This rebuilds the content inside the container frame rather than the whole root, so the
        // root view from onCreateView stays in place.
        inflateView(view!!.findViewById<FrameLayout>(R.id.container)!!)
    }

    /**
     * Every call empties the container and inflates the layout again, so this runs on first
     * creation and on each configuration change. Observers are registered again on each call; the
     * timer observer replaces any earlier one, the others stack up across rotations.
     */
    private fun inflateView(viewGroup: ViewGroup) {
        viewGroup.removeAllViews()

        layoutInflater.inflate(R.layout.slovakian_afterlogin_dialog, viewGroup, true)

        val dialogBackground = requireView().findViewById<FrameLayout>(R.id.dialogBackground)!!
        StyleHelper.applyViewStyle(dialogBackground, style)

        val title = requireView().findViewById<TextView>(R.id.title)!!
        val titleLabelStyle = style?.content?.get("label:title")
        StyleHelper.applyLabelStyle(title, titleLabelStyle)

        val textView = requireView().findViewById<TextView>(R.id.textView)!!
        val textViewLabelStyle = style?.content?.get("label:text")
        StyleHelper.applyLabelStyle(textView, textViewLabelStyle)
        // Links tapped in the regulation text open through the middle layer with an empty title
        // and an empty parameter bundle.
        val movementMethod = CustomMovementMethod.Builder().withUrlClickListener { url ->
            val externalPageParams = ExternalPageParams(
                url = url,
                title = "",
                urlParams = Bundle()
            )
            middleLayer.lobby.openUrl(requireContext(), externalPageParams)
        }.build()
        textView.movementMethod = movementMethod

        // Only the text of this style is used later, as the base label for the countdown.
        val continueButtonStyleLabel = style?.content?.get("button:button_continue")

        val continueButton = requireView().findViewById<Button>(R.id.continueButton)!!
        val continueButtonStyle = style?.content?.get("button:button_continue")
        StyleHelper.applyButtonStyle(continueButton, continueButtonStyle)

        // The content area is always toggled against the loading state, but the loader view is
        // only touched when showLoadingIndicator is set.
        model.loadingLiveData.observe(
            this,
            Observer<Boolean> { isLoading: Boolean ->
                val loaderVisibility = if (isLoading) View.VISIBLE else View.GONE
                val contentVisibility = if (isLoading) View.GONE else View.VISIBLE
                if (showLoadingIndicator) {
                    requireView().findViewById<LoadingView>(R.id.contentLoadingView)!!.visibility = loaderVisibility
                }
                requireView().findViewById<ConstraintLayout>(R.id.content)!!.visibility = contentVisibility
            }
        )

        // A null statistic source means no text substitution, no dim, no enable observer and no
        // countdown. The wrapper owner ties the observer to the fragment lifecycle rather than the
        // view lifecycle.
        model.getStatistic()?.observe(
            object : LifecycleOwner {
                override fun getLifecycle(): Lifecycle = this@SlovakianRegulationDialog.lifecycle
            },
            Observer { data ->
                data?.let {
                    // Placeholders are matched ignoring case, so "{TotalBetsSB}" is replaced as
                    // well; the result is parsed as HTML before it is shown.
                    val regulationText = I18N.get(textViewLabelStyle?.text ?: "")
                        .replace("{totalbetsSB}", it.totalBetsSB, true)
                        .replace("{totalwinsSB}", it.totalWinsSB, true)
                        .replace("{totalbetscasino}", it.totalBetsCasino, true)
                        .replace("{totalwinscasino}", it.totalWinsCasino, true)
                        .replace("{monthlybetsSB}", it.monthlyBetsSB, true)
                        .replace("{monthlywinsSB}", it.monthlyWinsSB, true)
                        .replace("{monthlybetscasino}", it.monthlyBetsCasino, true)
                        .replace("{monthlywinscasino}", it.monthlyWinsCasino, true)
                    requireView().findViewById<TextView>(R.id.textView)!!.text = AndroidUtils.fromHtml(regulationText)
                }
                // Dim is turned on once statistics arrive, which reverses the flag cleared in
                // onCreateDialog when no loading indicator is shown.
                dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Each emission enables the continue button; nothing in this class disables it
                // again.
                model.enableContinueButton()?.observe(
                    object : LifecycleOwner {
                        override fun getLifecycle(): Lifecycle = this@SlovakianRegulationDialog.lifecycle
                    }, Observer<Unit> {
                        requireView().findViewById<Button>(R.id.continueButton)!!.isEnabled = true
                    })

                // This is registered inside the statistic observer. Any earlier timer observer is
                // removed first, so only one stays registered.
                model.timerValueLiveData.removeObservers(this)
                model.timerValueLiveData.observe(this, Observer<Long> { newValue ->
                    var text = I18N.get(continueButtonStyleLabel?.text ?: "")
                    // For example, a label "Continue" with a value of 5 shows "Continue 5", while
                    // a value of 0 shows "Continue" alone.
                    if (newValue != 0L) {
                        text = String.format("%s %d", text, newValue)
                    }
                    requireView().findViewById<Button>(R.id.continueButton)!!.text = text
                    if (newValue != null && newValue == 0L) {
                        // When the countdown reaches 0, closeDialog runs after 500 ms on the
                        // looper of the thread that created the handler.
                        Handler().postDelayed({closeDialog()}, 500)
                    }
                })
            }
        )
        // A click closes the dialog whenever the button is enabled, without waiting for the
        // countdown.
        requireView().findViewById<Button>(R.id.continueButton)!!
            .setOnClickListener { closeDialog() }
    }

    internal fun closeDialog() {
        // Dismissing with state loss allowed lets the close also happen after the host's state has
        // been saved, for example from the delayed countdown callback.
        dismissAllowingStateLoss()
        model.clear()
        // The listener receives fixed codes 59 and 107 and a null payload after the model has been
        // cleared.
        listener?.onAlertButtonClicked(59, 107, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), android.R.style.Theme_Dialog) {
            /**
             * The empty override means the back key never closes the dialog, even when it is
             * cancelable.
             */
            override fun onBackPressed() {
                // Ignore
            }
        }.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With no loading indicator the window starts undimmed until statistics arrive.
                if (!showLoadingIndicator) {
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }
    }

    override fun onDestroyView() {
        // For a retained instance, the dismiss message is cleared so that tearing down the view
        // does not dismiss the fragment through that message.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    companion object {
        private const val KEY_CONTINUE_BUTTON_ENABLED_IMMEDIATELY = "Continue_button_enabled_immediately"
        private const val KEY_SHOW_LOADING_INDICATOR = "Show_loading_indicator"
        private const val KEY_IS_CANCELABLE = "Is_cancelable"

        /**
         * All three flags are always written, so the getter defaults are never used for instances
         * built here.
         */
        fun getInstance(
            continueButtonEnabledImmediately: Boolean = false,
            showLoadingIndicator: Boolean = false,
            isCancelable: Boolean = true
        ): SlovakianRegulationDialog {
            val dialog = SlovakianRegulationDialog()
            val bundle = Bundle()
            bundle.putBoolean(KEY_CONTINUE_BUTTON_ENABLED_IMMEDIATELY, continueButtonEnabledImmediately)
            bundle.putBoolean(KEY_SHOW_LOADING_INDICATOR, showLoadingIndicator)
            bundle.putBoolean(KEY_IS_CANCELABLE, isCancelable)
            dialog.arguments = bundle
            return dialog
        }
    }
}
