/*
 * Marker event without fields, so listeners act on its type alone.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class GoldenChipsInfoEvent extends Event {
    // no info
}
