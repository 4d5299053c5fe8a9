/*
 * Base for debug panel sections that push edited settings into the game. A section is active when
 * it has no enable toggle or the toggle is selected, and allowed while its property is true.
 * applyConfig always saves the fields, then updates the config when active and allowed and
 * restores it otherwise. A change in allowed does the same update or restore, but only for an
 * active section. Every hook is empty here, and subclasses override the ones they need.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.module.debug.ui.widgets.DebugTogglePanel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class ConfigSection extends DebugTogglePanel {

    /**
     * Allowed by default; subclasses can clear it.
     */
    protected BooleanProperty allowedProperty = new BooleanProperty(true);
    protected Toggle toggle;

    public ConfigSection() {
        // May be null, which isActive treats as always active.
        toggle = getEnabledToggle();
        allowedProperty.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // Inactive sections ignore changes to allowed.
                if(isActive())
                    if (property.getValue()) updateConfig();
                    else restoreConfig();
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> obj) {
        super.setup(obj);

    }

    public boolean isActive() {
        return toggle == null || toggle.isSelected();
    }

    protected BooleanProperty getAllowedProperty(){
        return allowedProperty;
    }

    public boolean isAllowed(){
        return getAllowedProperty().getValue();
    }

    public void setAllowed(boolean allowed){
        getAllowedProperty().setValue(allowed);
    }

    public void applyConfig(){

        // Fields are saved before either branch, so widget values are stored even when the config
        // is restored.
        saveFields();
        if(isActive() && isAllowed()) {
            updateConfig();
        } else {
            restoreConfig();
        }

    }

    /**
     * Fills widgets from config; empty here.
     */
    public void initFields() {
    }

    public void updateConfig() {
    }

    public void saveFields() {
    }

    public void restoreConfig() {
    }
}
