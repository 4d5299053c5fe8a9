/*
 * Base for pressable labeled controls that turns gestures into click and action events.
 * proceedGesture first tries HitAllGestureRecognizer, and a recognized click fires ClickEvent then
 * ActionEvent through fireAction. Swipe recognition is tried only when no click was found.
 * click(boolean) fires the same pair from code, with a ClickEvent built at a new Point2D.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitAllGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.graphic.G2D;

import java.util.List;

public abstract class ButtonBase extends Labeled {

    /**
     * State name stored by setState when an interaction starts on the control.
     */
    protected static String PRESSED = "pressed";

    protected String curState;

    protected ButtonBase() {
        // Buttons default to single-line, centered text.
        setNowrap(true);
        setTextAlign(Pos.CENTER);
    }

    protected void setState(String state) {
        this.curState = state;
    }

    protected void fire() {
        // Sends only the ActionEvent, unlike fireAction, which sends a ClickEvent first.
        fireEvent(new ActionEvent(this));
    }

    public void click(boolean force) {
        // With force true, the click is dropped unless the control is interactive, enabled and
        // visible. With force false it always fires.
        if (force && (!isInteractive() || isDisabled(true) || !isVisible(true)))
            return;
        fireAction(null);
    }

    protected void fireAction(ClickEvent e) {
        fireEvent(e == null ? new ClickEvent(this, new Point2D()) : e);
        fireEvent(new ActionEvent(this));
    }

    @Override
    protected void proceedGesture(List<IPoint2D> touches) {
        ClickEvent e = HitAllGestureRecognizer.getInstance().execute(this, touches);

        // Returning here keeps one gesture from being reported both as a click and as a swipe.
        if (e != null) {
            fireAction(e);
            return;
        }

        SwipeEvent swipeEvent = SwipeGestureRecognizer.getInstance().execute(this, touches);

        if (swipeEvent != null) {
            fireEvent(swipeEvent);
        }
    }

    @Override
    protected boolean listenInteractions() {
        // Interactions are received only while the control is interactive and visible.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        if (hitTest(e)) {
            setState(PRESSED);
        }

        super.onInteractionStart(e);
    }

    @Override
    public void onInteractionMove(InteractionEvent e) {
        if (!hitTest(e)) {
            setState(PRESSED);
        }

        super.onInteractionMove(e);
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        super.onInteractionEnd(e);
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
    }

    @Override
    public void paint(G2D g) {
        // Text is painted after the base paint so it sits above the background.
        super.paint(g);

        paintText(g);

    }

}
