/*
 * An event that carries no data; only its type is signalled.
 */
package com.bralevo.ngm.games.common4.uacu.events.ui;

import com.bralevo.ngm.uicore.events.Event;

public class CascadeReelsStopped extends Event {
}
