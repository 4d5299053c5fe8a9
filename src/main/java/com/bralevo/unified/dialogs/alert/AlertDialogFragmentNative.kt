/*
 * Hosts an Alert inside a platform android.app.DialogFragment and hands it dialog creation, view
 * creation and the lifecycle callbacks. Through AbstractAlertDialogFragment, the Alert gets back
 * this fragment's parent, activity, arguments and dismissal. Each lifecycle override calls the
 * superclass first and then the Alert, so the Alert sees a fragment whose base state is already
 * updated. Attach and detach report true and false to DialogsBehaviorUtil with this fragment's
 * manager and tag. Button clicks and checkbox state are observed through the Alert.
 */
package com.bralevo.unified.dialogs.alert

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil

class AlertDialogFragmentNative:DialogFragment(),AbstractAlertDialogFragment {
    /**
     * Built with the fragment itself, so the Alert's calls through the interface land on the
     * getters and methods below.
     */
    private val alert = Alert(this)

    override val fragmentParent: Any? get() {
        return parentFragment
    }

    override val fragmentActivity: Activity get() {
        return activity
    }

    override val fragmentArguments: Bundle? get() {
        return arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return alert.onCreateDialog(savedInstanceState)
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DialogsBehaviorUtil.setDialogStatus(true, fragmentManager, tag)
    }

    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.setDialogStatus(false, fragmentManager, tag)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        alert.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the fragment's current view, which is whatever onCreateView returned for this
        // instance, possibly null.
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
