/*
 * Rotation debug overlay: applies a RotateEffect post effect to the area it covers and outlines
 * its 400 by 400 bounds. While activated, its pointer tracker recentres the overlay on each
 * tracked pointer position. Up and down key presses turn the transform that the RotateEffect
 * shares with this overlay. activate(true) registers the tracker with Events and activate(false)
 * removes it, so input reaches the overlay only between those calls.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.TransformEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Transformer extends PostEffect {

    boolean active;
    InteractionListener.PointerTracker tracker;
    /**
     * Field initialisers run after the super constructor call, so getEffect already returns the
     * RotateEffect created in the constructor, and the key handler turns this same transform.
     */
    private Transform2D transform = ((RotateEffect)getEffect()).getTransform();

    public Transformer() {
        super(new RotateEffect());
        setPivotX(new UnitValue(50f, Unit.PERCENT));
        setPivotY(new UnitValue(50f, Unit.PERCENT));
        setManaged(false);
        resize(400, 400);
        tracker = new InteractionListener.PointerTracker() {
            @Override
            public void onInteractionKey(KeyEvent event) {
                // Only presses act, and only the up and down keys; each press turns the transform
                // by a fixed 0.1 step in either direction.
                if (event.getAction() != KeyAction.PRESS) return;
                switch (event.getKey()) {
                    case UP: transform.rotate(0.1f); break;
                    case DOWN: transform.rotate(-0.1f); break;
                }
            }

            @Override
            public void onInteractionTrack(Pointer pointer, double timestamp, float x, float y, boolean inout) {
                relocate(x, y, Pos.CENTER);
            }

            @Override
            public boolean isKeyboardTrackable() {
                return true;
            }
        };
    }

    public boolean isActive() {
        return active;
    }

    public void activate(boolean active) {
        if (active) {
            Events.registerListener(tracker);
        } else {
            Events.unregisterListener(tracker);
        }
        this.active = active;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        G2DState state = g2d.getState();
        // Saves the caller's stroke colour and width, draws the outline with a fixed stroke of
        // width 1, then restores both so later drawing with this G2D is unaffected.
        int strokeColor = state.getStrokeColor();
        float strokeWidth = state.getStrokeWidth();
        state.setStroke(0x66000000, 1f);
        g2d.strokeRect(0, 0, width(), height());
        state.setStroke(strokeColor, strokeWidth);
    }

    /**
     * Re-declares getTransform as a public override returning the inherited transform, which the
     * transform field reads.
     */
    public static class RotateEffect extends TransformEffect {
        @Override
        public Transform2D getTransform() {
            return super.getTransform();
        }
    }

}
