/*
 * Handles one custom event class: run dispatches the event, and clear drops per-event state
 * afterward.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

public interface EventRecognizer {

    void run(InteractionEvent e);
    void clear();
}
