/*
 * Keeps a multistate panel showing the state named after the device orientation, lowercased,
 * whenever content for that name exists. A listener on the stage's orientation property is added
 * at construction and removed in destroy, and setup applies the current orientation once its
 * content is loaded.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;

public class OrientablePanel extends MultistatePanel {

    private final ChangeListener<Orientation> orientationChangeListener = new ChangeListener<Orientation>() {
        @Override
        public void changed(ObservableValue<? extends Orientation> observable, Orientation oldValue, Orientation newValue) {
            switchState(newValue);
        }
    };

    public OrientablePanel() {
        Stage.orientationProperty().addListener(orientationChangeListener);
    }

    private void switchState(Orientation orientation) {
        String newState = orientation.toString().toLowerCase();
        // Skips when already in that state or when no content is keyed by that name, so the
        // configured state stays.
        if (!getState().equals(newState) && getStateContent().containsKey(newState)) {
            setState(newState);
            requestLayout();
        }
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        switchState(Stage.orientation());
    }

    @Override
    public void destroy() {
        super.destroy();
        Stage.orientationProperty().removeListener(orientationChangeListener);
    }
}
