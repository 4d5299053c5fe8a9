/*
 * Base for debug-panel sections that apply or roll back a group of game settings. applyConfig
 * first lets a subclass read its widgets through saveFields. It then calls updateConfig when the
 * section is active and allowed, and restoreConfig otherwise. All four hooks are empty here.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugTogglePanel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class ConfigSection extends DebugTogglePanel {

    protected BooleanProperty allowedProperty = new BooleanProperty(true);

    protected Toggle toggle = getEnabledToggle();

    public ConfigSection() {
        // Changing the allowed flag applies or restores at once, but only while the section is
        // active; an inactive section is left as it is.
        allowedProperty.addListener( new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty obs) {
                if (isActive()) {
                    if (obs.getValue())
                        updateConfig();
                    else
                        restoreConfig();
                }
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
    }

    public boolean isActive() {
        // A section without an enable toggle counts as active.
        return toggle == null || toggle.isSelected();
    }

    protected BooleanProperty getAllowedProperty() {
        return allowedProperty;
    }

    public boolean isAllowed() {
        return getAllowedProperty().getValue();
    }

    public void setAllowed(boolean allowed) {
        getAllowedProperty().setValue(allowed);
    }

    public void applyConfig() {
        saveFields();
        if (isActive() && isAllowed()) {
            updateConfig();
        } else {
            restoreConfig();
        }
    }

    public void initFields() {}

    public void saveFields() {}

    public void updateConfig() {}

    public void restoreConfig() {}
}
