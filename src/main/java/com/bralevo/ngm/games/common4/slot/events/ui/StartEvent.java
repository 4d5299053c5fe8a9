/*
 * Event type with no payload; subscribers react to its class alone.
 */
package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

public class StartEvent extends Event {
}
