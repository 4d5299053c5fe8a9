/*
 * Empty event class; posting an instance is the whole signal.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class HelpParametersEvent extends Event {

}
