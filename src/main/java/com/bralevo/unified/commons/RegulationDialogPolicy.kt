/*
 * Gate for window session dialogs, with a hook called before one shows.
 */
package com.bralevo.unified.commons

import com.bralevo.unified.commons.dialogs.BonusNotificationDialogType

interface RegulationDialogPolicy {
    fun doBeforeShowingWindowSessionDialog(type: BonusNotificationDialogType?)
    fun canShowWindowSessionDialogs(): Boolean
}
