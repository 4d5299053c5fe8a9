/*
 * Shows one message panel at a time, chosen by two string properties: a state, which picks a group
 * of panels, and a message, which picks a panel inside that group. `setup` builds the panels from
 * configuration into a state-to-panel map and then applies the configured state. Any change of
 * state or message calls `update`, which swaps the panel shown as this panel's child. A temporary
 * key set by `showTemp` overrides the message until `hideTemp` clears it. When the state changes,
 * the label text of the current message is carried over from the old state's panel to the new one.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Panel for displaying some message
 */
public class MessagePanel extends Panel {

    /**
     * List of possible messages.
     * Any message should term-appropriate key in xml file
     */
    public enum Message {
        WIN_BONUS,
        WIN_FREE_GAMES,
        WIN_MORE_FREE_GAMES,
        PLAYING_FOR_FUN,
        PRESS_SPIN,
        TOUCH_TO_STOP,
        GOOD_LUCK,
        AUTO_SPINS_LEFT,
        AUTO_SPINS_UNTIL_FEATURE,
        AUTOPLAY_STOPPED,
        AUTOPLAY_COMPLETED,
        TURBO_ENABLED,
        TURBO_DISABLED,
        FSB;

        private String title;

        Message() {
            // Each constant's string form is its name in lower case using the root locale, so
            // `AUTO_SPINS_LEFT` gives "auto_spins_left"; this string is the panel key used by
            // `toggle` and `showTemp`.
            this.title = name().toLowerCase(java.util.Locale.ROOT);
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Maps a state name to that state's panels, each keyed by message name; it stays null until
     * `setup` finds a "content" object.
     */
    private Map<String, Map<String, Widget>> content;

    /**
     * When non-null, `update` shows the panel for this key instead of the current message.
     */
    protected String temp;

    /**
     * Current state property
     */
    private StringProperty state = new StringProperty() {
        // Runs before `update`, so the new state's panel already holds the old panel's text when
        // it is added; the copy is skipped if either panel is missing or has no label.
        @Override
        protected void fireChange(String oldValue, String newValue) {
            // sync text on previous and current message panels
            Labeled lblOld = getLabel(getPanel(oldValue, getMessage()));
            Labeled lblNew = getLabel(getPanel(newValue, getMessage()));
            if (lblOld != null && lblNew != null) {
                lblNew.setText(lblOld.getText());
            }
            update();
            super.fireChange(oldValue, newValue);
        }
    };

    /**
     * Current message property
     */
    private StringProperty message = new StringProperty() {
        // Every message change rebuilds the children, so the new message's panel replaces the old
        // one.
        @Override
        protected void invalidate() {
            update();
            super.invalidate();
        }
    };

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Content is built before the state is applied, because `setState` triggers `update`,
        // which reads the content map.
        if (data.isObject("content")) {
            content = setupContent(JMM.toObject(data.get("content")));
        }
        if (data.isValue("state")) {
            setState(data.getString("state"));
        }
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Map<String, Widget>> setupContent(JMObject<JMNode> rawData) {
        Map<String, Map<String, Widget>> content = new HashMap<>();
        // The "#base" entry is a shared template: every other state is merged over a copy of it,
        // so a state that omits "panels" still gets the base panels.
        JMObject<JMNode> base = (JMObject<JMNode>) rawData.get("#base");
        if (base == null) {
            base = new JMBasicObject<>();
        } else {
            base = JMM.toObject(base);
        }
        for (String stateName : rawData.fields()) {
            if (!stateName.equals("#base")) {
                try {
                    JMObject<JMNode> rawState = JMM.toObject(rawData.get(stateName));
                    // The merge is applied to a copy of the base rather than to the base, which is
                    // reused for every later state.
                    JMObject<JMNode> state = JMM.merge(base.copy(), rawState);
                    content.put(stateName, setupPanels(state));
                } catch (Exception e) {
                    error("Can't add state " + stateName, e);
                }
            }
        }
        return content;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Widget> setupPanels(JMObject<JMNode> state) {
        Map<String, Widget> panels = new HashMap<>();
        if (state.isObject("panels")) {
            JMObject<JMNode> rawPanels = JMM.toObject(state.get("panels"));
            for (String panelName : rawPanels.fields()) {
                JMObject<JMNode> rawPanel = JMM.toObject(rawPanels.get(panelName));
                // The "type" string picks the widget class, and the whole panel object is then
                // passed to that widget's own `setup`.
                Widget w = Widgets.createWidget(rawPanel.getString("type"));
                w.setup(rawPanel);
                panels.put(panelName, w);
            }
        }
        return panels;
    }

    public void toggle(Message message) {
        toggle(message.toString());
    }

    public void toggle(Message message, String... args) {
        toggle(message.toString(), args);
    }

    /**
     * Show panel with needed message
     * @param msg - key of panel
     */
    public void toggle(String msg) {
        setMessage(msg);
    }

    /**
     * The text is set before the message switches, so the panel already shows its final text when
     * `update` adds it.
     */
    public void toggle(String text, String... args) {
        updateText(text, args);
        toggle(text);
    }

    public void updateText(String text, String... args) {
        // The same string is used as the panel key and as the `TextMap` key for formatting with
        // `args`; nothing happens if the panel has no label.
        Labeled lbl = getLabel(getPanel(text));
        if (lbl != null) {
            lbl.setText(TextMap.format(text, args));
        }
    }

    public void update() {
        // Children are always cleared first, so a key with no panel in the current state leaves
        // this panel empty.
        removeChildren();
        String key = temp == null ? getMessage() : temp;
        Widget panel = getPanel(key);
        if (panel != null) {
            addChildren(panel);
        }
    }

    public void showTemp(Message message) {
        showTemp(message.toString());
    }

    public void showTemp(String key) {
        temp = key;
        update();
    }

    public void hideTemp() {
        if (temp != null) {
            temp = null;
        }
        update();
    }

    public String getTemp() {
        return temp;
    }

    /**
     * Get message panel by its key
     * @param name of panel, term-appropriate name
     * @return panel depending on key
     */
    public Widget getPanel(String name) {
        // Looks up the name in the current state only.
        return getPanel(getState(), name);
    }

    protected Widget getPanel(String state, String name) {
        // Returns null if content was never built, if the state is unknown, or if the state has no
        // panel with that name.
        if (content != null) {
            Map<String, Widget> s = content.get(state);
            if (s != null) {
                return s.get(name);
            }
        }
        return null;
    }

    public Labeled getCurrentLabel() {
        return getLabel(getPanel(getMessage()));
    }

    /**
     * Accepts the widget itself if it is a label, otherwise its descendant with id "txt" when it
     * is a parent, and null in every other case.
     */
    protected Labeled getLabel(Widget widget) {
        if (widget instanceof Labeled) {
            return (Labeled) widget;
        } else if (widget instanceof ParentWidget) {
            widget = (Widget) ((ParentWidget) widget).lookup("txt");
            if (widget instanceof Labeled) {
                return (Labeled) widget;
            }
        }
        return null;
    }

    // Getters and setters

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
