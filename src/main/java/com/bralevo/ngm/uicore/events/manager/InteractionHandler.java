/*
 * Callbacks for one pointer interaction's lifecycle (start, move, end, cancel) plus key and custom
 * events, implemented both by the dispatching manager and by the listeners it notifies.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

public interface InteractionHandler {

    void onInteractionStart(InteractionEvent e);
    void onInteractionMove(InteractionEvent e);
    void onInteractionEnd(InteractionEvent e);
    void onInteractionCancel();
    void onInteractionKey(KeyEvent e);
    void onInteractionCustomEvent(InteractionEvent e);
}
