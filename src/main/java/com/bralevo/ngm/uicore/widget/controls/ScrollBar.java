/*
 * Builds a scroll bar from a Slider placed between two ImageButtons in an inner ControlsPane; the
 * min button decrements the slider and the max button increments it. Orientation lives in a plain
 * field mirrored by a lazily created property. Every change reaches invalidateOrientation, which
 * re-runs layoutChildren. Layout sizes the pane to the bar and lines the three controls up in a
 * row for landscape or a column for portrait. Config can set the orientation and pass sub-objects
 * to the slider and to each button.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

public class ScrollBar extends Control {

    private ControlsPane controlsPane;
    private Orientation orientation;
    /**
     * Created only on the first orientationProperty call; until then orientation is held in the
     * field alone.
     */
    private ObjectProperty<Orientation> orientationProperty;

    public ScrollBar() {
        // Orientation is assigned before the pane exists, without calling invalidateOrientation,
        // so no layout runs on a missing pane.
        this.orientation = Orientation.LANDSCAPE;
        this.controlsPane = new ControlsPane();
        addChildren(controlsPane);
    }

    public ScrollBar(Orientation orientation) {
        // this() must run first so the pane exists when setOrientation lays it out.
        this();
        setOrientation(orientation);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("orientation")) {
            // Orientation.parse is given LANDSCAPE as its fallback value.
            setOrientation(Orientation.parse(config.getString("orientation"), Orientation.LANDSCAPE));
        }

        if (config.contains("slider")) {
            // Each sub-object is handed to the matching child as its own config.
            controlsPane.getSlider().setup(JMM.toObject(config.get("slider")));
        }

        if (config.contains("button-min")) {
            controlsPane.getButtonMin().setup(JMM.toObject(config.get("button-min")));
        }

        if (config.contains("button-max")) {
            controlsPane.getButtonMax().setup(JMM.toObject(config.get("button-max")));
        }
    }

    //======== Logic ========

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The pane always fills the bar and is laid out right away rather than on a later pass.
        controlsPane.resize(width(), height());
        controlsPane.layoutChildren();
    }

    //======== Accessors ========


    /**
     * Specifies the ScrollBar orientation.
     * @return the orientation property.
     *
     * @see com.bralevo.ui.device.Orientation
     */
    public ObjectProperty<Orientation> orientationProperty() {
        if (orientationProperty == null) {
            // The override copies the new value into the field before super.invalidate(), so
            // getOrientation is already current for anything that runs from there, and then
            // relayouts.
            orientationProperty = new ObjectProperty<Orientation>(orientation) {
                @Override
                protected void invalidate() {
                    orientation = getValue();
                    super.invalidate();
                    invalidateOrientation();
                }
            };
        }
        return orientationProperty;
    }

    protected void invalidateOrientation() {
        layoutChildren();
    }

    /**
     * Sets the ScrollBar's orientation.
     * @param orientation the ScrollBar's orientation
     *
     * @see com.bralevo.ui.device.Orientation
     */
    public void setOrientation(Orientation orientation) {
        // Once the property exists, changes go through it so its listeners are notified; otherwise
        // the field is updated and layout rerun directly.
        if (orientationProperty != null) {
            orientationProperty.setValue(orientation);
        } else {
            this.orientation = orientation;
            invalidateOrientation();
        }
    }

    /**
     * Returns the ScrollBar's orientation.
     * @return the ScrollBar's orientation instance.
     *
     * @see com.bralevo.ui.device.Orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }

    public Slider getSlider() {
        return controlsPane.getSlider();
    }

    public ImageButton getButtonMin() {
        return controlsPane.getButtonMin();
    }

    public ImageButton getButtonMax() {
        return controlsPane.getButtonMax();
    }

    protected ControlsPane getControlsPane() {
        return controlsPane;
    }

    /**
     * Inner pane owning the three controls; it reads orientation from the enclosing bar on each
     * layout.
     */
    protected class ControlsPane extends Region {

        Slider slider;
        ImageButton buttonMin;
        ImageButton buttonMax;


        protected ControlsPane() {
            slider = new Slider();

            buttonMin = new ImageButton();
            buttonMin.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    slider.decrement();
                }
            });

            buttonMax = new ImageButton();
            buttonMax.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    slider.increment();
                }
            });
            addChildren(slider, buttonMin, buttonMax);
        }

        @Override
        protected void layoutChildren() {
            super.layoutChildren();
            float w = width();
            float h = height();

            boolean portrait = ScrollBar.this.getOrientation() == Orientation.PORTRAIT;
            boolean landscape = !portrait;

            // Both buttons are sized in the full pane area, with the portrait and landscape flags
            // passed as the two booleans.
            Layout.resizeInArea(buttonMin, isSnapToPixel(), w, h, Insets.EMPTY, portrait, landscape, false);
            Layout.resizeInArea(buttonMax, isSnapToPixel(), w, h, Insets.EMPTY, portrait, landscape, false);

            float dminx, dminy, dmaxx, dmaxy;
            if (ScrollBar.this.getOrientation() == Orientation.LANDSCAPE) {
                // E.g. width 200 with 20-wide buttons gives a 160-wide slider at x 20, buttonMin
                // at x 0 and buttonMax at x 180.
                slider.resize(w - buttonMin.width() - buttonMax.width(), h);
                slider.relocate(buttonMin.width(), 0);
                dminx = 0;
                dminy = 0;
                dmaxx = buttonMin.width() + slider.width();
                dmaxy = 0;
            } else {
                // Portrait mirrors landscape along y: the slider fills the height between the
                // buttons, and buttonMax sits below it.
                slider.resize(w, h - buttonMin.height() - buttonMax.height());
                slider.relocate(0, buttonMin.height());
                dminx = 0;
                dminy = 0;
                dmaxx = 0;
                dmaxy = buttonMin.height() + slider.height();
            }

            buttonMin.relocate(dminx, dminy);
            buttonMax.relocate(dmaxx, dmaxy);


            // Invalidates the pane's cache after the children move.
            invalidateCache();
        }

        protected ImageButton getButtonMin() {
            return buttonMin;
        }

        protected ImageButton getButtonMax() {
            return buttonMax;
        }

        protected Slider getSlider() {
            return slider;
        }
    }

}
