package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A modal popup caches its controls when setup first runs and shows text with a close button. show
 * optionally replaces the text, installs a close action that hides the popup and then calls the
 * caller's handler, and makes the popup visible.
 */
public class InfoPopup extends PopupPanel {
    private boolean initialized;

    /**
     * Indexed by Control.ordinal, sized to the number of controls.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        setModal(true);
        setPropagative(false);

        for (Control control : Control.values()) {
            // Lookups are added in enum order, so get can index by ordinal; a missing child is
            // stored as null.
            controls.add((Widget) lookup(control.getId()));
        }
    }

    public void show(Handler<ActionEvent> close) {
        show(null, close);
    }

    public void show(String text, final Handler<ActionEvent> close) {

        // Null text leaves the previous text in place.
        if (text != null) {
            ((Label) get(Control.TEXT)).setText(text);
        }

        get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Each show replaces the close handler, and the popup is hidden before the
                // callback runs.
                setVisible(false);
                if (close != null) {
                    close.handle(event);
                }
            }
        });
        setVisible(true);
    }

    public <T extends Widget> T get(Control control) {
        // The cast is unchecked; the caller's type must match the child.
        return (T) controls.get(control.ordinal());
    }

    public enum Control {

        /**
         * The string is the id used to look up the child.
         */
        TEXT("text"),
        BUTTON_CLOSE("button.close");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
