/*
 * Hosts BrokenGameDialog in a framework DialogFragment. onCreate marks the dialog non-cancelable
 * and builds the delegate, then view creation and state saving are forwarded to it in order.
 * onAttach and onDetach report the dialog as shown and then hidden to DialogsBehaviorUtil, using
 * this fragment's manager and tag.
 */
package com.bralevo.unified.dialogs.brokengame

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.AlertButtonListener

class BrokenGameDialogNative : DialogFragment(), BrokenGameDialogAbstract {
    private lateinit var delegate: BrokenGameDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches cannot close the dialog, so only the buttons dismiss
        // it.
        isCancelable = false

        delegate = BrokenGameDialog(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DialogsBehaviorUtil.setDialogStatus(true, fragmentManager, tag)
    }

    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.setDialogStatus(false, fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain themed Dialog, whose content comes from onCreateView.
        return Dialog(activity, R.style.Theme_AlertDialog)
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

    @SuppressLint("NewApi")
    override fun onSaveInstanceState(outState: Bundle?) {
        // The framework may pass a null bundle, and the adapter state is saved only when one is
        // present.
        outState?.run {
            delegate.onSaveInstanceState(this)
        }
    }

    override val dialogActivity: Activity
        get() = activity

    /**
     * A parent fragment takes precedence over the activity, and the result is null if neither
     * implements AlertButtonListener.
     */
    override val listener
        get() = parentFragment as? AlertButtonListener ?: activity as? AlertButtonListener


    override fun dismissDialog() {
        dismiss()
    }

    override fun showAllowingStateLoss(manager: android.app.FragmentManager?, tag: String) {
        manager?.run {
            val ft = beginTransaction()
            ft?.run {
                // Adds the fragment under the tag that show() checks, with no back stack entry.
                add(this@BrokenGameDialogNative, tag)?.commitAllowingStateLoss()
            }
        }
    }
}
