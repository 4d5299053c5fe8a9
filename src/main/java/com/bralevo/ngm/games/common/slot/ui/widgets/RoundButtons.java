/*
 * Keeps at most one of the central round buttons (spin, stop, start, autoplay stop) visible and
 * exposes which one as a string state. Setting the state hides the old button and shows the new
 * one, and showing or hiding a button directly updates the state in turn. The `localUpdate` flag
 * breaks this two-way loop so that each path does not re-trigger the other. Each button that is a
 * `RoundButton` gets an animator chosen by its id, and every state value is reported to the
 * autotest module.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.DefaultAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.SpinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.StartAnimator;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.HashMap;
import java.util.Map;

public class RoundButtons extends Panel {

    /**
     * These ids are both the child ids looked up in this panel and the state values.
     */
    public interface Buttons {
        String SPIN = "spin";
        String STOP = "stop";
        String START = "start";
        String AUTOPLAY_STOP = "autoplay.stop";
    }

    protected Map<String, Widget> buttons = new HashMap<>();
    protected boolean initialized;
    /**
     * True while one side of the visibility-to-state sync is running, so the other side's listener
     * does nothing.
     */
    protected boolean localUpdate;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Buttons and listeners are set up only once, even if `setup` is called again.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    private void init() {
        addButtons(Buttons.SPIN, Buttons.STOP, Buttons.START, Buttons.AUTOPLAY_STOP);
        toggle(Buttons.SPIN);
    }

    protected void addButtons(String ... ids) {
        for (final String id : ids) {
            // Ids with no matching child are skipped; every button found starts hidden until
            // `toggle` shows spin.
            final Widget btn = (Widget) lookup(id);
            if (btn != null) {
                btn.setVisible(false);
                if (btn instanceof RoundButton) {
                    RoundButton b = (RoundButton) btn;
                    b.setButtonAnimator(createButtonAnimator(b));
                }
                // When a button is shown by other code, the current button is hidden and the state
                // becomes this button's id. When it is hidden, the state becomes null. For
                // example, while spin is current, showing stop hides spin and sets the state to
                // "stop", and the state's `fireChange` then leaves visibility alone.
                btn.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                    @Override
                    public void invalidated(BooleanProperty prop) {
                        if (!localUpdate) {
                            localUpdate = true;
                            if (prop.getValue()) {
                                Widget current = getCurrent();
                                if (current != null) {
                                    current.setVisible(false);
                                }
                                setState(btn.getId());
                            } else {
                                setState(null);
                            }
                            localUpdate = false;
                        }
                    }
                });
                buttons.put(id, btn);
            }
        }
    }

    /**
     * Spin gets the spin animator, start and autoplay stop share the start animator, and every
     * other button, including one with no id, gets the default animator.
     */
    protected RoundButton.Animator createButtonAnimator(RoundButton btn) {
        String id = btn.getId();
        if (id != null) {
            if (id.equals(Buttons.SPIN)) {
                return new SpinAnimator(btn);
            } else if (id.equals(Buttons.START) || id.equals(Buttons.AUTOPLAY_STOP)) {
                return new StartAnimator(btn);
            }
        }
        return new DefaultAnimator(btn);
    }

    public Widget getCurrent() {
        return getButton(getState());
    }

    public Widget getButton(String id) {
        return buttons.get(id);
    }

    /**
     * Returns null when the id is unknown or the button is not a `RoundButton`.
     */
    public RoundButton.Animator getAnimator(String id) {
        Widget btn = getButton(id);
        if (btn instanceof RoundButton) {
            RoundButton rb = (RoundButton) btn;
            return rb.getButtonAnimator();
        }
        return null;
    }

    public void toggle(String msg) {
        setState(msg);
    }

    protected ObjectProperty<String> state = new ObjectProperty<String>() {
        @Override
        protected void updateValue(String newValue) {
            // Setting the same value again re-shows that button, because no change is fired for an
            // unchanged value.
            if (newValue != null && newValue.equals(getValue())) {
                getButton(getValue()).setVisible(true);
            }
            super.updateValue(newValue);
            // Every value that is set is reported, including null and repeated values.
            SlotAutotestModule.sendButtonsState(newValue);
        }

        @Override
        protected void fireChange(String oldValue, String newValue) {
            // Skipped when the change came from a button's visibility listener, since that
            // listener has already set visibility; otherwise the old button is hidden and the new
            // one shown under the guard.
            if (!localUpdate) {
                localUpdate = true;
                if (oldValue != null) {
                    getButton(oldValue).setVisible(false);
                }
                if (newValue != null) {
                    getButton(newValue).setVisible(true);
                }
                localUpdate = false;
            }
            super.fireChange(oldValue, newValue);
        }
    };

    public ObjectProperty<String> stateProperty() {
        return state;
    }

    public String getState() {
        return stateProperty().getValue();
    }

    public void setState(String current) {
        stateProperty().setValue(current);
    }

    /**
     * Snapping to pixels is turned off for this panel.
     */
    @Override
    public boolean isSnapToPixel() {
        return false;
    }
}
