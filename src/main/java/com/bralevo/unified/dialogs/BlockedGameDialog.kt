/*
 * Shows one localized alert under a fixed fragment tag, which the tag check uses to keep repeated
 * calls from stacking dialogs.
 */
package com.bralevo.unified.dialogs

import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

/**
 * Tells the player that the game is locked by the licensee's game lock screen.
 */
object BlockedGameDialog {

    private const val TAG = "BlockedGameDialog"

    /**
     * Shows the alert once; a second call while it is showing does nothing.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        // The text comes from I18N, so before the texts are loaded the alert shows the key itself.
        Alert.builder()
            .message(I18N.get("LOBBY_GAME_BLOCKED_MESSAGE"))
            .show(fragmentManager, TAG)
    }
}
