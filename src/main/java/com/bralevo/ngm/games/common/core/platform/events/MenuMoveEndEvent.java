/*
 * Empty event class whose type alone is the signal to listeners.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MenuMoveEndEvent extends Event {

}
