/*
 * Makes a multistate panel act as a selectable toggle, where each click flips the selected flag.
 * The flag, the group membership and their properties are all held in the ToggleGroup.ItemLink
 * field, and every Toggle method delegates to it. When the link reports a select change,
 * invalidateToggleSelect turns the current selection into the panel state "on" or "off". The link
 * is marked linked only between stage attach and detach, and setup reads an optional group name
 * and an initial selection from config.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;

/**
 * Panel that can be selected with mouse.
 *
 */
public class TogglePanel extends MultistatePanel implements Toggle {

    /**
     * This link is the only holder of selection and group state, so the panel's getters and
     * setters read and write through it and never keep a copy.
     */
    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {

        /** Returns this toggle panel */
        @Override
        public Toggle getOwner() {
            return TogglePanel.this;
        }

        /** On toggle select changed, sets new toggle state */
        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            // Runs after the link's own handling, so the visible state is refreshed from
            // isSelected whenever the link reports a change.
            invalidateToggleSelect();
        }
    };

    public TogglePanel() {
        // A click inverts the current selection through setSelected, so the change goes through
        // the link like any programmatic change.
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {

            @Override
            public void handle(ClickEvent event) {
                setSelected(!isSelected());
            }
        }, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("toggle-group")) {
            // The group is looked up by name among widget bundles and cast; a bundle of another
            // type makes the cast throw ClassCastException.
            ToggleGroup group = (ToggleGroup) Resources.widgetBundle(cfg.getString("toggle-group"));
            setToggleGroup(group);
        }

        boolean selected = false;
        if (cfg.contains("selected")) {
            selected = cfg.getBoolean("selected", false);
        }

        // A selected panel goes through the link, while an unselected one gets its state applied
        // directly, so the panel always leaves setup with "on" or "off" set.
        if (selected) {
            setSelected(selected);
        } else {
            invalidateToggleSelect();
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // Linking happens after the superclass attach, and unlinking in onStageDetach happens
        // before the superclass detach, so the two are mirrored.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    /** @return flag indicates that toggle is selected */
    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    /** Sets selected state of toggle */
    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    /** Returns linked ToggleGroup */
    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    /** Sets new ToggleGroup */
    @Override
    public void setToggleGroup(Group group) {
        toggle.setToggleGroup(group);
    }

    /** @return ToggleGroup property */
    @Override
    public Property<? extends Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    /** @return flag property on selected */
    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    /** On toggle select changed, sets new toggle state */
    protected void invalidateToggleSelect() {
        // Maps the selection flag to the state name, for example true gives "on" and false gives
        // "off".
        setState(isSelected() ? "on" : "off");
    }
}
