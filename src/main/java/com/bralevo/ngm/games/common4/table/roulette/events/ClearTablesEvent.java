/*
 * Event subclass with no fields or behavior of its own, so it is identified only by its type.
 */
package com.bralevo.ngm.games.common4.table.roulette.events;

import com.bralevo.ngm.uicore.events.Event;

public class ClearTablesEvent extends Event {
}
