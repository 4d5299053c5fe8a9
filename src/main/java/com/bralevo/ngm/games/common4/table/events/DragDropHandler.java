/*
 * Callbacks for dragging an item of type T, each given the triggering interaction event.
 */
package com.bralevo.ngm.games.common4.table.events;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

public interface DragDropHandler<T> {

    void startDrag(T t, InteractionEvent event);

    void move(T t, InteractionEvent event);

    void drop(T t, InteractionEvent event);

}
