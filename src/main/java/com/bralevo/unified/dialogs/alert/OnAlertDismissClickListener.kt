/*
 * Callback that an item row uses to close the dialog that contains it.
 */
package com.bralevo.unified.dialogs.alert

interface OnAlertDismissClickListener{
    fun dismissDialog()
}
