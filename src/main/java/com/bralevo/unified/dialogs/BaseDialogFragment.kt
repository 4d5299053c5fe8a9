/*
 * Base dialog fragment that reports its attach and detach to DialogsBehaviorUtil by fragment
 * manager and tag, and builds a titleless, non-cancelable dialog in a custom style. Back presses
 * are consumed and routed to the overridable onBackClicked, which does nothing by default. Helpers
 * find views in the fragment's view and hide the soft keyboard.
 */
package com.bralevo.unified.dialogs

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.R

open class BaseDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Marks a dialog as showing under this fragment's tag; onDetach reverses this by passing
        // false.
        DialogsBehaviorUtil.setDialogStatus(true, fragmentManager, tag)
    }

    override fun onDetach() {
        super.onDetach()

        DialogsBehaviorUtil.setDialogStatus(false, fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.CustomDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Back is consumed on both key down and key up, so back never closes the dialog on its
        // own. onBackClicked fires only on key up, once per press.
        dialog.setOnKeyListener { di, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.action == KeyEvent.ACTION_UP) {
                    onBackClicked()
                }
                true
            } else {
                false
            }
        }

        return dialog
    }

    /**
     * Returns null before the view is created or after it is destroyed; the unchecked cast lets
     * callers take the result as nullable or not, as they did with the platform call.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <V : View> findViewById(id: Int): V {
        return view?.findViewById<V>(id) as V
    }

    protected fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    protected open fun onBackClicked() {
    }

}
