/*
 * AndroidX twin of the framework toaster dialog: it reads the string list from its arguments,
 * builds a ToasterDelegate in onCreate and forwards dialog, view, lifecycle, dismissal and message
 * calls to it. Every callback after onCreate assumes the delegate exists. Unlike the framework
 * variant it is not retained, so activity recreation also recreates it and its delegate, and it
 * passes configuration changes on to the delegate.
 */
package com.bralevo.unified.dialogs.toaster.dialog

import android.content.res.Configuration
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.bralevo.unified.dialogs.toaster.ToasterDelegate
import com.bralevo.unified.dialogs.toaster.ToasterDialog

class ToasterMessageDialogSupport : DialogFragment(), ToasterDialog {

    private var toaster: ToasterDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        isCancelable = false
        // requireArguments throws when no arguments were set; a missing key gives an empty list.
        val argsList = requireArguments().getStringArrayList("DIALOG_INFO_JSON")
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

    /**
     * Narrows the return type to FragmentActivity and throws instead of returning null when the
     * fragment is detached.
     */
    override fun getFragmentActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun dismiss() {
        // Dismisses even after state was saved, where plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun showToaster(message: String) {
        toaster!!.showToaster(message)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toaster!!.onConfigurationChanged()
    }
}
