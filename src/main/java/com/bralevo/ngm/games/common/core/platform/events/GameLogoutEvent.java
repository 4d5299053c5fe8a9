package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The class represents event for logout.
 */
public class GameLogoutEvent extends Event{
}
