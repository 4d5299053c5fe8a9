/*
 * Check box with ON/OFF state that flips on a tap or follows a horizontal drag. A press that hits
 * the control records its x, a move marks a drag and stores the shift from that x. On release, a
 * tap toggles the state, while a drag checks it when the dragged switch position exceeds half of
 * maxSwitchX. setChecked fires an ActionEvent only when withAction is true and the state really
 * changes. Slices per State sit in stateSlices, and paint only calls the base paint.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.EnumMap;
import java.util.Map;

public class CheckBox extends Control {

    protected Map<State, Slice> stateSlices = new EnumMap<>(State.class);

    private State checkedState = State.OFF;

    private float startDragX;

    /**
     * Set only by the three-slice constructor; with the no-arg constructor it stays 0.
     */
    private int maxSwitchX;

    private float shiftX;

    private boolean isDrag;

    private static final int MIN_SWITCH_X = 0;

    public CheckBox() {
        setDebug(true);
    }

    public CheckBox(Slice defaultState, Slice onState, Slice offState) {
        stateSlices.put(State.ON, onState);
        stateSlices.put(State.OFF, offState);
        stateSlices.put(State.ENABLED, defaultState);
        // Uses width() at construction time, minus the default slice width.
        maxSwitchX = (int) (width() - defaultState.width());
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
    }

    protected void setupStateSlice(String slice, State state) {
        // Lowercases the state name with Locale.ROOT so the id does not depend on the device
        // locale; a missing slice leaves the current entry untouched.
        String stateId = Resources.stateId(slice, state.name().toLowerCase(java.util.Locale.ROOT));
        if (Resources.hasSlice(stateId)) {
            setSlice(state, Resources.slice(stateId));
        }
    }

    public boolean isChecked() {
        return checkedState == State.ON;
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionMove(InteractionEvent e) {
        if (isEnabled()) {
            isDrag = true;
            shiftX = e.x() - startDragX;
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        if (isEnabled()) {
            if (isDrag) {
                // Example: maxSwitchX 40, unchecked, drag +25 gives switchX 25 > 20, so checked.
                // With maxSwitchX 0 the result is clamped to 0 and a drag always unchecks.
                setChecked(getNewSwitchX() > maxSwitchX / 2);
            } else {
                setChecked(!isChecked());
            }
            // Reset so the next release without movement counts as a tap.
            isDrag = false;
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        if (isEnabled() && hitTest(e)) {
            startDragX = e.x();
        }
    }

    public void setChecked(boolean value) {
        setChecked(value, true);
    }

    public void setChecked(boolean value, boolean withAction) {
        boolean wasChecked = isChecked();

        if (value) {
            checkedState = State.ON;
        } else {
            checkedState = State.OFF;
        }

        if (withAction && value != wasChecked) {
            fireEvent(new ActionEvent());
        }
    }

    public void setSlice(State state, Slice slice) {
        stateSlices.put(state, slice);
    }

    private int getNewSwitchX() {
        boolean checked = isChecked();
        // The switch starts from the side of the current state before the drag shift is added and
        // clamped to 0..maxSwitchX.
        int switchX = checked ? maxSwitchX : MIN_SWITCH_X;
        if (isDrag) {
            switchX += (int) shiftX;
            if (switchX > maxSwitchX) {
                switchX = maxSwitchX;
            }
            if (switchX < MIN_SWITCH_X) {
                switchX = MIN_SWITCH_X;
            }
        }
        return switchX;
    }

    @Override
    public void paint(G2D g) {

        super.paint(g);
    }

    /**
     * Returns true unconditionally, so the isEnabled guards in the interaction handlers always
     * pass.
     */
    public boolean isEnabled() {
        return true;
    }

    private enum State {
        ENABLED, DISABLED, ON, OFF
    }

}
