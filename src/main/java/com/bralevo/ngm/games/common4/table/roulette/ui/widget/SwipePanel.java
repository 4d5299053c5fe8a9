/*
 * A panel that turns one press-and-release into a swipe. It stores the start event, then on
 * release passes the start and end to the recognizer and fires the result. Move and cancel events
 * are ignored, so only the start and end positions matter.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

public class SwipePanel extends Panel {

    protected InteractionEvent startEvent;

    protected RouletteSwipeRecognizer swipeRecognizer;

    /**
     * Must run before an interaction ends, because onInteractionEnd uses the recognizer. Returns
     * this so it can be chained.
     */
    public SwipePanel init(RouletteSwipeRecognizer swipeRecognizer, Handler<SwipeEvent> onSwipe) {
        this.swipeRecognizer = swipeRecognizer;
        setOnSwipe(onSwipe);
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Forced to propagate regardless of the setup data.
        setPropagative(true);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        startEvent = event;
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // The recognizer returns null when there was no swipe, or when the release had no recorded
        // start.
        fireEvent(swipeRecognizer.recognize(startEvent, event));
        // Cleared so a later release without a fresh start cannot reuse an old start.
        startEvent = null;
    }

    @Override
    public void onInteractionCancel() {
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
    }
}
