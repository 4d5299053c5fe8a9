/*
 * A single event shared by all senders, which a reel fires when its rollback should start.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class ReelRollBackEvent extends Event {

    private static ReelRollBackEvent instance = new ReelRollBackEvent();

    private ReelRollBackEvent() {
    }

    public static ReelRollBackEvent getInstance() {
        return instance;
    }
}
