package com.bralevo.unified.dialogs.fingerprint

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bralevo.unified.dialogs.fingerprint.login.common.CommonFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.web.WebFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.setup.FingerprintEnabledDialog
import com.bralevo.unified.dialogs.fingerprint.setup.SetupFingerprintDialog
import com.bralevo.unified.login.AfterLoginAction

/** Class that manages interactions with [FingerprintDialog] */
object FingerprintDialogs {

    /**
     * The tag is set for every dialog [showSetupDialog] [showCommonLoginDialog]
     * [showWebLoginDialog] [showFingerprintEnabledDialog] in order to
     * check if the dialogs are shown.
     * */
    private const val TAG = "fingerprint_dialog_tag"

    /** Shows [SetupFingerprintDialog] */
    fun showSetupDialog(fragmentManager: FragmentManager) {
        // Showing a dialog after state is saved would throw, so the request is silently dropped
        // instead.
        if (fragmentManager.isStateSaved) {
            return
        }
        SetupFingerprintDialog.newInstance().show(fragmentManager, TAG)
    }

    /**
     * Shows [CommonFingerprintLoginDialog] with [loginAction]
     * and whether need to close or keep login [closeLoginAfterFingerprintDialogCancel]
     * when dialog is closed.
     * */
    fun showCommonLoginDialog(
        loginAction: AfterLoginAction,
        closeLoginAfterFingerprintDialogCancel: Boolean,
        fragmentManager: FragmentManager,
    ) {
        if (fragmentManager.isStateSaved) {
            return
        }
        CommonFingerprintLoginDialog.newInstance(
            loginAction,
            closeLoginAfterFingerprintDialogCancel
        ).show(fragmentManager, TAG)
    }

    /** Shows [WebFingerprintLoginDialog] */
    fun showWebLoginDialog(fragmentManager: FragmentManager) {
        // Same guard as the other show methods: no dialog is shown once state is saved.
        if (fragmentManager.isStateSaved) {
            return
        }
        WebFingerprintLoginDialog.newInstance().show(fragmentManager, TAG)
    }

    /** Dismisses any of [FingerprintDialog] if they are showing */
    fun dismissDialog(fragmentManager: FragmentManager) {
        // All fingerprint dialogs share one tag, so this finds whichever of them is currently
        // added.
        val fragment = fragmentManager.findFragmentByTag(TAG)
        // Only a FingerprintDialog is dismissed; another fragment added under the same tag is left
        // alone.
        if (fragment is FingerprintDialog) {
            fragment.dismissAllowingStateLoss()
        }
    }

    /** Shows [FingerprintEnabledDialog] with [isEnabled] value  */
    fun showFingerprintEnabledDialog(isEnabled: Boolean, fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved) {
            return
        }
        FingerprintEnabledDialog.newInstance(isEnabled).show(fragmentManager, TAG)
    }

    /**
     * Hides [FingerprintDialog]  if it is shown.
     */
    fun hideFingerprintDialog(fragmentManager: FragmentManager) {
        val fragment = fragmentManager.findFragmentByTag(TAG)
        // Unlike dismissDialog, any DialogFragment under the shared tag is dismissed here.
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }
    /**
     * Hides [FingerprintDialog]  if it is shown.
     */
    fun hideFingerprintDialog(fragmentManager: android.app.FragmentManager) {
        // The framework FragmentManager returns a framework fragment, so the safe cast to the
        // androidx DialogFragment only succeeds when the types match; otherwise nothing is
        // dismissed.
        val fragment = fragmentManager.findFragmentByTag(TAG)
        (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * True if the dialog is showing.
     */
    fun isDialogShow(fragmentManager: FragmentManager): Boolean =
        fragmentManager.findFragmentByTag(TAG) != null
}
