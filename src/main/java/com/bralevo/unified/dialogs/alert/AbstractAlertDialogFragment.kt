/*
 * Declares what alert dialog code needs from its hosting fragment, whichever fragment library
 * provides it.
 */
package com.bralevo.unified.dialogs.alert

import android.app.Activity
import android.os.Bundle

interface AbstractAlertDialogFragment{
    val fragmentParent:Any?
    val fragmentActivity:Activity
    val fragmentArguments:Bundle?
    fun setFragmentCancelable(isCancelable:Boolean)
    fun dismissFragmentAllowingStateLoss()
}
