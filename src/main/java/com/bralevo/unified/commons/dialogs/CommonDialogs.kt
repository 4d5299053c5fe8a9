/*
 * Declares the dialog operations the app can request behind one interface, with no implementation
 * here. Many dialogs come in overloads that take either an Activity or an AndroidX
 * FragmentManager, and hideDialog also accepts the platform android.app.FragmentManager. Results
 * come back through the nested listener interfaces or through the request id and tag the caller
 * supplies, so the id or tag used to show a dialog is the one used later to close it or check for
 * it.
 */
package com.bralevo.unified.commons.dialogs

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager

import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams

import java.util.ArrayList

interface CommonDialogs {

    /**
     * Returns a Builder whose setters each return a Builder, so calls chain and end in
     * show(activity).
     */
    fun builder(): Builder

    interface Builder {
        fun message(message: String?) : Builder
        fun html(isHtml: Boolean) : Builder
        fun negativeButton(negativeButton: String?) : Builder
        fun positiveButton(positiveButtonTitle: String?) : Builder
        fun requestId(requestId: Int) : Builder
        fun extras(extras: Bundle?) : Builder
        fun tag(tag: String?) : Builder
        fun show(activity: Activity)
    }

    /**
     * Each further overload adds one trailing flag, first withNegative and then skipIfDuplicate.
     */
    fun showMessageDialog(activity: Activity, tag: String?, requestId: Int, message: String?, extras: Bundle?)
    fun showMessageDialog(activity: Activity, tag: String?, requestId: Int, message: String?, extras: Bundle?, withNegative: Boolean)
    fun showMessageDialog(activity: Activity, tag: String?, requestId: Int, message: String?, extras: Bundle?, withNegative: Boolean, skipIfDuplicate: Boolean)
    fun showGamesNotAvailableMessage(activity: Activity?, gameNames: List<String>)

    /**
     * Takes the platform android.app.FragmentManager, not the imported AndroidX one, plus a
     * DialogType for its display style.
     */
    fun showTimeLimitDialog(fragmentManager: android.app.FragmentManager, message: String, times: List<String>, displayType: DialogType, showExtendButton: Boolean, listener: TimeLimitDialogListener)
    fun showLoginElsewhereDialog(activity: Activity?)
    fun showLastLoginDialog(activity: Activity, userName: String, loginDate: String)
    fun showLastLoginDialog(activity: FragmentManager, userName: String, formattedLoginDate: String)

    fun showBonusMessageAcceptableDialog(activity: Activity?, tag: String, message: String, extras: Bundle)
    fun showGDPR(activity: Activity?)

    fun showAgeVerificationDialog(activity: Activity)

    fun showNickNameMessage(activity: Activity, withError: Boolean)
    fun showNickNameMessage(fragmentManager: FragmentManager, withError: Boolean)

    fun showBrokenGameDialog(activity: Activity, games: List<String>, isForce: Boolean, switchingFromFunToReal: Boolean)
    fun showBrokenGameDialog(activity: FragmentManager, games: List<String>, force: Boolean)

    fun showRateMyAppDialog(fragmentManager: FragmentManager)

    fun showAfterLoginMessage(activity: Activity)
    fun showAfterLoginMessage(fragmentManager: FragmentManager)

    fun showKRisePendingDialog(activity: Activity)
    fun showKRisePendingDialog(activity: FragmentManager)

    fun showToasterMessageDialog(activity: Activity, messages: ArrayList<String>)

    fun showShareDialog(activity: Activity, imagePath: String)

    fun showLogoutDialog(activity: Activity, tag: String?)

    /**
     * Pairs with showPopupMessage through the same dialogId string.
     */
    fun closePopupMessage(activity: Activity, dialogId: String)
    fun isDialogShown(activity: Activity, tag: String) : Boolean

    /**
     * The three overloads accept a nullable Activity, a platform FragmentManager or an AndroidX
     * FragmentManager, and each finds the dialog by tag.
     */
    fun hideDialog(activity: Activity?, tag: String)
    fun hideDialog(fragmentManager: android.app.FragmentManager?, tag: String)
    fun hideDialog(fragmentManager: FragmentManager?, tag: String)

    fun showGameExitDialog(activity: Activity, tag: String)

    fun showConnectionLostDialog(activity: Activity, tag: String?)

    /**
     * dialogId names the popup so that closePopupMessage can reach it later, and onCloseListener
     * reports close and activity-change events.
     */
    fun showPopupMessage(activity: Activity?, message: String, dialogId: String, onCloseListener: OnCloseListener)
    fun closeToasterMessageDialog(activity: Activity)

    fun showInsufficientBalanceDialog(activity: Activity, tag: String?, isRealMode: Boolean)
    fun showAutoPlayDialog(activity: Activity, listener: AutoPlayDialogListener, params: AutoPlayDialogParams)
    fun showLocationProgressDialog(errors: String?, activity: Activity)

    fun showLaunchGameConfirmationMessage(activity: Activity, extras: Bundle?)

    fun showSlovakianRegulationPopup(fragmentManager: FragmentManager, continueButtonEnabledImmediately: Boolean, showLoadingIndicator: Boolean, isCancelable: Boolean)

    fun interruptProgressDialog()

    fun showPasMessageDialog(activity: FragmentManager, message: String)

    /**
     * Both callbacks receive a tag that may be null.
     */
    interface OnCloseListener {
        fun onActivityChange(tag: String?)
        fun onClose(tag: String?)
    }

    /**
     * extend passes the chosen time as an Int, while goToLobby carries no data.
     */
    interface TimeLimitDialogListener {
        fun extend(time: Int)
        fun goToLobby()
    }
}
