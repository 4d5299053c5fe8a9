/*
 * Progress dialog for the platform fragment framework: AndroidUtils builds the dialog window from
 * the activity and theme, and onCreateView fills it with the progress_dialog layout.
 */
package com.bralevo.nativeclient.fragments

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.nativeclient.commons.R
import com.bralevo.unified.commons.AndroidUtils

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.progress_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The user cannot cancel the dialog, so it closes only when code dismisses it, as
        // ProgressDialogHelper.hide does.
        isCancelable = false
        return AndroidUtils.createDialog(activity, theme)
    }
}
