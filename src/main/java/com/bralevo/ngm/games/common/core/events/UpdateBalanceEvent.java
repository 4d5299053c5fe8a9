/*
 * Field-less event, so receivers act on the type alone.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class UpdateBalanceEvent extends Event {

}
