/*
 * Empty marker event, so the act of dispatching it is the whole message.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GameLogoutEvent extends Event {
    //no data
}
