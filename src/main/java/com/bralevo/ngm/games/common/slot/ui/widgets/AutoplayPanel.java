/*
 * Drives the autoplay spin-count panel: on the first layout pass it looks up its four child
 * widgets by id and caches them in enum order, and a listener on the slider's index keeps the
 * value label in step with the selection. A slider value of -1 swaps the numeric label for the
 * until-feature widget. In landscape the panel's offset comes from its expanded state, direction
 * and reverse flag, and other orientations defer to the parent.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.project.SlotText;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.List;

public class AutoplayPanel extends ControlsPanel {
    /**
     * Filled once by configureControls in Control declaration order, so each widget sits at its
     * constant's ordinal.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);
    
    @Override
    public void init() {
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getAutoplayDuration();
        getSlider().indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty o) {
                updateValue();
            }
        });
        updateValue();
    }

    @Override
    protected float configureControls() {
        // Lookup runs only on the first call, and later layout passes reuse the cached widgets.
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }
        return get(Control.SELECTOR_CONTAINER).getAspectRatio();
    }

    public void updateValue() {
        // -1 marks the until-feature entry. A value of 25 shows the auto_spins_select text built
        // from 25, while -1 hides that label and shows the until-feature widget instead.
        boolean untilFeature = getSlider().getValue() == -1;
        get(Control.SELECTOR_VALUE).setVisible(!untilFeature);
        get(Control.SELECTOR_UNTIL_FEATURE).setVisible(untilFeature);
        if (!untilFeature) {
            ((Labeled) get(Control.SELECTOR_VALUE)).setText(SlotText.format("auto_spins_select", getSlider().getValue().toString()));
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // When collapsed, the panel is moved one width to the left or right, and reverse adds
            // one more width. Collapsed, left and reversed gives -w + w = 0, and expanded without
            // reverse also gives 0.
            float sign = isExpanded() ?
                    0 : getDir().isLeft() ? -1 : 1;
            return new Point2D(sign * width() + (isReverse() ? width() : 0), 0);
        } else {
            return super.getCurrentPos();
        }
    }
    
    public AutoplaySlider getSlider() {
        return (AutoplaySlider) get(Control.SELECTOR);
    }

    public int getValue() {
        return getSlider().getValue();
    }
    
    /**
     * Unchecked cast to the caller's expected type. If configureControls has not filled the list
     * yet, ArrayList.get throws IndexOutOfBoundsException.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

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
}
