/*
 * Event with no data; its explicit constructor takes no arguments.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GoldenChipsInfoEvent extends Event {

	public GoldenChipsInfoEvent() {
	}
}
