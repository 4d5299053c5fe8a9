/*
 * Shows the lobby's dialogs, alerts, toasters and popups for an Activity or a FragmentManager,
 * implementing CommonDialogs. Most entry points fill an Alert.Builder with a request id, localized
 * I18N texts and button ids. They then hand it to showAlert, which picks the AndroidX support
 * FragmentManager for a FragmentActivity and the platform fragmentManager otherwise. Each dialog
 * is registered under a tag, and isDialogShown, hideDialog, closeToasterMessageDialog and
 * closePopupMessage find it again by that tag. BuilderImpl gathers loose settings and funnels them
 * through createAlertBuilder into the same Alert path.
 */
package com.bralevo.unified.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.Gravity

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.DialogType
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.dialogs.autoplay.AutoPlayDialogNative
import com.bralevo.unified.dialogs.autoplay.AutoPlayDialogSupport
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog
import com.bralevo.unified.dialogs.geocomply.GeoComplyDialog
import com.bralevo.unified.dialogs.nickname.NicknameMessageDialog
import com.bralevo.unified.dialogs.popupmessages.EngagementDialogSupport
import com.bralevo.unified.dialogs.slovakia.SlovakianRegulationDialog
import com.bralevo.unified.dialogs.toaster.dialog.ToasterMessageDialog
import com.bralevo.unified.dialogs.toaster.dialog.ToasterMessageDialogSupport
import com.bralevo.unified.utils.StyleHelper

/**
 * Holds no state of its own beyond the tag and key constants, so one instance can serve any number
 * of activities; every show or hide call looks the dialog up in the FragmentManager passed or
 * derived from the Activity.
 */
class CommonDialogsImpl : CommonDialogs {

    companion object {
        /**
         * Toaster tag shared by both fragment stacks; the show and close methods find the single
         * toaster instance through it.
         */
        const val TOASTER_FRAGMENT_TAG = "taster_fragment"
        const val SLOVAKIAN_REGULATION_DIALOG_TAG = "SLOVAKIAN_REGULATION_DIALOG_TAG"
        /**
         * Argument key used with two different value types: a string list for the toaster and a
         * single string for the engagement popup.
         */
        const val DIALOG_INFO_JSON = "DIALOG_INFO_JSON"
        private const val GDPR_DIALOG_TAG = "GDPR_DIALOG_TAG"
        private const val FM_SHARE = "DialogShare"
    }

    /**
     * Returns true only when the fragment under the tag is one of the two Alert fragment classes;
     * any other dialog type registered under the same tag counts as not shown.
     */
    override fun isDialogShown(activity: Activity, tag: String): Boolean =
            if (activity is FragmentActivity)
                activity.supportFragmentManager.findFragmentByTag(tag) is AlertDialogFragmentSupport
            else
                activity.fragmentManager.findFragmentByTag(tag) is AlertDialogFragmentNative

    /**
     * A null activity is not a FragmentActivity, so it takes the platform branch, where the safe
     * call passes a null manager on and nothing is dismissed.
     */
    override fun hideDialog(activity: Activity?, tag: String) {
        if (activity is FragmentActivity) {
            hideDialog(activity.supportFragmentManager, tag)
        } else {
            hideDialog(activity?.fragmentManager, tag)
        }
    }

    /**
     * Dismisses only DialogFragment instances; a missing tag, a null manager or a plain Fragment
     * under the tag are silently ignored.
     */
    override fun hideDialog(fragmentManager: FragmentManager?, tag: String) {
        val fragment = fragmentManager?.findFragmentByTag(tag)
        if (fragment is androidx.fragment.app.DialogFragment) {
            // Allowing state loss lets this run after the activity has saved its state without
            // throwing; the dismissal is then not restored on recreation.
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Platform counterpart of the AndroidX overload above, with the same rules for null managers
     * and non-dialog fragments.
     */
    override fun hideDialog(fragmentManager: android.app.FragmentManager?, tag: String) {
        val fragment = fragmentManager?.findFragmentByTag(tag)
        if (fragment is android.app.DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun builder(): CommonDialogs.Builder = BuilderImpl()

    override fun showMessageDialog(activity: Activity,
                                   tag: String?,
                                   requestId: Int,
                                   message: String?,
                                   extras: Bundle?,
                                   withNegative: Boolean,
                                   skipIfDuplicate: Boolean) {
        // The duplicate check counts any fragment under the tag, not only alerts, so an unrelated
        // fragment with the same tag also suppresses the dialog.
        if (skipIfDuplicate) {
            val isDialogExists: Boolean = when (activity) {
                is FragmentActivity -> activity.supportFragmentManager.findFragmentByTag(tag) != null
                else -> activity.fragmentManager.findFragmentByTag(tag) != null
            }
            if (isDialogExists) return
        }
        showMessageDialog(activity, tag, requestId, message, extras, withNegative)
    }

    /**
     * Always shows an OK button; withNegative adds a Cancel button, giving the one- or two-button
     * layout.
     */
    override fun showMessageDialog(activity: Activity,
                                   tag: String?,
                                   requestId: Int,
                                   message: String?,
                                   extras: Bundle?,
                                   withNegative: Boolean) {
        // 107 / 108 are the positive / negative button ids
        val alertDialogBuilder = Alert.builder()
                .requestId(requestId)
                .message(message)
                .extras(extras)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
        if (withNegative) {
            alertDialogBuilder
                    .negativeButtonId(108)
                    .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
        }

        showAlert(activity, tag, alertDialogBuilder)
    }

    /**
     * Convenience overload: an OK-only dialog with no duplicate check.
     */
    override fun showMessageDialog(activity: Activity,
                                   tag: String?,
                                   requestId: Int,
                                   message: String?,
                                   extras: Bundle?) {
        showMessageDialog(activity, tag, requestId, message, extras, false)
    }

    /**
     * Shown under a fixed tag with request id 63 and a single OK button; despite the parameter
     * name, the caller supplies a FragmentManager.
     */
    override fun showPasMessageDialog(activity: FragmentManager, message: String) {
        Alert.builder()
                .requestId(63)
                .message(message)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(activity, "pasMessageDialog")
    }

    /**
     * Exit confirmation with Yes/No and a "don't show again" checkbox that starts unchecked; the
     * caller reads the choice back through request id 6.
     */
    override fun showGameExitDialog(activity: Activity, tag: String) {
        showAlert(activity, tag, Alert.builder()
                .requestId(6)
                .message(I18N.get("LOBBY_GAME_GAME_EXIT_CONFIRMINATION_MESSAGE"))
                .checkbox(I18N.get("LOBBY_GAME_GAME_EXIT_CONFIRMATION_DONT_SHOW_AGAIN"), false)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButtonId(108)
                .negativeButton(I18N.get("LOBBY_POPUP_NO")))
    }

    override fun showLogoutDialog(activity: Activity, tag: String?) {
        showAlert(activity, tag, Alert.builder()
                .requestId(7)
                .message(I18N.get("LOBBY_GAME_GAME_LOGOUT_CONFIRMATION_MESSAGE"))
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_MENU_LOGOUT"))
                .negativeButtonId(108)
                .negativeButton(I18N.get("LOBBY_POPUP_NO")))
    }

    /**
     * Routes through the five-argument overload, so the connection-lost message gets only an OK
     * button and no extras.
     */
    override fun showConnectionLostDialog(activity: Activity, tag: String?) {
        showMessageDialog(activity, tag, 8, I18N.get("LOBBY_GAME_CONNECTION_LOST_MESSAGE"), null)
    }

    /**
     * The mode picks both texts: in real mode the message is the real-mode one and the positive
     * button reads Deposit, otherwise the generic message with a Yes button.
     */
    override fun showInsufficientBalanceDialog(activity: Activity, tag: String?, isRealMode: Boolean) {
        showAlert(activity, tag, Alert.builder()
                .requestId(10)
                .message(I18N.get(if (isRealMode) "LOBBY_GAME_INSUFFICIENT_REAL_MODE_MESSAGE" else "LOBBY_GAME_INSUFFICIENT_MESSAGE"))
                .positiveButtonId(107)
                .positiveButton(I18N.get(if (isRealMode) "LOBBY_POPUP_DEPOSIT" else "LOBBY_POPUP_YES"))
                .negativeButtonId(108)
                .negativeButton(I18N.get("LOBBY_POPUP_NO")))
    }

    /**
     * Uses button ids 105/106 instead of the 107/108 pair used elsewhere, so a result handler can
     * tell accept/decline from ordinary OK/Cancel; a null activity shows nothing.
     */
    override fun showBonusMessageAcceptableDialog(activity: Activity?, tag: String, message: String, extras: Bundle) {
        showAlert(activity, tag, Alert.builder()
                .requestId(12)
                .message(message)
                .extras(extras)
                .positiveButtonId(105)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButtonId(106)
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE")))
    }

    /**
     * Both variants receive listener and params through setData before show, and share one tag; no
     * check prevents a second autoplay dialog from stacking.
     */
    override fun showAutoPlayDialog(activity: Activity, listener: AutoPlayDialogListener, params: AutoPlayDialogParams) {
        if (activity is FragmentActivity) {
            val autoPlayDialog = AutoPlayDialogSupport()
            autoPlayDialog.setData(listener, params)
            // The support and native dialog classes match the two FragmentManager kinds; mixing
            // them would not compile against these show signatures.
            autoPlayDialog.show(activity.supportFragmentManager, "Autoplay_Dialog_Tag")
        } else {
            val nativeDialog = AutoPlayDialogNative()
            nativeDialog.setData(listener, params)
            nativeDialog.show(activity.fragmentManager, "Autoplay_Dialog_Tag")
        }
    }

    override fun showLastLoginDialog(activity: Activity, userName: String, loginDate: String) {
        // Placeholders are replaced in order, case-sensitively, and every occurrence is replaced;
        // with userName "sam", "{0}" becomes "sam" before "{1}" is filled with the date.
        val message = I18N.get("LOBBY_LAST_LOGIN_POPUP_MESSAGE")
                .replace("{0}", userName, false)
                .replace("{1}", loginDate, false)

        // Left-aligned message with a title and a single Continue button, shown under a fixed tag
        // so hideDialog can find it.
        showAlert(activity, "lastLoginDialogTag", Alert.builder()
                .title(I18N.get("LOBBY_LAST_LOGIN_POPUP_TITLE"))
                .requestId(42)
                .message(message)
                .messageGravity(Gravity.LEFT)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_POPUP_CONTINUE")))
    }

    /**
     * Single-button centered prompt under a fixed tag; there is no negative choice to report back.
     */
    override fun showAgeVerificationDialog(activity: Activity) {
        showAlert(activity, "ageVerificationDialogTag", Alert.builder()
                .requestId(47)
                .message(I18N.get("LOBBY_AGE_VERIFICATION_DIALOG_MESSAGE"))
                .messageGravity(Gravity.CENTER)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_AGE_VERIFICATION_DIALOG_YES_BUTTON")))
    }

    /**
     * Only the platform FragmentManager is accepted here; the dialog and its listener wiring are
     * handled entirely by TimeLimitDialog.
     */
    override fun showTimeLimitDialog(fragmentManager: android.app.FragmentManager,
                                     message: String,
                                     times: List<String>,
                                     displayType: DialogType,
                                     showExtendButton: Boolean,
                                     listener: CommonDialogs.TimeLimitDialogListener) {
        TimeLimitDialog.show(fragmentManager, message, times, displayType, showExtendButton, listener)
    }

    /**
     * An empty list returns before any fragment work, so no blank toaster is created.
     */
    override fun showToasterMessageDialog(activity: Activity, messages: java.util.ArrayList<String>) {
        if (messages.isEmpty()) {
            return
        }
        val args = Bundle()
        // A new toaster reads all messages from this argument; an existing toaster ignores it and
        // receives the messages one by one below.
        args.putStringArrayList(DIALOG_INFO_JSON, messages)

        if (activity is FragmentActivity) {
            // At most one toaster lives under the tag; the first call creates it, later calls feed
            // the existing instance.
            if (activity.supportFragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG) == null) {
                val dialogFragment = ToasterMessageDialogSupport()
                dialogFragment.arguments = args
                dialogFragment.show(activity.supportFragmentManager, TOASTER_FRAGMENT_TAG)
            } else {
                // Toaster already shown: push each message into the existing one
                for (i in 0 until messages.size) {
                    // The lookup repeats for each message; it is non-null here because the check
                    // above found a fragment under the same tag.
                    val toaster = activity.supportFragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG) as ToasterMessageDialogSupport?
                    toaster!!.showToaster(messages[i])
                }
            }
        } else {
            // Platform-fragment branch mirroring the support branch above, with
            // ToasterMessageDialog as the fragment type.
            if (activity.fragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG) == null) {
                val dialogFragment = ToasterMessageDialog()
                dialogFragment.arguments = args
                dialogFragment.show(activity.fragmentManager, TOASTER_FRAGMENT_TAG)
            } else {
                for (i in 0 until messages.size) {
                    val toaster = activity.fragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG) as ToasterMessageDialog
                    toaster.showToaster(messages[i])
                }
            }
        }
    }

    /**
     * Removes the toaster with a plain fragment transaction rather than a dismiss;
     * commitAllowingStateLoss lets this run after state is saved.
     */
    override fun closeToasterMessageDialog(activity: Activity) {
        if (activity is FragmentActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(TOASTER_FRAGMENT_TAG)
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        } else {
            val fragment = activity.fragmentManager?.findFragmentByTag(TOASTER_FRAGMENT_TAG)
            if (fragment != null) {
                // Goes through the fragment's own manager; if it is no longer attached that
                // manager is null and the safe calls skip the removal.
                fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            }
        }

    }

    /**
     * Only a FragmentActivity gets a popup; a plain Activity or null shows nothing and the close
     * listener is never called.
     */
    override fun showPopupMessage(activity: Activity?, message: String, dialogId: String, onCloseListener: CommonDialogs.OnCloseListener) {
        val args = Bundle()
        args.putString(DIALOG_INFO_JSON, message)
        if (activity is FragmentActivity) {
            val dialogFragment = EngagementDialogSupport()
            dialogFragment.arguments = args
            // dialogId doubles as the fragment tag, which is how closePopupMessage finds the same
            // popup later.
            dialogFragment.show(activity.supportFragmentManager, dialogId)
            // Set right after show; DialogFragment.show commits its transaction asynchronously, so
            // the listener is in place before the dialog's lifecycle runs.
            dialogFragment.onCloseListener = onCloseListener
        }


    }

    /**
     * Removes by the popup's dialogId tag; an unknown id does nothing.
     */
    override fun closePopupMessage(activity: Activity, dialogId: String) {
        if (activity is FragmentActivity) {
            val fragmentByTag = activity.supportFragmentManager.findFragmentByTag(dialogId)
            if (fragmentByTag != null) {
                activity.supportFragmentManager.beginTransaction().remove(fragmentByTag).commitAllowingStateLoss()
            }
        } else {
            val fragment = activity.fragmentManager.findFragmentByTag(dialogId)
            if (fragment != null) {
                fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            }
        }

    }

    override fun showNickNameMessage(activity: Activity, withError: Boolean) {
        NicknameMessageDialog.show(activity, withError)
    }

    /**
     * Joins the names with ", " and appends the singular or plural suffix: ["A", "B"] gives "A, B
     * " plus the GAMES_UNAVAILABLE text; ["A"] gives "A " plus GAME_UNAVAILABLE.
     */
    override fun showGamesNotAvailableMessage(activity: Activity?, gameNames: List<String>) {
        val stringBuilder = StringBuilder()
        for (i in 0 until gameNames.size) {
            stringBuilder.append(gameNames[i])
            // The separator is skipped after the last name, so no trailing comma is left.
            if (i + 1 != gameNames.size) {
                stringBuilder.append(", ")
            }
        }
        val message = String.format(
                "%1\$s %2\$s",
                stringBuilder.toString(),
                I18N.get(if (gameNames.size > 1) "GAMES_UNAVAILABLE" else "GAME_UNAVAILABLE"))
        // No request id or button id is set, so the builder's own defaults apply to this OK
        // dialog.
        showAlert(activity, "showGamesNotAvailableMessage", Alert.builder()
                .message(message)
                .positiveButton(I18N.get("LOBBY_POPUP_OK")))
    }

    override fun showGDPR(activity: Activity?) {

        // The GDPR body goes in as contentData rather than message, the same route
        // createAlertBuilder uses for HTML text.
        val builder = Alert.builder()
                .requestId(52)
                .title(I18N.get("LOBBY_TEXT_GDPR"))
                .contentData(I18N.get("LOBBY_POPUP_GDPR_CONTENT"))
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))

        // Unlike showAlert, a null activity is not filtered out here; the builder receives a null
        // platform manager.
        if (activity is FragmentActivity)
            builder.show(activity.supportFragmentManager, GDPR_DIALOG_TAG)
        else
            builder.show(activity?.fragmentManager, GDPR_DIALOG_TAG)
    }

    /**
     * Chooses the support or platform manager; the mode-switch flag is passed only through this
     * overload.
     */
    override fun showBrokenGameDialog(activity: Activity, games: List<String>, isForce: Boolean, switchingFromFunToReal: Boolean) {
        if (activity is FragmentActivity) {
            BrokenGameDialog.show(activity.supportFragmentManager, games, isForce, switchingFromFunToReal)
        } else {
            BrokenGameDialog.show(activity.fragmentManager, games, isForce, switchingFromFunToReal)
        }
    }

    /**
     * Flags configure the instance; the shared public tag lets other code find or hide it.
     */
    override fun showSlovakianRegulationPopup(fragmentManager: FragmentManager, continueButtonEnabledImmediately: Boolean, showLoadingIndicator: Boolean, isCancelable: Boolean) {
        SlovakianRegulationDialog.getInstance(continueButtonEnabledImmediately, showLoadingIndicator, isCancelable).show(fragmentManager, SLOVAKIAN_REGULATION_DIALOG_TAG)
    }

    /**
     * Activity overload; a non-null activity goes through showAlert, producing the same dialog as
     * the FragmentManager overload below.
     */
    override fun showAfterLoginMessage(activity: Activity) {
        showAlert(activity,
                "AFTER_LOGIN_DIALOG_TAG", Alert.builder()
                .requestId(54)
                .message(I18N.get("LOBBY_AFTER_LOGIN_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_BUTTON_OK")))

    }

    override fun showAfterLoginMessage(fragmentManager: FragmentManager) {
        Alert.builder()
                .requestId(54)
                .message(I18N.get("LOBBY_AFTER_LOGIN_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(fragmentManager, "AFTER_LOGIN_DIALOG_TAG")
    }

    /**
     * Manager overload without the fun-to-real flag; the parameter is a FragmentManager despite
     * its name.
     */
    override fun showBrokenGameDialog(activity: FragmentManager, games: List<String>, force: Boolean) {
        BrokenGameDialog.show(activity, games, force)
    }

    /**
     * No button ids are set, so OK/Later rely on the builder's defaults instead of 107/108.
     */
    override fun showKRisePendingDialog(activity: FragmentManager) {
        Alert.builder()
                .requestId(55)
                .message(I18N.get("LOBBY_KRISE_PENDING_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .negativeButton(I18N.get("LOBBY_BUTTON_LATER"))
                .show(activity, "AFTER_KRISE_PENDING_TAG")
    }

    /**
     * Same placeholder replacement and dialog as the Activity overload, but shown directly on the
     * given manager.
     */
    override fun showLastLoginDialog(activity: FragmentManager, userName: String, formattedLoginDate: String) {
        val message = I18N.get("LOBBY_LAST_LOGIN_POPUP_MESSAGE")
                .replace("{0}", userName, false)
                .replace("{1}", formattedLoginDate, false)

        Alert.builder()
                .title(I18N.get("LOBBY_LAST_LOGIN_POPUP_TITLE"))
                .requestId(42)
                .message(message)
                .messageGravity(Gravity.LEFT)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_POPUP_CONTINUE"))
                .show(activity, "lastLoginDialogTag")
    }

    override fun showNickNameMessage(fragmentManager: FragmentManager, withError: Boolean) {
        NicknameMessageDialog.show(fragmentManager, withError)
    }

    /**
     * Shares the last-login tag, so isDialogShown or hideDialog with "lastLoginDialogTag" acts on
     * whichever of the two dialogs is registered.
     */
    override fun showRateMyAppDialog(fragmentManager: FragmentManager) {
        Alert.builder()
                .title(I18N.get("LOBBY_RATE_US_POPUP_TITLE"))
                .requestId(57)
                .message(I18N.get("LOBBY_RATE_US_POPUP_TEXT"))
                .messageGravity(Gravity.CENTER)
                .negativeButton(I18N.get("LOBBY_RATE_US_POPUP_CANCEL"))
                .positiveButton(I18N.get("LOBBY_RATE_US_POPUP_OK"))
                .positiveButtonId(107)
                .show(fragmentManager, "lastLoginDialogTag")
    }

    /**
     * Activity counterpart of the manager overload above, with the same request id 55 and tag.
     */
    override fun showKRisePendingDialog(activity: Activity) {
        showAlert(activity,
                "AFTER_KRISE_PENDING_TAG",
                Alert.builder()
                        .requestId(55)
                        .message(I18N.get("LOBBY_KRISE_PENDING_MESSAGE"))
                        .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                        .negativeButton(I18N.get("LOBBY_BUTTON_LATER")))
    }

    /**
     * Resolves the image through StyleHelper before building, so the icon is passed as a resolved
     * URL centered above the text.
     */
    override fun showShareDialog(activity: Activity, imageName: String) {
        val image = StyleHelper.resolveImageUrl(activity, imageName)
        val alertDialogBuilder = Alert.builder()
                .requestId(50)
                .alertIcon(image)
                .alertIconGravity(Gravity.CENTER_HORIZONTAL)
                .message(I18N.get("SHARE_DIALOG_MESSAGE"))
                .title(I18N.get("SHARE_DIALOG_TITTLE"))
                .positiveButton(I18N.get("LOBBY_POPUP_SHARE"))
                .positiveButtonId(107)
                .negativeButton(I18N.get("LOBBY_POPUP_CANCEL"))
        // Always uses the platform fragmentManager, even for a FragmentActivity, so hideDialog on
        // that activity's support manager will not find it.
        alertDialogBuilder.show(activity.fragmentManager, FM_SHARE)
    }

    /**
     * The extras travel with the dialog so the Yes handler for request 29 can see which launch was
     * asked for.
     */
    override fun showLaunchGameConfirmationMessage(activity: Activity, extras: Bundle?) {
        showAlert(activity,
                "showLaunchGameConfirmationMessage",
                Alert.builder()
                        .requestId(29)
                        .message(I18N.get("MULTI_GAME_LAUNCH_GAME_CONFIRMATION_MESSAGE"))
                        .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                        .positiveButtonId(107)
                        .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                        .extras(extras))
    }

    /**
     * Only a FragmentActivity gets the location dialog; errors is passed to
     * GeoComplyDialog.getDialog and may be null.
     */
    override fun showLocationProgressDialog(errors: String?, activity: Activity) {
        if (activity is FragmentActivity) {
            GeoComplyDialog.getDialog(errors)
                    .show(activity.supportFragmentManager, GeoComplyDialog.TAG)
        }
    }

    /**
     * Closes through GeoComplyDialog's static close, so no activity or manager is needed.
     */
    override fun interruptProgressDialog() {
        GeoComplyDialog.close()
    }

    /**
     * Nullable activity; showAlert drops the request when it is null.
     */
    override fun showLoginElsewhereDialog(activity: Activity?) {
        showAlert(activity,
                "showLoginElsewhereDialog",
                Alert.builder()
                        .requestId(60)
                        .message(I18N.get("GAMEUI_SINGLE_SESSION_ERROR"))
                        .positiveButtonId(107)
                        .positiveButton(I18N.get("LOBBY_POPUP_OK")))
    }

    /**
     * Shared dispatch for the Activity-based alerts: null shows nothing, a FragmentActivity uses
     * the support manager, and any other activity uses the platform one.
     */
    private fun showAlert(activity: Activity?, tag: String?, alertBuilder: Alert.Builder) {
        activity?.let {
            when (activity) {
                is FragmentActivity ->
                    alertBuilder.show(activity.supportFragmentManager, tag)
                else ->
                    alertBuilder.show(activity.fragmentManager, tag)
            }
        }
    }

    /**
     * Platform-manager entry for BuilderImpl; both overloads build through createAlertBuilder so
     * the two stacks produce identical alerts.
     */
    private fun showDialog(fragmentManager: android.app.FragmentManager,
                           message: String?,
                           isHtml: Boolean,
                           requestId: Int,
                           tag: String?,
                           positiveButtonTitle: String?,
                           negativeButtonTitle: String?,
                           extras: Bundle?) {
        createAlertBuilder(message, isHtml, requestId, positiveButtonTitle, negativeButtonTitle, extras)
                .show(fragmentManager, tag)
    }

    /**
     * AndroidX counterpart of the overload above.
     */
    private fun showDialog(fragmentManager: FragmentManager,
                           message: String?,
                           isHtml: Boolean,
                           requestId: Int,
                           tag: String?,
                           positiveButtonTitle: String?,
                           negativeButtonTitle: String?,
                           extras: Bundle?) {
        createAlertBuilder(message, isHtml, requestId, positiveButtonTitle, negativeButtonTitle, extras)
                .show(fragmentManager, tag)
    }

    /**
     * Translates BuilderImpl's loose fields into an Alert.Builder, setting only what was given.
     */
    private fun createAlertBuilder(message: String?,
                                   isHtml: Boolean,
                                   requestId: Int,
                                   positiveButtonTitle: String?,
                                   negativeButtonTitle: String?,
                                   extras: Bundle?): Alert.Builder {
        val alertBuilder = Alert.builder().requestId(requestId)
        // HTML messages go in as content data, plain ones as the message text
        if (isHtml) {
            alertBuilder.contentData(message)
        } else {
            alertBuilder.message(message)
        }
        // A null title leaves that button out entirely; its id 107 or 108 is attached only
        // together with a title.
        if (positiveButtonTitle != null) {
            alertBuilder.positiveButton(positiveButtonTitle)
            alertBuilder.positiveButtonId(107)
        }
        if (negativeButtonTitle != null) {
            alertBuilder.negativeButton(negativeButtonTitle)
            alertBuilder.negativeButtonId(108)
        }
        // Null extras are skipped rather than set.
        if (extras != null) {
            alertBuilder.extras(extras)
        }
        return alertBuilder
    }

    /**
     * Inner so that show can reach the outer private showDialog overloads; each builder() call
     * returns a fresh instance.
     */
    private inner class BuilderImpl : CommonDialogs.Builder {

        private var message: String? = null
        private var isHtml: Boolean = false
        private var positiveButtonTitle: String? = null
        private var negativeButtonTitle: String? = null
        private var tag: String? = null
        /**
         * Defaults to 0 when requestId is never called, and that 0 is passed on to the alert.
         */
        private var requestId: Int = 0
        private var extras: Bundle? = null

        override fun message(message: String?): CommonDialogs.Builder {
            this.message = message
            return this
        }

        override fun html(isHtml: Boolean): CommonDialogs.Builder {
            this.isHtml = isHtml
            return this
        }

        override fun requestId(requestId: Int): CommonDialogs.Builder {
            this.requestId = requestId
            return this
        }

        override fun tag(tag: String?): CommonDialogs.Builder {
            this.tag = tag
            return this
        }

        override fun positiveButton(positiveButtonTitle: String?): CommonDialogs.Builder {
            this.positiveButtonTitle = positiveButtonTitle
            return this
        }

        override fun negativeButton(negativeButton: String?): CommonDialogs.Builder {
            this.negativeButtonTitle = negativeButton
            return this
        }

        override fun extras(extras: Bundle?): CommonDialogs.Builder {
            this.extras = extras
            return this
        }

        /**
         * Shows with whatever has been set; with nothing set the alert has a null message, no
         * buttons and request id 0.
         */
        override fun show(activity: Activity) {
            if (activity is FragmentActivity) {
                showDialog(activity.supportFragmentManager, message, isHtml, requestId, tag, positiveButtonTitle, negativeButtonTitle, extras)
            } else {
                showDialog(activity.fragmentManager, message, isHtml, requestId, tag, positiveButtonTitle, negativeButtonTitle, extras)
            }
        }
    }
}
