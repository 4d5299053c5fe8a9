/*
 * Contract the delegate uses to reach its hosting fragment's activity, dialog and dismissal.
 */
package com.bralevo.unified.dialogs.popupmessages

import android.app.Activity
import android.app.Dialog

interface IEngagementDialogFragment {
    fun dismissFragmentAllowingStateLoss()
    fun getFragmentDialog(): Dialog
    fun getFragmentActivity(): Activity
}
