/*
 * Does the same job as the platform version, but on the androidx DialogFragment. The Alert built
 * with this fragment receives dialog and view creation plus the lifecycle callbacks, each after
 * the superclass has run. It reaches the host back through AbstractAlertDialogFragment. Attach and
 * detach report true and false to DialogsBehaviorUtil, keyed by fragment manager and tag.
 * Observers for button clicks and checkbox state come from the Alert.
 */
package com.bralevo.unified.dialogs.alert

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil

class AlertDialogFragmentSupport:DialogFragment(), AbstractAlertDialogFragment {
    private val alert = Alert(this)

    override val fragmentParent: Any? get() {
        return parentFragment
    }

    override val fragmentActivity: Activity get() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // callers get a non-null Activity or an exception, never null.
        return requireActivity()
    }

    override val fragmentArguments: Bundle? get() {
        return arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return alert.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireFragmentManager throws IllegalStateException if the fragment has no manager,
        // rather than passing null on.
        DialogsBehaviorUtil.setDialogStatus(true, requireFragmentManager(), tag)
    }

    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.setDialogStatus(false, requireFragmentManager(), tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return alert.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        alert.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        alert.onResume()
    }

    override fun onPause() {
        super.onPause()
        alert.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        alert.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        alert.onConfigurationChanged(view, newConfig)
    }

    override fun setFragmentCancelable(isCancelable: Boolean) {
        setCancelable(isCancelable)
    }

    override fun dismissFragmentAllowingStateLoss() {
        dismissAllowingStateLoss()
    }

    fun observeButtonClicks() = alert.observeButtonClicks()

    fun observeCheckBoxState() = alert.observeCheckBoxState()
}
