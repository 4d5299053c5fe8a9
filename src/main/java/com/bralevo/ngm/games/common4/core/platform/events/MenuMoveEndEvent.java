/*
 * Empty marker event, dispatched only for its type.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MenuMoveEndEvent extends Event {

}
