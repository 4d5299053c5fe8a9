/*
 * Implements ItalyDialogs by passing each request to a concrete dialog. The four bring methods
 * differ only in the strategy they give BringDialog, and all of them return its event stream. The
 * three alert methods fill an Alert builder with a localized message, request id and buttons, then
 * pass it to showAlert, which picks the fragment manager. Mode choice goes straight to
 * ChooseModeDialog.
 */
package com.bralevo.unified.dialogs.italy

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.bralevo.middle.Lobby
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.italy.bring.BringDialog
import com.bralevo.unified.dialogs.italy.bring.BringFSBStrategy
import com.bralevo.unified.dialogs.italy.bring.BringGameBonusesStrategy
import com.bralevo.unified.dialogs.italy.bring.BringRealMoneyStrategy
import com.bralevo.unified.dialogs.italy.bring.MultiBringStrategy

import rx.Observable

/**
 * The lobby is used only to format money amounts placed into alert messages.
 */
class ItalyDialogsImpl(private val lobby: Lobby) : ItalyDialogs {

    override fun showBringRealMoneyDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent> {
        // Strategies get the application context rather than the activity, while the dialog itself
        // uses the activity's framework fragment manager.
        return BringDialog.show(activity.fragmentManager, BringRealMoneyStrategy(activity.applicationContext, model))
    }

    override fun showBringGameBonusDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent> {
        return BringDialog.show(activity.fragmentManager, BringGameBonusesStrategy(activity.applicationContext, model))
    }

    override fun showBringFsbDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent> {
        return BringDialog.show(activity.fragmentManager, BringFSBStrategy(activity.applicationContext, model))
    }

    override fun showBringMultiBonusesDialog(activity: Activity, model: ItalyModel): Observable<BringMoneyEvent> {
        val context = activity.applicationContext
        // Wraps the free-spins and game-bonus strategies so one dialog covers both. All three
        // strategies share the same context and model.
        val multiBringStrategy = MultiBringStrategy(
                context,
                model,
                BringFSBStrategy(context, model),
                BringGameBonusesStrategy(context, model)
        )
        return BringDialog.show(activity.fragmentManager, multiBringStrategy)
    }

    /**
     * The template's "{1}" gets the session code and "{0}" the money amount formatted by the lobby
     * from cents. Matching is case-sensitive, and the placeholders are replaced wherever they
     * occur.
     */
    override fun showTransactionResult(activity: Activity, cents: Long, sessionCode: String) {
        showAlert(activity, "transactionResultDialog", Alert.builder()
                .requestId(19)
                .message(I18N["GAMEUI_IT_TRANSMISSION_SYCCESS"]
                        .replace("{1}", sessionCode, false).replace("{0}", lobby.formatMoney(cents), false))
                .positiveButtonId(107)
                .positiveButton(I18N["LOBBY_BUTTON_OK"]))
    }

    /**
     * Only "{0}" is filled, with the formatted limit; the single button uses the LOBBY_POPUP_YES
     * text.
     */
    override fun showReachedLimitDialog(activity: Activity, limit: Long) {
        showAlert(activity, "reachedLimitDialog", Alert.builder()
                .requestId(20)
                .message(I18N["GAMEUI_IT_LIMIT_REACHED"]
                        .replace("{0}", lobby.formatMoney(limit), false))
                .positiveButtonId(107)
                .positiveButton(I18N["LOBBY_POPUP_YES"]))
    }

    /**
     * Unlike the other alerts this one also has a negative button, with id 108 next to the
     * positive 107.
     */
    override fun showAutoPlayConfirmDialog(activity: Activity) {
        showAlert(activity, "autoPlayConfirmDialog", Alert.builder()
                .requestId(23)
                .message(I18N["GAMEUI_IT_AUTOPLAY_DIALOG_MESSAGE"])
                .positiveButtonId(107)
                .positiveButton(I18N["LOBBY_BUTTON_OK"])
                .negativeButtonId(108)
                .negativeButton(I18N["LOBBY_POPUP_CANCEL"]))
    }

    override fun showModeChooseDialog(activity: Activity, model: ItalyModel): Observable<ModeChooseEvent> = ChooseModeDialog.show(activity.fragmentManager, model)

    /**
     * Alerts go to the support fragment manager when the activity is a FragmentActivity, and to
     * the framework manager otherwise. The tag labels the alert in whichever manager shows it.
     */
    private fun showAlert(activity: Activity, tag: String?, alertBuilder: Alert.Builder) {
        if (activity is FragmentActivity)
            alertBuilder.show(activity.supportFragmentManager, tag)
        else
            alertBuilder.show(activity.fragmentManager, tag)
    }
}
