/*
 * A multistate panel that acts as a button. When an interaction starts it shrinks to 90% about its
 * centre, and it restores the saved transform when the interaction ends or is cancelled. A gesture
 * that the hit-last recognizer turns into a click fires that ClickEvent and then an ActionEvent.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.List;

public class MultistateButton extends MultistatePanel {

    /**
     * Transform saved when a press starts; non-null means the pressed scale is applied, so a
     * repeated start does not save the already-shrunk transform.
     */
    protected Transform2D xformDefault;

    public MultistateButton() {
        setImpatient(true);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent ev) {
        super.onInteractionStart(ev);
        pressedTransform();
    }

    @Override
    public void onInteractionEnd(InteractionEvent ev) {
        restoreTransform();
        super.onInteractionEnd(ev);
    }

    @Override
    public void onInteractionCancel() {
        restoreTransform();
        super.onInteractionCancel();
    }

    protected void pressedTransform() {
        if (xformDefault != null) {
            return;
        }
        xformDefault = transform().copy();
        // Scales about (width/2, height/2); for example, a 100x40 button draws as 90x36 and keeps
        // its centre at (50, 20).
        transform().scaleTo(0.9f, 0.9f, width() / 2, height() / 2);
        invalidateCache();
    }

    protected void restoreTransform() {
        if (xformDefault != null) {
            transform().set(xformDefault);
            xformDefault = null;
            invalidateCache();
        }
    }

    @Override
    protected void proceedGesture(List<IPoint2D> tracks) {
        ClickEvent ce = HitLastGestureRecognizer.getInstance().execute(this, tracks);
        if (ce != null) {
            fireEvent(ce);
            fireEvent(new ActionEvent(this));
        }
    }
}
