/*
 * Shows a dialog where the user picks real-money or bonus play and reports the pick as an Rx event
 * stream. The companion's show() stores two balance flags in the arguments, displays the dialog
 * and returns the dialog's PublishSubject at once. onViewCreated then fills the localized texts,
 * applies a dialog-specific style if there is one, and shows or hides the two bonus icons from
 * those flags. onClick pushes at most one event and dismisses, so callers must subscribe to the
 * returned Observable before the user taps, because a PublishSubject does not replay earlier
 * events.
 */
package com.bralevo.unified.dialogs.italy

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.BaseDialogFragment
import com.bralevo.unified.utils.StyleHelper

import rx.Observable
import rx.subjects.PublishSubject

class ChooseModeDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Shared by show(), which hands it to the caller, and onClick(), which emits into it.
     * Subscribers only get events emitted after they subscribe.
     */
    private val modeChooseEventPublishSubject = PublishSubject.create<ModeChooseEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and so the same subject the caller subscribed to, across
        // configuration changes.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.dialog_it_choose_mode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val realMoneyModeButton: View = findViewById(R.id.realMoneyMode)
        val bonusModeButton: View = findViewById(R.id.bonusMode)
        val closeButton: Button = findViewById(R.id.close_button)
        val dialogTitle: TextView = findViewById(R.id.dialog_title)
        val realMoneyLabel: TextView = findViewById(R.id.realMoneyLabel)
        val bonusLabel: TextView = findViewById(R.id.bonusLabel)
        val freeSpinsIcon: ImageView = findViewById(R.id.freeSpinsIcon)
        val gameBonusIcon: ImageView = findViewById(R.id.gameBonusIcon)

        dialogTitle.text = I18N["GAMEUI_IT_CHOOSE_MODE_DIALOG_TITLE"]
        realMoneyLabel.text = I18N["GAMEUI_IT_CHOOSE_MODE_DIALOG_REAL_MONEY_LABEL"]
        bonusLabel.text = I18N["GAMEUI_IT_CHOOSE_MODE_DIALOG_BONUS_REWARDS"]

        closeButton.text = I18N["GAMEUI_IT_CHOOSE_MODE_DIALOG_CLOSE"]
        realMoneyModeButton.setOnClickListener(this)
        bonusModeButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        val lobbyApplication = activity.application as LobbyApplication
        val middleLayer = lobbyApplication.middleLayer
        // The style is read from the repository's game UI config and may be null, in which case
        // the layout's own look is kept.
        val style = middleLayer.repository.gameUiConfig.chooseModeDialog
        // Custom styling only when the dialog has its own style rather than the shared one
        if (style != null && style != middleLayer.repository.commonStyles.sharedStyle) {
            // The root layout is looked up on the inflated view and forced non-null, so the layout
            // must contain root_layout once styling applies.
            StyleHelper.applyViewStyle(view.findViewById(R.id.root_layout)!!, style)

            StyleHelper.applyButtonStyle(realMoneyModeButton, style.getContentStyle("button:money"))
            StyleHelper.applyButtonStyle(bonusModeButton, style.getContentStyle("button:bonus"))
            StyleHelper.applyLabelStyle(dialogTitle, style.getContentStyle("label:title"))
            StyleHelper.applyLabelStyle(realMoneyLabel, style.getContentStyle("label:money"))
            StyleHelper.applyLabelStyle(bonusLabel, style.getContentStyle("label:bonus"))
            StyleHelper.applyImageStyle(findViewById(R.id.realMoneyIcon), style.getContentStyle("imageview:money"))
            StyleHelper.applyImageStyle(freeSpinsIcon, style.getContentStyle("imageview:free_spins"))
            StyleHelper.applyImageStyle(gameBonusIcon, style.getContentStyle("imageview:bonus"))
            StyleHelper.applyButtonStyle(closeButton, style.getContentStyle("button:close"))
        }

        // Both flags come from the arguments written by show(), so a dialog created without them
        // hides both icons.
        freeSpinsIcon.visibility = if (hasFreeSpins()) View.VISIBLE else View.GONE
        gameBonusIcon.visibility = if (hasGameBonus()) View.VISIBLE else View.GONE
    }

    /**
     * Tapping real money emits ModeChooseEvent(0, false), bonus emits (1, false) and close emits
     * (-1, true). Any other id emits nothing, yet the dialog is still dismissed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.realMoneyMode -> modeChooseEventPublishSubject.onNext(ModeChooseEvent(0, false))
            R.id.bonusMode -> modeChooseEventPublishSubject.onNext(ModeChooseEvent(1, false))
            R.id.close_button -> modeChooseEventPublishSubject.onNext(ModeChooseEvent(-1, true))
        }

        dismiss()
    }

    /**
     * Returns false when there are no arguments or the key is absent.
     */
    private fun hasFreeSpins(): Boolean = arguments?.getBoolean(KEY_HAS_FREE_SPINS, false) ?: false

    private fun hasGameBonus(): Boolean = arguments?.getBoolean(KEY_HAS_GAME_BONUS, false) ?: false

    companion object {
        /**
         * Bundle keys are built from the class's simple name plus a suffix, so they match only
         * between show() and the getters in this class.
         */
        private val KEY_HAS_FREE_SPINS = ChooseModeDialog::class.java!!.getSimpleName() + ".Has_free_spins"
        private val KEY_HAS_GAME_BONUS = ChooseModeDialog::class.java!!.getSimpleName() + "Has_game_bonus"

        /**
         * Reads hasFreeSpins and hasGameBonuses from the model's balance once, when the dialog is
         * created, so later balance changes do not update the icons. Returns the subject right
         * after show(), before the user has chosen anything.
         */
        fun show(fragmentManager: FragmentManager, italyModel: ItalyModel): Observable<ModeChooseEvent> {
            val dialog = ChooseModeDialog()
            val arguments = Bundle()
            arguments.putBoolean(KEY_HAS_FREE_SPINS, italyModel.balance.hasFreeSpins())
            arguments.putBoolean(KEY_HAS_GAME_BONUS, italyModel.balance.hasGameBonuses())
            dialog.setArguments(arguments)
            dialog.show(fragmentManager, "chooseMode")

            return dialog.modeChooseEventPublishSubject
        }
    }
}
