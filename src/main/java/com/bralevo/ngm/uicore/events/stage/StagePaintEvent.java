/*
 * Signals a stage paint, with a stage identity as its source and a flag telling whether painting
 * is starting; the event cannot be consumed.
 */
package com.bralevo.ngm.uicore.events.stage;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Stage;

public class StagePaintEvent extends Event {

    private boolean start;

    public StagePaintEvent(Stage.IDENTITY identity, boolean start) {
        super(identity);
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }

    @Override
    public void consume() {
        throw new UnsupportedOperationException("StagePaint event can't be consumed");
    }
}
