/*
 * AndroidX counterpart of ProgressDialogFragment, shown by ProgressDialogHelper for
 * AppCompatActivity hosts; it builds the same non-cancelable dialog with AndroidUtils and the
 * progress_dialog layout.
 */
package com.bralevo.nativeclient.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bralevo.nativeclient.commons.R
import com.bralevo.unified.commons.AndroidUtils

class ProgressDialogFragmentV4 : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.progress_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // requireActivity throws if the fragment is detached, instead of passing null to
        // createDialog.
        return AndroidUtils.createDialog(requireActivity(), theme)
    }
}
