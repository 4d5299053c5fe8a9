/*
 * A scrollable panel that moves a child pane named "content" by swiping or by a slider whose 0–100
 * value is bound both ways to the swipe controller's scroll percentage. setup reads "orientation"
 * and "adjust-slider" and then, on its first call only, runs init. init finds the named children,
 * builds the swipe controller and passes the orientation to every control. After each nested
 * layout pass, updateSliderLayout hides the bar when the content fits and sizes the knob to the
 * visible fraction. The swipe controller is registered only while the panel is interactive and
 * visible.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.Slider;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.log.Logger;

public class ScrollPanel extends Panel {

    protected Pane content;
    protected Slider slider;
    protected ScrollBar scrollBar;
    protected SwipeController swipeController;

    /**
     * Chooses whether heights or widths are compared when sizing the knob, and is copied to the
     * controller, scroll bar and slider by invalidateOrientation.
     */
    protected Orientation orientation = Orientation.PORTRAIT;
    /**
     * When false, updateSliderLayout returns at once, leaving the bar's visibility and knob size
     * as configured.
     */
    protected boolean adjustSlider = true;

    /**
     * Keeps init to a single run, so later setup calls change only the orientation and flag
     * without building a second swipe controller or adding another value listener.
     */
    protected boolean initialized;

    public ScrollPanel() {
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("orientation")) {
            orientation = Orientation.parse(config.getString("orientation"), orientation);
        }
        if (config.contains("adjust-slider")) {
            adjustSlider = config.getBoolean("adjust-slider", adjustSlider);
        }
        // The config values are read before init, so the invalidateOrientation call at the end of
        // init passes on the configured orientation rather than the default.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        content = (Pane) lookup("content");
        if (content == null) {
            Logger.error("[ScrollPanel] Invalid configuration. Content is not specified");
        }
        slider = (Slider) lookup("slider");
        scrollBar = (ScrollBar) lookup("scroll-bar");
        if (slider == null && scrollBar == null) {
            Logger.error("[ScrollPanel] Invalid configuration. Scroll bar/slider is not specified");
        }
        // With a scroll bar present, its own slider replaces any child named "slider", so the
        // scroll bar wins when both are configured.
        if (scrollBar != null) {
            // scroll-bar variation
            slider = scrollBar.getSlider();
        }
        // A 0–100 range makes the slider value a percentage, on the same scale as the swipe
        // controller's scroll percentage bound to it below.
        slider.setMin(0);
        slider.setMax(100);
        // The controller takes this panel's priority and hit test, so a swipe is judged against
        // the panel's area rather than the content's, which may be larger.
        swipeController = new SwipeController(this, content) {
            @Override
            public int getPriority() {
                return ScrollPanel.this.getPriority();
            }

            @Override
            public boolean hitTest(InteractionEvent event) {
                return ScrollPanel.this.hitTest(event);
            }
        };
        // Dragging the slider scrolls the content and swiping moves the slider; setting 0
        // afterwards starts at the top or left edge.
        swipeController.scrollPctProperty().bindBidirectional(slider.valueProperty());
        swipeController.setScrollPct(0f);
        // Every value change marks a cached rendering stale, unless caching is off, so the panel
        // is redrawn at the new scroll position.
        slider.valueProperty().addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty property) {
                if (getRenderer().getCacheType() != RenderCache.Type.NO) {
                    getRenderer().invalidateCache();
                }
            }
        });
        invalidateOrientation();
    }

    public Pane getContent() {
        return content;
    }

    public Slider getSlider() {
        return slider;
    }

    /**
     * Acts only on a real change, and then updates the children, because the knob axis and swipe
     * direction depend on it.
     */
    public void setOrientation(Orientation orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            invalidateOrientation();
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * A layout is requested because the knob is sized only during layout, in updateSliderLayout.
     */
    public void setAdjustSlider(boolean adjustSlider) {
        if (this.adjustSlider != adjustSlider) {
            this.adjustSlider = adjustSlider;
            requestLayout();
        }
    }

    public boolean isAdjustSlider() {
        return adjustSlider;
    }

    /**
     * The null checks let this run before init, for example from setOrientation, without touching
     * controls that do not exist yet.
     */
    protected void invalidateOrientation() {
        if (swipeController != null) {
            swipeController.setOrientation(getOrientation());
        }
        if (scrollBar != null) {
            scrollBar.setOrientation(getOrientation());
        }
        if (slider != null) {
            slider.setOrientation(getOrientation());
        }
    }

    private void updateSliderLayout() {
        if (!adjustSlider) {
            return;
        }
        float viewSize;
        float contentSize;
        if (getOrientation() == Orientation.PORTRAIT) {
            viewSize = height();
            contentSize = content.height();
        } else {
            viewSize = width();
            contentSize = content.width();
        }
        // Example: a view 300 high over content 600 high gives 0.5, so the bar shows; content 300
        // or shorter gives 1 or more, which hides the bar.
        float ratio = viewSize / contentSize;
        boolean visible = ratio < 1;
        if (scrollBar != null) {
            scrollBar.setVisible(visible);
        } else {
            slider.setVisible(visible);
        }
        if (visible) {
            float knobRatio;
            if (getOrientation() == Orientation.PORTRAIT) {
                // The knob should cover the visible fraction of the track. Portrait, slider 20x200
                // at ratio 0.5: 20 / 100 = 0.2, and the knob becomes 20 / 0.2 = 100 high.
                // Landscape, slider 200x20: 200 * 0.5 / 20 = 5, so a knob 20 high becomes 100
                // wide.
                knobRatio = (slider.width() / (slider.height() * ratio));
            } else {
                knobRatio = slider.width() * ratio / slider.height();
            }
            Float aspectRatio = slider.getKnob().getAspectRatio();
            // Resizing and re-laying out happen only when the stored ratio differs, so a layout
            // pass that changes nothing does not lay out the slider again.
            if (aspectRatio == null || aspectRatio != knobRatio) {
                slider.getKnob().setAspectRatio(knobRatio);
                if (getOrientation() == Orientation.PORTRAIT) {
                    slider.getKnob().resize(slider.getKnob().width(), slider.getKnob().width() / knobRatio);
                } else {
                    slider.getKnob().resize(slider.getKnob().height() * knobRatio, slider.getKnob().height());
                }
                slider.layout();
            }
        } else {
            // With nothing to scroll the value is reset to 0, which through the binding also
            // returns the content to its start.
            slider.setValue(0f);
        }
    }

    /**
     * The null check covers calls made before init has created the controller.
     */
    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        if (swipeController != null) {
            if (isInteractiveAndVisible()) {
                swipeController.register();
            } else {
                swipeController.unregister();
            }
        }
    }

    /**
     * Runs after the nested parents are laid out, so the content size used for the ratio is
     * current.
     */
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        updateSliderLayout();
    }
}
