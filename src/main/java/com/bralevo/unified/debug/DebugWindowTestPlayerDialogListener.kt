/*
 * On click, a fixed JSON message is parsed with Gson into a PlayerDialogNotification and handed to
 * DebugWindowDispatchPlayerDialogRunnable on a new thread, and the debug window is then dismissed.
 * middle is internal so that the runnable can reach the network layer through this listener. The
 * window is dismissed right after the thread starts, so the dialog can appear after the window is
 * gone. Nothing here waits for or reports the outcome of the dispatch.
 */
package com.bralevo.unified.debug

import android.view.View
import com.google.gson.Gson
import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification
import com.bralevo.middle.MiddleLayer

/**
 * Debug button that feeds a canned player dialog notification through the same parsing path a real
 * gateway message would take.
 */
internal class DebugWindowTestPlayerDialogListener(
    private val window: DebugWindow,
    internal val middle: MiddleLayer
) : View.OnClickListener {
    /**
     * The outer object has the fields data, ID and umid. data holds the two dialog fields as
     * strings, and each string is itself a JSON object with feature, _type, dialogData (buttons
     * and imageUrl), messageId, message and dialogId. Each button has a buttonType of actionable,
     * close or cancel, and an actionable button also has an action whose _type chooses between
     * opening a game and opening an address. The first copy has four buttons and the second has
     * three. Which copy fills the notification depends on its field names, so a change to the
     * other copy may have no effect.
     */
    override fun onClick(v: View?) {
        // The payload carries both "dialigInfoJson" and "dialogInfoJson", each an escaped JSON
        // string nested inside the outer object, with different buttons and game codes; keep the
        // triple escaping intact or the inner strings stop parsing.
        val s =
            "{\"data\":{\"dialigInfoJson\":\"{\\\"feature\\\":\\\"engagement\\\",\\\"_type\\\":" +
                    "\\\"com.pt.casino.platform.playermessage.PlayerDialogNotification\\\",\\\"dialogData\\\":" +
                    "{\\\"buttons\\\":[{\\\"buttonInput\\\":\\\"86899169-bb06-4a0d-9be3-c0a77020d24a\\\"," +
                    "\\\"buttonText\\\":\\\"launch game\\\",\\\"buttonType\\\":\\\"actionable\\\",\\\"" +
                    "action\\\":{\\\"_type\\\":\\\"com.pt.casino.platform.playermessage.DialogButtonActionOpenGame\\\"," +
                    "\\\"gameCode\\\":\\\"whk\\\"}},{\\\"buttonInput\\\":\\\"26ea0980-d216-429d-a197-" +
                    "d91ef77d7025\\\",\\\"buttonText\\\":\\\"info\\\",\\\"buttonType\\\":\\\"" +
                    "actionable\\\",\\\"action\\\":{\\\"_type\\\":\\\"com.pt.casino.platform.playermessage." +
                    "DialogButtonActionOpenUrl\\\",\\\"url\\\":\\\"https://youtu.be/4VBc_3QHorE\\\"}}," +
                    "{\\\"buttonInput\\\":\\\"9030c9de-acb6-46ab-9174-305251b81a6d\\\",\\\"buttonText\\\":" +
                    "\\\"close\\\",\\\"buttonType\\\":\\\"close\\\"}, {\\\"buttonInput\\\":\\\"9030c9de-" +
                    "acb6-46ab-9174-305251b81a6d\\\",\\\"buttonText\\\":\\\"No Thanks\\\",\\\"" +
                    "buttonType\\\":\\\"cancel\\\"}],\\\"imageUrl\\\":\\\"http://images.example/" +
                    "nativeclient/Age-of-the-Gods_1280x531.jpg\\\",\\\"_type\\\":\\\"com.pt.casino.platform." +
                    "playermessage.CustomImageAndButtonsDialogData\\\"},\\\"messageId\\\":\\\"engagement_" +
                    "dialogs_test_message\\\",\\\"message\\\":\\\"Test text message\\\",\\\"dialogId" +
                    "\\\":\\\"6jJKjK5WwbBdRNGYsE1x3A\\\"}\",\"dialogInfoJson\":\"{\\\"feature\\\":" +
                    "\\\"engagement\\\",\\\"_type\\\":\\\"com.pt.casino.platform.playermessage." +
                    "PlayerDialogNotification\\\",\\\"dialogData\\\":{\\\"buttons\\\":[{\\\"" +
                    "buttonInput\\\":\\\"86899169-bb06-4a0d-9be3-c0a77020d24a\\\",\\\"buttonText" +
                    "\\\":\\\"launch game\\\",\\\"buttonType\\\":\\\"actionable\\\",\\\"action\\" +
                    "\":{\\\"_type\\\":\\\"com.pt.casino.platform.playermessage.DialogButtonAct" +
                    "ionOpenGame\\\",\\\"gameCode\\\":\\\"zeus\\\"}},{\\\"buttonInput\\\"" +
                    ":\\\"26ea0980-d216-429d-a197-d91ef77d7025\\\",\\\"buttonText\\\":" +
                    "\\\"info\\\",\\\"buttonType\\\":\\\"actionable\\\",\\\"action\\\":" +
                    "{\\\"_type\\\":\\\"com.pt.casino.platform.playermessage.DialogButtonActio" +
                    "nOpenUrl\\\",\\\"url\\\":\\\"https://youtu.be/4VBc_3QHorE\\\"}}," +
                    "{\\\"buttonInput\\\":\\\"9030c9de-acb6-46ab-9174-305251b81a6d\\\",\\\"" +
                    "buttonText\\\":\\\"close\\\",\\\"buttonType\\\":\\\"close\\\"}],\\\"" +
                    "imageUrl\\\":\\\"http://news.example/live/wp-content/" +
                    "uploads/2016/06/Age-of-the-Gods_1280x531.jpg\\\",\\\"_type\\\":" +
                    "\\\"com.pt.casino.platform.playermessage.CustomImageAndButtonsDialogData\\\"}," +
                    "\\\"messageId\\\":\\\"engagement_dialogs_test_message\\\",\\\"message\\\":" +
                    "\\\"Test text message\\\",\\\"dialogId\\\":\\\"6jJKjK5WwbBdRNGYsE1x3A\\\"}\"},\"ID\":47867,\"umid\":84}"

        // Gson maps by field name, so only keys matching fields of PlayerDialogNotification are
        // filled; unknown keys such as the extra one are ignored rather than failing.
        val fromJson = Gson().fromJson(s, PlayerDialogNotification::class.java)
        // The parsed notification is handed to a separate thread, so the click handler returns
        // without waiting for it.
        Thread(DebugWindowDispatchPlayerDialogRunnable(this, fromJson)).start()
        // State-loss-tolerant dismiss, so closing the debug window does not throw if its state has
        // already been saved.
        window.dismissAllowingStateLoss()
    }
}
