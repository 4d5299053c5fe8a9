package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

/**
<p>
JSON properties:<ul>
    <li>orientation : PORTRAIT | LANDSCAPE</li>
    <li>sliderRation : float</li>
    <li>sliderPos : float</li>
</ul>

Contains sub widget with "slider" id, which must be positioned inside box.
Height and width of "slider" must be set by AnchorLayout.

Use:
<pre>
new ScrollBar(
	@width: 50, @height: -1,
	-layout: new AnchorLayout(
		@top: 0
		@bottom: 0
	)
)(
	@child: new Container(
		@width: 1, @height: 1,
		@style-class: "scroll-background"
	)
	@child: new Container(
		@id: "slider"
		@width: 1, @height: 1,
		@style-class: "scroll-bar"
		@interactive: true
		-layout: new AnchorLayout()
	)
)
</pre>
*/
public class ScrollBar extends AnchorPanel {
        
    protected Widget slider;
    
    protected Orientation orientation;
    
    protected float sliderRatio;
    
    protected float sliderPos;
    
    public ScrollBar() {
        super();
        // Relative layout makes anchor values percentages of the bar, which update() relies on.
        getLayout().setRelative(true);
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        slider = lookup("slider");
        // The key is read as "sliderRation", as written.
        setSliderRatio(cfg.getFloat("sliderRation", 1f));
        setSliderPos(cfg.getFloat("sliderPos", 0f));
    }
    
    public float getSliderRatio() {
        return sliderRatio;
    }
    
    public void setSliderRatio(float v) {
        // Ratio is clamped to 0..1; 1 means the slider fills the whole track.
        if (v < 0) {
            v = 0;
        } else if (v > 1) {
            v = 1;
        }
        sliderRatio = v;
        update();
    }
    
    public float getSliderPos() {
        return sliderPos;
    }

    
    public void setSliderPos(float v) {
        // Position is clamped to 0..1, from start to end of the track.
        if (v < 0) {
            v = 0;
        } else if (v > 1) {
            v = 1;
        }
        sliderPos = v;
        update();
    }

    
    public Orientation getOrientation() {
        return orientation;
    }

    
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        update();
    }
    
    /**
     * Anchors in percent: p is slider size, b the leading gap, f the trailing gap, so b+p+f=100.
     * Example: ratio 0.25, pos 0.5 gives p=25, b=37.5, f=37.5.
     */
    protected void update() {
        float p = 100 * sliderRatio;
        float b = (100 - p) * sliderPos;
        float f = 100 - b - p;
        if (orientation == Orientation.PORTRAIT) {
            // Portrait sets top and bottom; otherwise left and right.
            AnchorLayout.setAnchors(slider, b, 0f, f, 0f);
        } else {
            AnchorLayout.setAnchors(slider, 0f, b, 0f, f);
        }
    }
}
