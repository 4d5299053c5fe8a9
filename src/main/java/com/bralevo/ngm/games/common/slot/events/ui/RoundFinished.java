/*
 * Marker event with no payload; listeners react only to its type.
 */
package com.bralevo.ngm.games.common.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

public class RoundFinished extends Event {
}
