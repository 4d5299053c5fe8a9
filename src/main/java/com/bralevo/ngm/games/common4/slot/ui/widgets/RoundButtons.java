/*
 * Keeps a group of child buttons of which at most one is shown, and exposes the shown button's id
 * through a string state property. Setting the state hides the old button and shows the new one. A
 * registered button shown or hidden from outside rewrites the state. The shared localUpdate flag
 * stops each side from re-triggering the other. Buttons are registered on the first setup call
 * only, and every state update is reported to the autotest module.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.DefaultAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.SpinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.StartAnimator;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.HashMap;
import java.util.Map;

public class RoundButtons extends Panel {

    public interface Buttons {
        String SPIN = "spin";
        String STOP = "stop";
        String START = "start";
        String AUTOPLAY_STOP = "autoplay.stop";
        String AUTOPLAY_START = "autoplay.start";
    }

    protected boolean localUpdate;
    protected boolean initialized;
    protected Map<String, Widget> buttons = new HashMap<>();

    protected ObjectProperty<String> state = new ObjectProperty<String>() {
        @Override
        protected void updateValue(String value) {
            // When the value being set equals the one already held, that button is made visible
            // again directly. Every update, repeated or not, then goes to the autotest module.
            if (value != null && value.equals(getValue())) {
                getButton(getValue()).setVisible(true);
            }
            super.updateValue(value);
            SlotAutotestModule.sendButtonsState(value);
        }

        @Override
        protected void fireChange(String oldValue, String newValue) {
            // Visibility is swapped with localUpdate raised, so the listeners added in addButtons
            // ignore it and do not call setState back. For example, going from spin to stop hides
            // spin and shows stop. When a listener set the state, the flag is already up and the
            // widgets are left alone.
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

    @Override
    public boolean isSnapToPixel() {
        return false;
    }

    @Override
    public void setup(JMObject<JMNode> xal) {
        super.setup(xal);
        // The flag makes init run on the first setup only, so buttons and listeners are not
        // registered twice.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        // Buttons are registered before the state is set, so the change to spin finds the spin
        // button and shows it.
        addButtons(Buttons.SPIN, Buttons.STOP, Buttons.START, Buttons.AUTOPLAY_STOP, Buttons.AUTOPLAY_START);
        setState(Buttons.SPIN);
    }

    protected void addButtons(String... ids) {
        for (final String id : ids) {
            // Ids with no matching child are skipped. Found buttons start hidden, and because this
            // happens before the listener is attached, it leaves the state alone.
            final Widget btn = lookup(id);
            if (btn != null) {
                btn.setVisible(false);
                if (btn instanceof RoundButton) {
                    RoundButton rb = (RoundButton) btn;
                    rb.setButtonAnimator(createButtonAnimator(rb));
                }
                // Keeps the state right when code shows or hides a button directly. Showing one
                // hides the current button and makes the new id the state. Hiding any registered
                // button sets the state to null.
                btn.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                    @Override
                    public void invalidated(BooleanProperty property) {
                        if (!localUpdate) {
                            localUpdate = true;
                            if (property.getValue()) {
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
     * Spin gets a SpinAnimator, and start and both autoplay ids get a StartAnimator. Stop, other
     * ids and a null id fall back to DefaultAnimator.
     */
    protected RoundButton.Animator createButtonAnimator(RoundButton button) {
        String id = button.getId();
        if (id != null) {
            if (id.equals(Buttons.SPIN)) {
                return new SpinAnimator(button);
            }
            if (id.equals(Buttons.START) ||
                    id.equals(Buttons.AUTOPLAY_STOP) ||
                    id.equals(Buttons.AUTOPLAY_START)) {
                return new StartAnimator(button);
            }
        }
        return new DefaultAnimator(button);
    }

    /**
     * Null when the state is null or names an id that was never registered.
     */
    public Widget getCurrent() {
        return getButton(getState());
    }

    public Widget getButton(String id) {
        return buttons.get(id);
    }

    /**
     * Null when the id is unregistered or the widget is neither button type.
     */
    public RoundButton.Animator getAnimator(String id) {
        Widget widget = getButton(id);
        if (widget instanceof RoundButton) {
            return ((RoundButton) widget).getButtonAnimator();
        }
        if (widget instanceof TweenRoundButton) {
            return ((TweenRoundButton) widget).getButtonAnimator();
        }
        return null;
    }

    public ObjectProperty<String> stateProperty() {
        return state;
    }

    public String getState() {
        return stateProperty().getValue();
    }

    public void setState(String state) {
        stateProperty().setValue(state);
    }

}
