/*
 * Declares the selected state and group membership that a toggle control exposes, each with a
 * bindable property, and the group contract through which the group keeps track of its one
 * selected toggle.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * A control that is selected or not, and may belong to a group in which at most one is selected.
 */
public interface Toggle {

    boolean isSelected();

    void setSelected(boolean selected);

    BooleanProperty selectedProperty();

    Group getToggleGroup();

    void setToggleGroup(Group group);

    Property<? extends Group> toggleGroupProperty();

    /** A group of toggles of which at most one is selected. */
    interface Group {

        void selectToggle(Toggle toggle);

        Toggle getSelectedToggle();

        /** Drops the selection if it is this toggle and the toggle is no longer selected. */
        void clearSelected(Toggle toggle);
    }
}
