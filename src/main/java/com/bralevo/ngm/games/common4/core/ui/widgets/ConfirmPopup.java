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
 * Modal yes/no popup; the controls are located by id on each setup.
 */
public class ConfirmPopup extends PopupPanel {

    public enum Control {
        TEXT("text"), BUTTON_NO("button.no"), BUTTON_YES("button.yes"), LABEL_NO("label.no"), LABEL_YES("label.yes");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Indexed by Control ordinal, so the order of the enum has to match the order in which setup
     * adds the lookups.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        // this panel is always modal and not propagative
        setModal(true);
        setPropagative(false);

        controls.clear();
        for (Control c : Control.values()) {
            // Each setup rebuilds this list, so get returns the latest lookups.
            controls.add(lookup(c.getId()));
        }
    }

    /**
     * @param text if null do not change text
     * @param okHandler if null the yes button only hides the popup
     * @param cancelHandler if null the no button only hides the popup
     */
    public void show(String text, final Handler<ActionEvent> okHandler, final Handler<ActionEvent> cancelHandler) {
        if (text != null) {
            ((Label)get(Control.TEXT)).setText(text);
        }
        get(Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The popup hides before the callback runs, so a callback can call show again.
                setVisible(false);
                if (okHandler != null) {
                    okHandler.handle(event);
                }
            }
        });
        get(Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (cancelHandler != null) {
                    cancelHandler.handle(event);
                }
            }
        });
        setVisible(true);
    }

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control c) {
        return (T) controls.get(c.ordinal());
    }

}
