/*
 * Builds Alert dialogs for window-session bonus notifications. Both showBonusDialog overloads, one
 * for the platform FragmentManager and one for the androidx one, share createBuilder.
 * createBuilder attaches the notification as a Parcelable under
 * WindowSessionNotification.BUNDLE_KEY and adds confirm and cancel buttons with ids 105 and 106
 * only when confirmation is needed. It also takes the message from getDialogMessage. A separate
 * path builds a list dialog of game codes that has a single close button.
 */
package com.bralevo.unified.dialogs

import android.app.FragmentManager
import android.os.Bundle
import com.bralevo.middle.windowsession.BonusNotification
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener

class WindowSessionDialogs {

    /**
     * Show required CommonDialogs bonus dialog.
     * @param manager FragmentManager
     * @param bonusNotification BonusNotification
     * @param dialogTag The tag to attach to the dialog
     */
    fun showBonusDialog(
        manager: FragmentManager?, bonusNotification: BonusNotification,
        dialogTag: String?
    ) {
        createBuilder(bonusNotification).show(manager, dialogTag)
    }

    /**
     * Show required CommonDialogs bonus dialog.
     * @param manager FragmentManager
     * @param bonusNotification BonusNotification
     * @param dialogTag The tag to attach to the dialog
     */
    fun showBonusDialog(
        manager: androidx.fragment.app.FragmentManager?, bonusNotification: BonusNotification,
        dialogTag: String?
    ) {
        createBuilder(bonusNotification).show(manager, dialogTag)
    }

    private fun createBuilder(bonusNotification: BonusNotification): Alert.Builder {
        val builder = Alert.builder()
        val bonusNotificationPack = Bundle()
        bonusNotificationPack.putParcelable(WindowSessionNotification.BUNDLE_KEY, bonusNotification)
        // Without confirmation, no buttons are added here, and the Alert keeps whatever buttons it
        // has by default.
        if (bonusNotification.isNeedConfirmation) {
            builder.positiveButton(bonusNotification.getPositiveButtonTitle())
                .negativeButton(bonusNotification.getNegativeButtonTitle())
                .positiveButtonId(105)
                    .negativeButtonId(106)
        }

        // The notification's own bonusRequestId becomes the dialog's request id, and the bundled
        // notification goes along as extras.
        return builder
            .requestId(bonusNotification.bonusRequestId)
            .message(getDialogMessage(bonusNotification))
            .extras(bonusNotificationPack)
    }

    fun showBonusWithGamesDialog(manager: androidx.fragment.app.FragmentManager?, gamesCode: List<String>,
                            onItemClickListener: OnItemClickListener<*>, dialogTag: String?) {
        createBonusWithGamesBuilder(gamesCode, onItemClickListener).show(manager, dialogTag)
    }

    private fun createBonusWithGamesBuilder(gamesCode: List<String>,
                                              onItemClickListener: OnItemClickListener<*>): Alert.Builder {
        // Uses fixed request id 13 and close-button id 102, and passes list item clicks to the
        // given listener.
        return Alert.builder().setItemsList(gamesCode).requestId(13).setOnItemListClickListener(onItemClickListener)
            .positiveButton(I18N.get("LOBBY_POPUP_CLOSE")).positiveButtonId(102)
            .title(I18N.get("LOBBY_BONUS_WITH_GAMES_TITLE"))
    }

    private fun getDialogMessage(bonusNotification: BonusNotification): String? {
        // A null params list is treated as empty, so the notification's own message is used.
        val params = bonusNotification.params ?: emptyList()
        // Any "sbBonusMessage" entry in params replaces the notification's message with the
        // localized LOBBY_SB_BONUS_MESSAGE text.
        return if (params.contains("sbBonusMessage"))
            I18N.get("LOBBY_SB_BONUS_MESSAGE")
        else
            bonusNotification.message
    }
}
