/*
 * Shows a dialog where the user picks an amount of money to bring into a game. The amount rules,
 * money formatting, button labels and navigation all come from a BringStrategy. The companion show
 * puts the participation code and its date into the fragment arguments, shows the fragment,
 * assigns the strategy and returns the strategy's event stream. onViewCreated looks up the views,
 * has the strategy build the amount field and set up the slider, then styles the views from the
 * game UI config. Confirm and cancel can chain to another BringDialog, using the strategy's next
 * or previous strategy, before dismissing this one.
 */
package com.bralevo.unified.dialogs.italy.bring

import android.app.Activity
import android.app.FragmentManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.BaseDialogFragment
import com.bralevo.unified.utils.StyleHelper

import rx.Observable

class BringDialog : BaseDialogFragment() {

    private var alreadyBroughtTV: TextView? = null

    private lateinit var bringToGameTV: EditText
    private lateinit var yourBalanceTV: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var confirmButton: Button

    private var lastCodeTV: TextView? = null
    private var codeDateTV: TextView? = null
    private var title: TextView? = null

    private var strategy: BringStrategy? = null
    private var ropCode: String? = null
    private var codeDate: String? = null

    /**
     * The strategy judges the current slider progress first. A false result keeps this dialog
     * open, with no next dialog shown.
     */
    private val confirmClickListener = View.OnClickListener {
        if (!strategy!!.confirmClicked(seekBar.progress)) {
            return@OnClickListener
        }
        if (strategy!!.hasNextDialog()) {
            BringDialog.show(fragmentManager, strategy!!.nextStrategy()!!)
        }
        dismiss()
    }

    private val cancelClickListener = View.OnClickListener {
        // Hides the keyboard opened by the amount field before this dialog goes away.
        AndroidUtils.hideKeyboard(bringToGameTV)

        strategy!!.onCancelClicked()
        // to properly transit between dialogs
        if (strategy!!.hasPrevDialog()) {
            BringDialog.show(fragmentManager, strategy!!.prevStrategy()!!)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The strategy is held only in a field and is not in the arguments. Retaining the instance
        // keeps that field across configuration changes.
        retainInstance = true

        // A missing key yields an empty string, and onViewCreated then hides the matching label.
        ropCode = arguments.getString(ROP, "")
        codeDate = arguments.getString(CODE_DATE, "")
    }

    override fun onBackClicked() {
        // Back works exactly like the cancel button. The listener never reads its view argument,
        // so passing null is accepted.
        cancelClickListener.onClick(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_it_bring_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alreadyBroughtTV = view.findViewById<TextView>(R.id.alreadyBrought)!!

        lastCodeTV = view.findViewById<TextView>(R.id.lastParticipationCode)!!
        codeDateTV = view.findViewById<TextView>(R.id.codeDate)!!

        seekBar = view.findViewById<SeekBar>(R.id.seekBar)!!
        yourBalanceTV = view.findViewById<TextView>(R.id.yourBalance)!!

        // The strategy decides which kind of amount field to inflate. The dialog then adds that
        // field to the container itself.
        val bringToGameContainer = findViewById<View>(R.id.bringToGameContainer) as ViewGroup
        bringToGameTV = strategy!!.inflateBringToGameEditText(LayoutInflater.from(activity), bringToGameContainer)
        bringToGameContainer.addView(bringToGameTV)

        title = findViewById(R.id.dialog_title)

        confirmButton = findViewById(R.id.confirm_button)

        // With ropCode "R1", the label reads the localized text with {0} replaced by "R1". A null
        // or empty code hides the label.
        if (TextUtils.isEmpty(ropCode)) {
            lastCodeTV!!.visibility = View.GONE
        } else {
            lastCodeTV!!.text = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_LAST_PARTICIPATION_CODE_IS").replace("{0}", ropCode!!)
        }

        if (TextUtils.isEmpty(codeDate)) {
            codeDateTV!!.visibility = View.GONE
        } else {
            codeDateTV!!.text = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_CODE_CREATED").replace("{0}", codeDate!!)
        }

        // {0} takes the brought amount and {1} the AAMS code.
        val broughtFormatted = strategy!!.formatMoney(strategy!!.brought)
        var alreadyBroughtString = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_ALREADY_BROUGHT_TEXT").replace("{0}", broughtFormatted)
        // aamsCode must not be null here, or the dialog throws.
        alreadyBroughtString = alreadyBroughtString.replace("{1}", strategy!!.aamsCode!!)
        alreadyBroughtTV!!.text = alreadyBroughtString


        // The change listener is attached only after this call. Any progress the strategy sets
        // here therefore does not run the listener, which ignores changes that are not from the
        // user anyway.
        strategy!!.setupUi(seekBar, bringToGameTV, yourBalanceTV, confirmButton)


        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                strategy!!.onProgressChanged(progress, bringToGameTV as TextView)
                // When the strategy allows the minimum value, a progress of 0 keeps confirm
                // enabled. Otherwise 0 disables it and 1 or more enables it. This check runs only
                // after the user moves the slider, so the starting state comes from setupUi.
                confirmButton.isEnabled = if (strategy!!.canSetMinValue()) progress >= 0 else progress > 0
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val cancelButton: Button = findViewById(R.id.cancel_button)
        cancelButton.setOnClickListener(cancelClickListener)

        confirmButton.setOnClickListener(confirmClickListener)

        // setupUiFromConfig writes a fixed title, so the strategy's title has to be set after it
        // to take effect.
        setupUiFromConfig()

        title!!.text = strategy!!.dialogTitle()

        // Button labels come last, so the strategy's texts replace any set by the layout.
        strategy!!.applyButtonsLabels(cancelButton, confirmButton)
    }

    private fun setupUiFromConfig() {
        val activity: Activity = activity
        // The shared middle layer is reached by casting the hosting activity's application.
        val middle = (activity.application as LobbyApplication).middleLayer
        val bringConfig = middle.repository.gameUiConfig.bringMoneyDialog

        val titleLabel = findViewById<TextView>(R.id.dialog_title)
        val yourBalanceLabel = findViewById<TextView>(R.id.balance_label)
        val bringToGameLabel = findViewById<TextView>(R.id.bring_to_game_label)
        val balanceLabel = findViewById<TextView>(R.id.yourBalance)
        val alreadyBroughtLabel = findViewById<TextView>(R.id.alreadyBrought)
        val codeLabel = findViewById<TextView>(R.id.lastParticipationCode)
        val codeDateLabel = findViewById<TextView>(R.id.codeDate)

        val cancelButton = findViewById<Button>(R.id.cancel_button)
        val confirmButton = findViewById<Button>(R.id.confirm_button)

        // Views are styled only when a bring-money config exists and is not the shared style.
        // Otherwise the layout's own styles stay, but the label texts below are still set.
        if (bringConfig != null &&
                bringConfig != middle.repository.commonStyles.sharedStyle) {
            StyleHelper.applyViewStyle(
                    findViewById(R.id.root_layout),
                    bringConfig.getContentStyle("view:bring_money_content")
            )
            StyleHelper.applyLabelStyle(
                    titleLabel,
                    bringConfig.getContentStyle("label:title_label")
            )
            StyleHelper.applyLabelStyle(
                    yourBalanceLabel,
                    bringConfig.getContentStyle("label:user_balance_description_label")
            )
            StyleHelper.applyLabelStyle(
                    bringToGameLabel,
                    bringConfig.getContentStyle("label:bring_to_game_description_label")
            )
            StyleHelper.applyLabelStyle(
                    balanceLabel,
                    bringConfig.getContentStyle("label:balance_amount_label")
            )
            StyleHelper.applyTextFieldStyle(
                    bringToGameTV as TextView,
                    bringConfig.getContentStyle("textfield:money_text_field")
            )
            StyleHelper.applyLabelStyle(
                    alreadyBroughtLabel,
                    bringConfig.getContentStyle("label:aams_label")
            )
            StyleHelper.applyLabelStyle(
                    codeLabel,
                    bringConfig.getContentStyle("label:aams_label")
            )
            StyleHelper.applyLabelStyle(
                    codeDateLabel,
                    bringConfig.getContentStyle("label:aams_label")
            )
            // When styling applies, the slider style must be present in the config, or the
            // non-null assertion throws.
            StyleHelper.applySeekBarStyle(
                    seekBar,
                    bringConfig.getContentStyle("seekbar:money_slider")!!
            )
            StyleHelper.applyButtonStyle(
                    confirmButton,
                    bringConfig.getContentStyle("button:confirm_button")
            )
            StyleHelper.applyButtonStyle(
                    cancelButton,
                    bringConfig.getContentStyle("button:cancel_button")
            )

            // The mode icon is set only in the styled branch, using the same config.
            strategy!!.applyModeIcon(findViewById<View>(R.id.mode_icon) as ImageView, bringConfig)
        }
        // These texts are set whether or not styling ran. onViewCreated then overwrites the title
        // with the strategy's title.
        titleLabel.text = I18N.get("GAMEUI_IT_BRING_MONEY_REAL_DIALOG_TITLE")
        yourBalanceLabel.text = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_YOUR_BALANCE")
        bringToGameLabel.text = I18N.get("GAMEUI_IT_BRING_MONEY_DIALOG_BRING_TO_GAME")
    }

    companion object {
        /**
         * These are the argument keys read back in onCreate.
         */
        val ROP = "rop"
        val CODE_DATE = "codeDateTV"
        fun show(fragmentManager: FragmentManager, bringStrategy: BringStrategy): Observable<BringMoneyEvent> {
            val frag = BringDialog()

            val bundle = Bundle()
            bundle.putString(ROP, bringStrategy.ropCode)
            bundle.putString(CODE_DATE, bringStrategy.ropDate)
            frag.arguments = bundle
            // The strategy is assigned right after show is called. onCreate and onViewCreated
            // dereference it with !!, so it has to be in place before the view is created.
            frag.show(fragmentManager, "BringDialog")

            frag.strategy = bringStrategy

            // The dialog itself never emits into this observable. The caller gets the strategy's
            // own stream.
            return bringStrategy.bringMoneyEventObservable
        }
    }
}
