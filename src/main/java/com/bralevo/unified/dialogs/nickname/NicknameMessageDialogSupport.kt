/*
 * Hosts the nickname dialog as a DialogFragment that builds a plain Dialog in the alert theme and
 * hands view creation to a NicknameMessageDialog delegate.
 */
package com.bralevo.unified.dialogs.nickname

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bralevo.unified.R

class NicknameMessageDialogSupport : DialogFragment() {

    /**
     * The delegate is assigned in onCreate, which runs before onCreateView and onViewCreated use
     * it.
     */
    private lateinit var delegate: NicknameMessageDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches don't close the dialog, so only the OK handler
        // dismisses it.
        isCancelable = false
        delegate = NicknameMessageDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.Theme_AlertDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return delegate.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState, arguments)
    }
}
