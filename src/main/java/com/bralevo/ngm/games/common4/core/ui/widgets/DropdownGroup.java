/*
 * A toggle group that, whenever its selected toggle changes, disables every other member while one
 * is selected and re-enables them all when none is.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;

/**
 * Group of {@link Toggle}s in which,
 * if one Dropdown is selected, each other will be disabled.
 */
public class DropdownGroup extends ToggleGroup {

    public DropdownGroup() {

        selectedToggleProperty().addListener(new InvalidationListener<ObjectProperty<Toggle>>() {
            @Override
            public void invalidated(ObjectProperty<Toggle> property) {
                for (Toggle toggle : getToggles()) {
                    ((Widget)toggle).setDisabled(property.getValue() != null && toggle != property.getValue());
                }
            }
        });
    }
}
