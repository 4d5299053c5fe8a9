/*
 * Places a child named "slider" inside an anchor panel whose anchors are relative, so they act as
 * percentages. The slider's length is a 0-1 share of the track and its placement a 0-1 position.
 * The orientation picks which pair of anchors receives the computed offsets.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

@Deprecated
public class ScrollBar extends AnchorPanel {

    protected float sliderRatio;
    protected float sliderPos;

    protected Orientation orientation;
    protected Widget slider;

    public ScrollBar() {
        getLayout().setRelative(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        slider = (Widget) lookup("slider");
        // Missing values default to a slider that fills the track, at position 0.
        setSliderRatio(cfg.getFloat("sliderRation", 1f));
        setSliderPos(cfg.getFloat("sliderPos", 0f));
    }

    public float getSliderRatio() {
        return sliderRatio;
    }

    /**
     * Clamps to 0-1, for example 1.4 becomes 1.
     */
    public void setSliderRatio(float sliderRatio) {
        if (sliderRatio < 0) {
            sliderRatio = 0;
        } else if (sliderRatio > 1) {
            sliderRatio = 1;
        }
        this.sliderRatio = sliderRatio;
        update();
    }

    public float getSliderPos() {
        return sliderPos;
    }

    public void setSliderPos(float sliderPosition) {
        if (sliderPosition < 0) {
            sliderPosition = 0;
        } else if (sliderPosition > 1) {
            sliderPosition = 1;
        }
        this.sliderPos = sliderPosition;
        update();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        update();
    }

    protected void update() {
        // Example: ratio 0.25 and pos 0.5 give ratio 25, left (100-25)*0.5 = 37.5 and right
        // 100-37.5-25 = 37.5, which centres the slider; pos 0 puts it at one end and pos 1 at the
        // other. Clamping both inputs keeps left and right within 0-100.
        float ratio = sliderRatio * 100; // %
        float left = (100 - ratio) * sliderPos;
        float right = 100 - left - ratio;
        if (orientation == Orientation.PORTRAIT) {
            AnchorLayout.setAnchors(slider, left, 0f, right, 0f);
        } else {
            AnchorLayout.setAnchors(slider, 0f, left, 0f, right);
        }
    }
}
