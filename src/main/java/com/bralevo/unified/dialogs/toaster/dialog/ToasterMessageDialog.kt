/*
 * Framework DialogFragment that reads a string list from its arguments and hands dialog, view,
 * lifecycle and message calls to a ToasterDelegate. The delegate is built in onCreate, and every
 * later callback reaches it through a non-null assertion, so none may run first. The fragment is
 * frameless, not cancellable and retained across configuration changes.
 */
package com.bralevo.unified.dialogs.toaster.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.unified.dialogs.toaster.ToasterDelegate
import com.bralevo.unified.dialogs.toaster.ToasterDialog

class ToasterMessageDialog : DialogFragment(), ToasterDialog {

    private var toaster: ToasterDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        // Retention keeps this instance, and with it the delegate, when the activity is recreated,
        // so onCreate does not run again.
        retainInstance = true
        isCancelable = false
        // Throws if the fragment was created without arguments; a missing key falls back to an
        // empty list.
        val argsList = arguments!!.getStringArrayList("DIALOG_INFO_JSON")
        val commands = argsList ?: emptyList()
        toaster = ToasterDelegate(this, commands).apply { onCreate() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return toaster!!.onCreateDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return toaster!!.onCreateView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toaster!!.onViewCreated(view)
    }

    override fun getFragmentActivity(): Activity? {
        return activity
    }

    override fun dismiss() {
        // Avoids the exception plain dismiss raises once the host's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun showToaster(message: String) {
        toaster!!.showToaster(message)
    }

    override fun onResume() {
        super.onResume()
        toaster!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        toaster!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        toaster!!.onDestroy(arguments)
    }
}
