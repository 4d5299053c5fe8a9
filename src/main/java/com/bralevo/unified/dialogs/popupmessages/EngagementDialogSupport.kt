/*
 * Hosts the engagement popup as a retained, non-cancelable DialogFragment and forwards its
 * creation, view and lifecycle callbacks to an EngagementDialogDelegate built from the
 * DIALOG_INFO_JSON argument. isDialogHandled tells an explicit dismissal, which reports onClose,
 * apart from one caused by the activity finishing, which reports onActivityChange.
 */
package com.bralevo.unified.dialogs.popupmessages

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralevo.unified.commons.dialogs.CommonDialogs

class EngagementDialogSupport: DialogFragment(), IEngagementDialogFragment {

    private lateinit var delegate: EngagementDialogDelegate
    private var isDialogHandled = false

    var onCloseListener: CommonDialogs.OnCloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        // Retaining the instance keeps the delegate and its parsed data across configuration
        // changes.
        retainInstance = true
        isCancelable = false

        // The DIALOG_INFO_JSON argument is required; a missing one throws here.
        delegate = EngagementDialogDelegate(
                this,
                requireArguments().getString("DIALOG_INFO_JSON")!!)
        delegate.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return delegate.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun getFragmentActivity(): Activity {
        return requireActivity()
    }

    override fun dismissFragmentAllowingStateLoss() {
        // The flag is set before dismissing so that onDismiss, triggered by
        // dismissAllowingStateLoss, does not also report an activity change.
        isDialogHandled = true
        onCloseListener?.onClose(tag)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Only dismissals that were neither explicit nor happening while the activity is still
        // running notify onActivityChange.
        if (!isDialogHandled && requireActivity().isFinishing) {
            onCloseListener?.onActivityChange(tag)
        }
    }

    override fun getFragmentDialog(): Dialog {
        // Throws if called before the dialog is created or after it is gone.
        return dialog!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        val dialog = dialog
        // Clearing the dismiss message stops the retained dialog from dismissing itself when its
        // view is torn down for a configuration change.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }
}
