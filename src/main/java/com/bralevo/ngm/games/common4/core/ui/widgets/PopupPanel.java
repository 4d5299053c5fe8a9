/*
 * A panel that, when modal, takes priority MAX_VALUE - 255, reports a hit for every interaction,
 * blocks propagation and consumes key events. Key releases go to onKeyPressed whether or not it is
 * modal.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class PopupPanel extends Panel {

    private boolean modal;

    public boolean isModal() {
        return modal;
    }

    protected void setModal(boolean modal) {
        this.modal = modal;
    }

    @Override
    public int getPriority() {
        return isModal() ? Integer.MAX_VALUE - 255 : super.getPriority();
    }

    @Override
    public boolean hitTest(InteractionEvent ie) {
        // Returns false whenever the panel is not modal, wherever the interaction lands.
        return isModal();
    }

    @Override
    public boolean isPropagative() {
        return !isModal() && super.isPropagative();
    }

    @Override
    public void onInteractionKey(KeyEvent ie) {
        super.onInteractionKey(ie);
        if (ie.getAction().isRelease()) {
            onKeyPressed(ie);
        }
        if (isModal()) {
            ie.consume();
        }
    }

    @Override
    public boolean isKeyboardTrackable() {
        return true;
    }

    /**
     * Invoked on key release; does nothing unless a subclass overrides it.
     */
    protected void onKeyPressed(KeyEvent ie) {
    }
}
