/*
 * Gives BrokenGameDialog its host's activity, result listener and dismissal, whatever fragment
 * class hosts it.
 */
package com.bralevo.unified.dialogs.brokengame

import android.app.Activity
import com.bralevo.unified.commons.dialogs.AlertButtonListener

interface BrokenGameDialogAbstract {
    val dialogActivity : Activity

    val listener : AlertButtonListener?

    fun dismissDialog()
}
