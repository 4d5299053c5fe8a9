package com.bralevo.unified.commons.dialogs.realitycheck

import android.app.Activity

interface RealityCheckDialogs {

    /**
     * Shows reality check dialog with message and sets new dialogId
     *
     * @param dialogId id of a new processed dialog
     * @param message dialog message
     */
    fun showRealityCheckDialog(activity: Activity, dialogId: String, message: String)

    /**
     * Hides reality check dialog
     */
    fun hideDialog(activity: Activity)

    companion object {
        // Key under which a dialog id is stored.
        const val DIALOG_ID = "dialogId"
    }
}
