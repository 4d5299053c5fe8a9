/*
 * Wraps one content widget in a vertical swipe container beside a custom scroll bar and keeps the
 * two in step. Changes to the container's size, the content's size or the swipe controller's
 * scroll percentage all run updateScroll. That method shows or hides the bar, sizes the knob and
 * moves the slider to match. Moving the slider writes its value back to the swipe controller as
 * the scroll percentage. Content is set directly or built in setup from the node's
 * "scroll-content" entry.
 */
package com.bralevo.ngm.uicore.module.debug.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.Slider;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class DebugScrollPanel extends Pane {

    private Widget content;
    /**
     * Null until setContent runs; the slider listener checks for it, so slider moves made before
     * content is set do nothing.
     */
    private SwipeController swipeController;

    private SwipePanel container = new SwipePanel(Orientation.PORTRAIT) {
        {
            setLayout(new AnchorLayout());
        }
    };

    private ScrollBar scrollBar = new ScrollBar();
    private Slider scrollSlider;
    private Slider.Knob scrollKnob;

    /**
     * Kept as one shared instance so setContent can detach it from the old content's size property
     * by identity.
     */
    private InvalidationListener scrollUpdateListener;

    public DebugScrollPanel(Region content) {
        this();
        setContent(content);
    }

    public DebugScrollPanel() {
        scrollBar.setPrefWidth(20);
        scrollBar.setMaxHeight(Float.MAX_VALUE);
        scrollBar.setOrientation(Orientation.PORTRAIT);

        scrollSlider = scrollBar.getSlider();
        scrollSlider.setOrientation(Orientation.PORTRAIT);
        scrollSlider.setBackground(new Background(DebugUI.COLOR_DARK));

        scrollKnob = scrollSlider.getKnob();
        scrollKnob.setBackground(new Background(0xFFB7B7B7));
        scrollKnob.setContentBias(Bias.FILLIN);

        HBoxLayout structure = new HBoxLayout();
        structure.setFillHeight(true);
        setLayout(structure);

        // The container grows into all the width left after the fixed 20px scroll bar and its 5px
        // margins.
        HBoxLayout.setMargin(scrollBar, new Insets(5));
        HBoxLayout.setHgrow(container, Priority.ALWAYS);
        HBoxLayout.setHgrow(scrollBar, Priority.NEVER);
        addChildren(container, scrollBar);

        scrollUpdateListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                updateScroll();
            }
        };
        container.sizeProperty().addListener(scrollUpdateListener);

        scrollSlider.valueProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                if (swipeController != null) {
                    swipeController.setScrollPct(scrollSlider.getValue());
                }
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);

        JMObject cc = JMM.toObject(src.get("scroll-content"));
        try {
            // A failure to build or set up the child is passed to error and not rethrown, so setup
            // itself still completes.
            setContent(Widgets.createAndSetupWidget(cc));
        } catch (Exception e) {
            error("Can't add child " + cc, e);
        }
    }

    public void setContent(Widget content) {
        // Content must be non-null, since its size property is used at once. The swipe controller
        // is fetched again after each set, and its scroll percentage also drives updateScroll.
        if (this.content != null) {
            this.content.sizeProperty().removeListener(scrollUpdateListener);
        }
        this.content = content;
        container.removeChildren();
        container.setContent(this.content);

        AnchorLayout.setAnchors(this.content, null, 0F);

        this.content.sizeProperty().addListener(scrollUpdateListener);
        swipeController = container.getSwipeController();
        swipeController.scrollPctProperty().addListener(scrollUpdateListener);
    }

    private void updateScroll() {
        if (content == null) {
            return;
        }
        // k is the visible fraction of the content. A 400px container over 1000px content gives
        // 0.4, which shows the bar with a knob 40% of the bar's height. Over 300px content it
        // gives about 1.33 and hides the bar. With content height 0 the float division yields
        // Infinity or NaN, neither below 1, so the bar is hidden.
        float k = container.height() / content.height();
        if (k < 1) {
            scrollBar.setVisible(true);
            scrollBar.setManaged(true);
        } else {
            scrollBar.setVisible(false);
            scrollBar.setManaged(false);
        }

        scrollKnob.setPrefHeight(scrollBar.height() * k);
        scrollSlider.adjustValue(container.getSwipeController().getScrollPct());
    }
}
