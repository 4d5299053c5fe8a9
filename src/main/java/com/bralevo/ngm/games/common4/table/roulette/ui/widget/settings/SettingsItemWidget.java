/*
 * Panel that pairs a slide switcher with an optional name label, both found by id among its
 * children during setup. The switcher's selected state can be read as a property or kept in step
 * with an outside boolean property through a two-way binding. setup must run before any accessor,
 * because the switcher field is only assigned there.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

public class SettingsItemWidget extends Panel {

    protected static final String PROP_LABEL = "label_text";

    protected SlideSwitcher slideSwitcher;

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);

        slideSwitcher = (SlideSwitcher) lookup("switcher");

        // The label is only looked up and filled when the props carry a label_text entry;
        // otherwise the settings_name child keeps whatever text it already had.
        if (props.contains(PROP_LABEL)) {
            Label label = (Label) lookup("settings_name");
            label.setText(props.getString(PROP_LABEL));
        }
    }

    public SlideSwitcher getSwitcher() {
        return slideSwitcher;
    }

    public BooleanProperty getSwitcherProperty() {
        return slideSwitcher.selectedProperty();
    }

    /**
     * The binding is two-way, so a change on either the switcher or the given property updates the
     * other; call unbindProperty with the same property to detach them.
     */
    public void bindProperty(Property<Boolean> property) {
        slideSwitcher.selectedProperty().bindBidirectional(property);
    }

    public void unbindProperty(Property<Boolean> property) {
        slideSwitcher.selectedProperty().unbindBidirectional(property);
    }
}
