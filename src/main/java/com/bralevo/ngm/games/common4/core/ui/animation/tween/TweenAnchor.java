/*
 * Tweens a widget's AnchorLayout anchors from one set of insets to another, using separate
 * interpolators for the vertical and horizontal edges. setup reads optional from and to insets.
 * When the animation starts, any missing end is filled from the widget's current anchors, so
 * leaving out from animates from where the widget is now. createAnimation builds a four-value
 * animation whose target passes each interpolated Insets to AnchorLayout.setAnchors.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class TweenAnchor extends TweenAnimation.Interped {
	protected Insets from;
	protected Insets to;

    /**
     * End points resolved for the current run; from and to stay null when unset, so each run reads
     * the anchors again.
     */
    protected Insets _from;
    protected Insets _to;
	
	/**
	 * Null until init, which falls back to the general interpolator.
	 */
	protected Interpolator interpX;
	protected Interpolator interpY;
	
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if(node.contains(CFG.FROM))
			from = new Insets(node.get(CFG.FROM));
		if(node.contains(CFG.TO))
			to = new Insets(node.get(CFG.TO));
		if(node.contains(CFG.INTERP_X))
			interpX = Animations.getInterpolator((JMNode) node.get(CFG.INTERP_X));
		if(node.contains(CFG.INTERP_Y))
			interpY = Animations.getInterpolator((JMNode) node.get(CFG.INTERP_Y));
	}
	
	@Override
	protected Animation createAnimation() {
		// init runs first so interpX and interpY are filled before they are passed to using.
		init();
		// Values run top, right, bottom, left, so top and bottom use interpY and right and left
		// use interpX.
		return new Animation.Four(createValue()).
				using(interpY, interpX, interpY, interpX).
				in(duration());
	}

    @Override
    public void init() {
        super.init();
        if(interpX == null) {
        	interpX = interpolator;
        }
        if(interpY == null) {
        	interpY = interpolator;
        }
    }
	
	protected Animation.Target<Insets> createValue() {
		return new Animation.ValueInsets() {
			@Override
			public void init(Animation anim, float duration) {
				// End points are fixed when the animation starts, not when it is built, so
				// defaults reflect the anchors at start time.
				TweenAnchor.this.onInit(anim, duration);
				((Animation.Four) anim).from(_from).to(_to);
			}
			
			@Override
			public void set(Insets value) {
				TweenAnchor.this.apply(value);
			}
		};
	}
	
	protected void onInit(Animation anim, float duration) {
		_from = from == null ? getDefaultInsets() : from;
		_to = to == null ? getDefaultInsets() : to;
	}
	
	protected Insets getDefaultInsets() {
    	Widget w = getWidget();
    	UnitValue top = AnchorLayout.getTopAnchor(w);
    	UnitValue right = AnchorLayout.getRightAnchor(w);
    	UnitValue bottom = AnchorLayout.getBottomAnchor(w);
    	UnitValue left = AnchorLayout.getLeftAnchor(w);
		// A missing anchor, or one without a value, counts as 0, and only the number is kept,
		// whatever its unit: a lone left anchor of 12 gives 0, 0, 0, 12.
		return new Insets(
				top != null && top.getValue() != null ? top.getValue() : 0f, 
				right != null && right.getValue() != null ? right.getValue() : 0f, 
				bottom != null && bottom.getValue() != null ? bottom.getValue() : 0f, 
				left != null && left.getValue() != null ? left.getValue() : 0f
		);
	}

	protected void apply(Insets value) {
		// Writes all four anchors each frame, including edges that had no anchor before.
		AnchorLayout.setAnchors(getWidget(), value.top(), value.right(), value.bottom(), value.left());
	}
	
	@Override
	public TweenAnimation copy() {
		return new TweenAnchor().setProto(this);
	}
	
	/**
	 * Copies references, so a copy shares the Insets and interpolator objects, including
	 * interpolators that init has already filled in.
	 */
	protected TweenAnchor setProto(TweenAnchor proto) {
		super.setProto(proto);
		setFrom(proto.getFrom());
		setTo(proto.getTo());
		setInterpX(proto.getInterpX());
		setInterpY(proto.getInterpY());
		return this;
	}

	public Insets getFrom() {
		return from;
	}

	public TweenAnchor setFrom(Insets from) {
		this.from = from;
		return this;
	}

	public Insets getTo() {
		return to;
	}

	public TweenAnchor setTo(Insets to) {
		this.to = to;
		return this;
	}

	public Interpolator getInterpX() {
		return interpX;
	}

	public TweenAnchor setInterpX(Interpolator interpX) {
		this.interpX = interpX;
		return this;
	}

	public Interpolator getInterpY() {
		return interpY;
	}

	public TweenAnchor setInterpY(Interpolator interpY) {
		this.interpY = interpY;
		return this;
	}
	
	/**
	 * Config keys read by setup, on top of those of the base Interped config.
	 */
	public interface CFG extends TweenAnimation.Interped.CFG {
        String FROM = "from";
        String TO = "to";
        String INTERP_X = "interpolator.x";
        String INTERP_Y = "interpolator.y";
	}
}
