/*
 * Autoplay selector panel that shows the number of spins picked on a slider, or an until-feature
 * label when the slider value is -1. configureControls fills the control list once, in enum order,
 * and get reads it back by ordinal, so get needs configureControls to have run first. init takes
 * the duration from the animations config and refreshes the label on every change of the slider
 * index.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.List;

public class AutoplayPanel extends AbstractAutoplayPanel {

    /**
     * Filled in Control order, so each entry's index equals its control's ordinal.
     */
    private List<Widget> controls;

    public enum Control {
        SELECTOR_CONTAINER("selector.container"),
        SELECTOR("selector"),
        SELECTOR_VALUE("selector.value"),
        SELECTOR_UNTIL_FEATURE("selector.until_feature");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public AutoplayPanel() {
        controls = new ArrayList<>(Control.values().length);
        setShowMinimized(false);
    }

    @Override
    public void init() {
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getAutoplayDuration();

        getSlider().indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                updateValue();
            }
        });
        updateValue();
    }

    @Override
    protected float configureControls() {
        // Looks the widgets up only on the first call; later calls reuse them and just return the
        // container's aspect ratio.
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }
        return get(Control.SELECTOR_CONTAINER).getAspectRatio();
    }

    public void updateValue() {
        // -1 stands for "until feature"
        boolean untilFeature = getSlider().getValue() == -1;
        get(Control.SELECTOR_VALUE).setVisible(!untilFeature);
        get(Control.SELECTOR_UNTIL_FEATURE).setVisible(untilFeature);
        // The spin-count text is formatted only when a count is shown.
        if (!untilFeature) {
            ((Labeled) get(Control.SELECTOR_VALUE)).setText(SlotText.format("auto_spins_select", getSlider().getValue().toString()));
        }
    }

    public AutoplaySlider getSlider() {
        return get(Control.SELECTOR);
    }

    @Override
    public int getValue() {
        return getSlider().getValue();
    }

    @Override
    public void setValue(int value) {
        // Selects by value, not by index. With values 10, 25, 50 and -1, setValue(25) picks index
        // 1, while a value not in the list, such as 30, leaves the slider unchanged.
        int index = getSlider().getValues().indexOf(value);
        if (index >= 0) {
            getSlider().setIndex(index);
        }
    }

    public <T extends Widget> T get(Control control) {
        // Unchecked cast to whatever widget type the caller expects, so a wrong type fails only
        // where the caller uses it.
        return (T) controls.get(control.ordinal());
    }
}
