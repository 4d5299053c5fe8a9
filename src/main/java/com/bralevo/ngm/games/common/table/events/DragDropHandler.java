/*
 * Callbacks a drag-and-drop gesture makes on its source object, each given the interaction event
 * that caused it.
 */
package com.bralevo.ngm.games.common.table.events;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

public interface DragDropHandler<T> {
    
    void startDrag(T source, InteractionEvent event);
    
    void move(T source, InteractionEvent event);
    
    void drop(T source, InteractionEvent event);
    
}
