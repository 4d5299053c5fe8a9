/*
 * Shows and hides a reality-check alert that has continue and stop buttons, under one fixed
 * fragment tag. showRealityCheckDialog builds the alert, puts dialogId in its extras and passes it
 * to showAlert. showAlert picks the support or the framework fragment manager based on the
 * activity type. hideDialog looks up the same tag in the matching manager and dismisses it.
 */
package com.bralevo.unified.dialogs.realitycheck

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.utils.Logger

class RealityCheckDialogsImpl : RealityCheckDialogs {

    override fun showRealityCheckDialog(activity: Activity, dialogId: String, message: String) {
        // The id goes into the alert's extras under the key "dialogId", so it travels with the
        // alert.
        val args = Bundle().apply { putString("dialogId", dialogId) }

        showAlert(
            activity,
            REALITY_CHECK_DIALOG_TAG,
            Alert.builder()
                .requestId(21)
                .message(message)
                .listenUrlClicks(true)
                .extras(args)
                .positiveButtonId(107)
                .positiveButton(I18N.get("LOBBY_REALITY_CHECK_BUTTON_CONTINUE"))
                .negativeButtonId(108)
                .negativeButton(I18N.get("LOBBY_REALITY_CHECK_BUTTON_STOP"))
        )
    }

    override fun hideDialog(activity: Activity) {
        hideAlert(activity, REALITY_CHECK_DIALOG_TAG)
    }

    private fun showAlert(activity: Activity, tag: String, alertBuilder: Alert.Builder) {
        // While the activity is finishing, the alert is not queued; it is dropped and an error is
        // logged.
        if (!activity.isFinishing) {
            // A FragmentActivity uses its support manager; any other Activity falls back to the
            // framework manager.
            if (activity is FragmentActivity)
                alertBuilder.show(activity.supportFragmentManager, tag)
            else
                alertBuilder.show(activity.fragmentManager, tag)
        } else
            Logger.e(TAG, "Can not show alert while activity is finishing")
    }

    private fun hideAlert(activity: Activity, tag: String) {
        if (activity is FragmentActivity) {
            // The lookup must use the same manager type that showAlert used. It returns null if no
            // alert is showing, and then nothing happens.
            val alert = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            alert?.dismissAllowingStateLoss()
        } else
            (activity.fragmentManager.findFragmentByTag(tag) as android.app.DialogFragment?)
                ?.dismissAllowingStateLoss()

    }

    companion object {
        private val TAG = RealityCheckDialogsImpl::class.java.simpleName
        /**
         * Shared by show and hide, so hideDialog only finds alerts shown under this tag.
         */
        private const val REALITY_CHECK_DIALOG_TAG = "realityCheckDialog"
    }
}
