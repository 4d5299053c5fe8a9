/*
 * Hosts BrokenGameDialog in an AndroidX DialogFragment. onCreate marks the dialog non-cancelable
 * and builds the delegate, and onCreateView and onViewCreated then forward to it with the
 * fragment's arguments.
 */
package com.bralevo.unified.dialogs.brokengame

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener

class BrokenGameDialogSupport : DialogFragment(), BrokenGameDialogAbstract {

    private lateinit var delegate: BrokenGameDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false

        delegate = BrokenGameDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached.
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

    override val dialogActivity: Activity
        get() = requireActivity()

    /**
     * A parent fragment takes precedence over the activity, and the result is null if neither
     * implements AlertButtonListener.
     */
    override val listener
        get() = parentFragment as? AlertButtonListener ?: activity as? AlertButtonListener


    override fun dismissDialog() {
        dismiss()
    }

    /**
     * Adds the fragment under the given tag, which show() also uses for its duplicate check.
     */
    fun showAllowingStateLoss(manager: FragmentManager?, tag: String) {
        manager?.run {
            val ft = beginTransaction()
            ft?.run {
                add(this@BrokenGameDialogSupport, tag)?.commitAllowingStateLoss()
            }
        }
    }
}
