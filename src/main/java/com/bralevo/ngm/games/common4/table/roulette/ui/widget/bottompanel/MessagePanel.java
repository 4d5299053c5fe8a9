/*
 * Message strip that shows one panel chosen by two string properties: the state and the message
 * id. Setup builds, per state, a map from panel id to widget; each state's config is merged over a
 * shared "#base" entry. A change to either property rebuilds the shown child, and a state change
 * carries the current label's text into the new state's panel. A temporary message, while set,
 * takes the place of the message property. Fade in and out run one animation at a time.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.Map;

public class MessagePanel extends Panel {

    public enum Message {

        PLACE_YOUR_BETS,
        GOOD_LUCK,
        AUTO_SPINS_LEFT,
        AUTO_SPINS_UNTIL_FEATURE,
        AUTOPLAY_STOPPED,
        AUTOPLAY_COMPLETED,
        COMPLETING_LAST_SPIN;

        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_STATE = "state";
    /**
     * Read from the setup data; when absent, toggleDuration keeps its default of 500.
     */
    protected static final String KEY_TOGGLE_DURATION = "winPanelToggleDuration";
    protected static final int DEF_TOGGLE_DURATION = 500;

    /**
     * Keyed first by state id, then by panel id; null until setup finds a "content" object.
     */
    protected Map<String, Map<String, Widget>> content;
    protected int toggleDuration = DEF_TOGGLE_DURATION;


    protected Animation currentAnimation;
    protected final StringProperty state = new StringProperty() {
        @Override
        protected void fireChange(String prevValue, String newValue) {
            // Both labels belong to the current message id, looked up in the old and new states.
            final Labeled currentTxt = getLabel(getPanel(prevValue, getMessage()));
            final Labeled newTxt = getLabel(getPanel(newValue, getMessage()));
            // Copying the text keeps formatted arguments, such as a spin count, when the state
            // changes.
            if (currentTxt != null && newTxt != null) {
                newTxt.setText(currentTxt.getText());
            }

            update();

            super.fireChange(prevValue, newValue);
        }
    };
    /**
     * Rebuilds on invalidation, so a new message id swaps the shown panel at once.
     */
    protected final StringProperty message = new StringProperty() {
        @Override
        protected void invalidate() {
            update();
            super.invalidate();
        }
    };
    /**
     * When not null, this id is shown instead of the message property.
     */
    protected String temp;


    @Override
    public void setup(JMObject<JMNode> data) {

        super.setup(data);

        if (data.isObject(KEY_CONTENT)) {
            content = setupContent(JMM.toObject(data.get(KEY_CONTENT)));
        }

        if (data.isValue(KEY_STATE)) {
            // Set after content is built so the state's change handler can already find panels.
            setState(data.getString(KEY_STATE));
        }

        if (data.contains(KEY_TOGGLE_DURATION)) {
            toggleDuration = data.getInt(KEY_TOGGLE_DURATION);
        }
    }

    protected Map<String, Map<String, Widget>> setupContent(JMObject<JMNode> data) {
        final Map<String, Map<String, Widget>> result = new HashMap<>();

        // Without "#base", each state is built from its own entry merged over an empty object.
        JMObject<JMNode> base = ((JMObject<JMNode>) data.get("#base"));
        if (base == null) {
            base = new JMBasicObject<>();
        } else {
            base = JMM.toObject(base);
        }

        for (String key : data.fields()) {
            if ("#base".equals(key)) {
                continue;
            }

            try {
                // The base is copied for each state, so merging one state does not change what the
                // next one inherits.
                JMObject<JMNode> source = JMM.merge(base.copy(), JMM.toObject(data.get(key)));
                result.put(key, setupPanels(source));
            } catch (Exception e) {
                // A failing state is logged and left out; the other states still load.
                error("Can't add state " + key, e);
            }
        }

        return result;
    }

    protected Map<String, Widget> setupPanels(JMObject<JMNode> data) {
        final Map<String, Widget> result = new HashMap<>();

        if (data.isObject("panels")) {
            JMObject<JMNode> panels = JMM.toObject(data.get("panels"));
            for (String key : panels.fields()) {
                JMObject<JMNode> panel = JMM.toObject(panels.get(key));
                // Each panel entry must name a widget "type"; the widget then configures itself
                // from that same entry.
                Widget w = Widgets.createWidget(panel.getString("type"));
                w.setup(panel);
                result.put(key, w);
            }
        }

        return result;
    }

    public void show(final Runnable endAction) {
        animate(true, endAction);
    }

    public void hide(final Runnable endAction) {
        animate(false, endAction);
    }

    /**
     * Any running fade is stopped first, so only the newest fade is kept in currentAnimation.
     */
    protected void animate(boolean show, final Runnable endAction) {
        stopAnimations();
        final String animationName = show ? "message.fade_in" : "message.fade_out";
        currentAnimation = Resources.getAnimation(animationName).createAnimation(MessagePanel.this);
        if (endAction != null) {
            currentAnimation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
        }
        currentAnimation.start();
    }

    protected void stopAnimations() {
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }
    }

    public void toggle(Message id) {
        toggle(id.id());
    }

    public void toggle(Message id, String... arguments) {
        toggle(id.id(), arguments);
    }

    public void toggle(String id) {
        setMessage(id);
    }

    /**
     * The text is set before the switch, so the panel already holds the formatted text when it is
     * shown.
     */
    public void toggle(String id, String... arguments) {
        updateText(id, arguments);
        toggle(id);
    }

    /**
     * Looks the panel up in the current state only; nothing changes if it has no label.
     */
    public void updateText(final String panelId, String ... arguments) {
        final Labeled currentTxt = getLabel(getPanel(panelId));
        if (currentTxt != null) {
            currentTxt.setText(TextMap.format(panelId, arguments));
        }
    }

    /**
     * Leaves the strip empty when no panel exists for the chosen id in the current state.
     */
    public void update() {
        removeChildren();

        Widget panel = getPanel(temp == null ? getMessage() : temp);
        if (panel != null) {
            addChildren(panel);
        }
    }

    public void showTemp(Message id) {
        showTemp(id.id());
    }

    public void showTemp(String id) {
        temp = id;
        update();
    }

    /**
     * Always rebuilds, so the normal message returns even when no temporary one was set.
     */
    public void hideTemp() {
        if (temp != null) {
            temp = null;
        }

        update();
    }

    public String getTemp() {
        return temp;
    }

    public Widget getPanel(String id) {
        return getPanel(getState(), id);
    }

    /**
     * Null when content was not set up, the state is unknown or the id has no panel.
     */
    protected Widget getPanel(String state, String id) {
        if (content == null) {
            return null;
        }

        Map<String, Widget> stateContent = content.get(state);
        if (stateContent == null) {
            return null;
        }

        return stateContent.get(id);
    }

    public Labeled getCurrentLabel() {
        return getLabel(getPanel(getMessage()));
    }

    /**
     * Accepts a Labeled panel itself, or a parent whose child "txt" is Labeled; otherwise null.
     */
    protected Labeled getLabel(Widget panel) {
        if (panel instanceof Labeled) {
            return (Labeled) panel;
        }

        if (panel instanceof ParentWidget) {
            Widget txt = ((ParentWidget) panel).lookup("txt");
            if (txt instanceof Labeled) {
                return (Labeled) txt;
            }
        }

        return null;
    }

    public StringProperty stateProperty() {
        return state;
    }

    public void setState(String state) {
        stateProperty().setValue(state);
    }

    public String getState() {
        return stateProperty().getValue();
    }

    public StringProperty messageProperty() {
        return message;
    }

    public void setMessage(String message) {
        messageProperty().setValue(message);
    }

    public String getMessage() {
        return messageProperty().getValue();
    }
}
