/*
 * Watches touch or pointer gestures until the click recognizer accepts one as a click. It then
 * plays the sound referenced as "silence" and removes itself from the event listeners, so it acts
 * on the first recognized click only. A gesture that is not recognized discards its points, so the
 * next gesture starts from an empty list.
 */
package com.bralevo.ngm.games.common4.table.card.ui.events;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * Interaction listener to init sound pools
 */

public class OnTouchInitSoundInteractionListener extends InteractionListener.Stub implements ISelfRegisterInteractionListener {

    /**
     * Points of the gesture in progress. Start and move append to it; end appends the last point,
     * then either clears the list or unregisters the listener.
     */
    List<IPoint2D> points = new ArrayList<>();


    @Override
    public void registerSelf() {
        Events.registerListener(this);
    }


    @Override
    public void unregisterSelf() {
        Events.unregisterListener(this);
    }


    /*
     * InteractionListener
     */

    @Override
    public void onInteractionStart(InteractionEvent e) {
        points.add(e.point());
    }


    @Override
    public void onInteractionMove(InteractionEvent e) {
        points.add(e.point());
    }


    @Override
    public void onInteractionEnd(InteractionEvent e) {
        points.add(e.point());
        // A non-null result is taken as a recognized click. Unregistering right after the sound
        // stops any later gesture from replaying it.
        if (ClickGestureRecognizer.getInstance().execute(this, points) != null) {
            playSoundOnInteractionEnd();
            unregisterSelf();
        } else {
            points.clear();
        }
    }


    protected void playSoundOnInteractionEnd() {
        Sound.Ref silence = new Sound.Ref("silence");
        silence.play();
    }


    @Override
    public boolean isImpatient() {
        return true;
    }
}
