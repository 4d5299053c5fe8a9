/*
 * Magnifier debug overlay: applies a ZoomEffect post effect, starting at scale 2, to a 200 by 200
 * area and outlines it. While activated, the registered tracker keeps the overlay centred on the
 * pointer. Up and down key presses change the zoom scale. Activation and deactivation add and
 * remove the tracker in Events and record the state in the active flag.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.ZoomEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Zoomer extends PostEffect {

    boolean active;
    InteractionListener.PointerTracker tracker;

    public Zoomer() {
        super(new ZoomEffect());
        // The cast is valid because the constructor passes in a ZoomEffect; the final local lets
        // the anonymous tracker change the scale of that same effect.
        final ZoomEffect glass = (ZoomEffect) getEffect();
        glass.setScale(2);
        setPivotX(new UnitValue(50f, Unit.PERCENT));
        setPivotY(new UnitValue(50f, Unit.PERCENT));
        setManaged(false);
        resize(200, 200);
        tracker = new InteractionListener.PointerTracker() {
            @Override
            public void onInteractionKey(KeyEvent event) {
                // Non-press actions and any key other than up or down are ignored; each accepted
                // press shifts the scale by 0.1.
                if (event.getAction() != KeyAction.PRESS) return;
                switch (event.getKey()) {
                    case UP: glass.deltaScale(0.1f); break;
                    case DOWN: glass.deltaScale(-0.1f); break;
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
        // The previous stroke settings are restored after the outline so other painting keeps its
        // own colour and width.
        G2DState state = g2d.getState();
        int strokeColor = state.getStrokeColor();
        float strokeWidth = state.getStrokeWidth();
        state.setStroke(0x66000000, 1f);
        g2d.strokeRect(0, 0, width(), height());
        state.setStroke(strokeColor, strokeWidth);
    }

}
