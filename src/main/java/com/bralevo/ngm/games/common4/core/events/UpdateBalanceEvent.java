/*
 * Event with no fields, so its type alone carries the meaning.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class UpdateBalanceEvent extends Event {
}
