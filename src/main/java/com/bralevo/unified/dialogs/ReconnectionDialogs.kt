/*
 * Shows and hides two reconnection alerts: one for a missing internet connection and one for a
 * failed connection attempt. Each exists for both the androidx and the framework FragmentManager.
 * Each show method builds an Alert with buttons from the given DialogAction values (via
 * buildActions), a request id, a localized message, and clicks that do not dismiss. It then adds
 * the alert under a fixed tag. The hide and visibility methods look the fragment up by that same
 * tag, so the tag constants are what link showing to hiding.
 */
package com.bralevo.unified.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

class ReconnectionDialogs {
    companion object {
        /**
         * A hide or visibility call only finds a dialog added under the same tag, so these values
         * must stay in step with the show methods.
         */
        const val NO_CONNECTION_DIALOG = "NoConnectionDialog"
        const val CANNOT_CONNECT_DIALOG = "CannotConnectDialog"
    }

    fun showNoConnectionDialog(fragmentManager: FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        Alert.builder().apply {
            buildActions(this, *actions)
            // Id 1 marks the no-connection alert; the cannot-connect alert uses 2, so results from
            // the two can be told apart.
            requestId(1)
            message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
            dismissOnButtonClick(false)
        }.show(fragmentManager, NO_CONNECTION_DIALOG)
    }

    fun showCannotConnectDialog(fragmentManager: FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        Alert.builder().apply {
            buildActions(this, *actions)
            requestId(2)
            message(I18N.get("LOBBY_RECONNECTION_CANNOT_CONNECT"))
            dismissOnButtonClick(false)
        }.show(fragmentManager, CANNOT_CONNECT_DIALOG)
    }

    fun hideNoConnectionDialog(fragmentManager: FragmentManager) {
        // A missing tag yields null and nothing happens. If a fragment that is not a
        // DialogFragment holds the tag, the cast throws. dismissAllowingStateLoss avoids the
        // exception a plain dismiss raises after state has been saved.
        fragmentManager.findFragmentByTag(NO_CONNECTION_DIALOG)
            ?.let { it as DialogFragment }
            ?.dismissAllowingStateLoss()
    }

    fun hideCannotConnectDialog(fragmentManager: FragmentManager) {
        fragmentManager.findFragmentByTag(CANNOT_CONNECT_DIALOG)
            ?.let { it as DialogFragment }
            ?.dismissAllowingStateLoss()
    }

    /**
     * True as soon as a fragment with the tag is registered with the manager, whatever its visible
     * state; a non-dialog fragment under the tag makes the cast throw.
     */
    fun isNoConnectionDialogVisible(fragmentManager: FragmentManager): Boolean =
        (fragmentManager.findFragmentByTag(NO_CONNECTION_DIALOG) as DialogFragment?) != null

    /**
     * Framework FragmentManager counterpart of the androidx method above, building the same alert
     * with the same request id and tag.
     */
    fun showNoConnectionDialog(fragmentManager: android.app.FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        Alert.builder().apply {
            buildActions(this, *actions)
            requestId(1)
            message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
            dismissOnButtonClick(false)
        }.show(fragmentManager, NO_CONNECTION_DIALOG)
    }

    fun showCannotConnectDialog(fragmentManager: android.app.FragmentManager?, vararg actions: ReconnectionManager.DialogAction) {
        Alert.builder().apply {
            buildActions(this, *actions)
            requestId(2)
            message(I18N.get("LOBBY_RECONNECTION_CANNOT_CONNECT"))
            dismissOnButtonClick(false)
        }.show(fragmentManager, CANNOT_CONNECT_DIALOG)
    }

    /**
     * Unlike the androidx version, a null manager is accepted here and the call does nothing.
     */
    fun hideNoConnectionDialog(fragmentManager: android.app.FragmentManager?) {
        fragmentManager?.findFragmentByTag(NO_CONNECTION_DIALOG)
            ?.let { it as android.app.DialogFragment }
            ?.dismissAllowingStateLoss()
    }

    fun hideCannotConnectDialog(fragmentManager: android.app.FragmentManager?) {
        fragmentManager?.findFragmentByTag(CANNOT_CONNECT_DIALOG)
            ?.let { it as android.app.DialogFragment }
            ?.dismissAllowingStateLoss()
    }

    fun isNoConnectionDialogVisible(fragmentManager: android.app.FragmentManager): Boolean =
        (fragmentManager.findFragmentByTag(NO_CONNECTION_DIALOG) as android.app.DialogFragment?) != null

    /**
     * Maps action positions to buttons. One action becomes the positive button. With two, the
     * first is negative and the second positive. A third becomes neutral. Actions past the third
     * are ignored, and none leaves the alert without buttons. For example, (Close, Retry) gives
     * negative Close with id 102 and positive Retry with id 101.
     */
    private fun buildActions(builder: Alert.Builder, vararg actions: ReconnectionManager.DialogAction) {
        if(actions.size == 1) {
            builder.positiveButton(actions[0].getTitle())
            builder.positiveButtonId(actions[0].getId())
        }
        if(actions.size >= 2) {
            builder.negativeButton(actions[0].getTitle())
            builder.negativeButtonId(actions[0].getId())
            builder.positiveButton(actions[1].getTitle())
            builder.positiveButtonId(actions[1].getId())
        }
        if(actions.size >= 3) {
            builder.neutralButton(actions[2].getTitle())
            builder.neutralButtonId(actions[2].getId())
        }
    }

    private fun isDialogShown(fragmentManager: FragmentManager, tag: String): Boolean = fragmentManager.findFragmentByTag(tag) != null
    private fun isSupportedDialogShown(fragmentManager: android.app.FragmentManager, tag: String): Boolean = fragmentManager.findFragmentByTag(tag) != null

    /**
     * The when has no else branch, so every new DialogAction value must get a title key here and
     * an id below before the code compiles.
     */
    private fun ReconnectionManager.DialogAction.getTitle(): String = when(this) {
        ReconnectionManager.DialogAction.Ok -> I18N.get("LOBBY_BUTTON_OK")
        ReconnectionManager.DialogAction.Retry -> I18N.get("LOBBY_POPUP_RETRY")
        ReconnectionManager.DialogAction.Close -> I18N.get("LOBBY_POPUP_CLOSE")
        ReconnectionManager.DialogAction.Retrying -> I18N.get("LOBBY_RECONNECTION_RECONNECTING")
    }

    // Button id assigned to the alert button for each action
    private fun ReconnectionManager.DialogAction.getId(): Int = when(this) {
        // Each action has its own id, so a button's id identifies its action whatever position
        // buildActions placed it in.
        ReconnectionManager.DialogAction.Ok -> 103
        ReconnectionManager.DialogAction.Retry -> 101
        ReconnectionManager.DialogAction.Close -> 102
        ReconnectionManager.DialogAction.Retrying -> 104
    }
}
