/*
 * Applies a fixed group of widget properties in one instant tween step, taken from configuration
 * or copied from a prototype. setup fills only the fields whose keys are present and leaves the
 * rest null. The action from createAnimation then touches only the non-null properties, so any key
 * left out keeps the widget's current value. For clip, null means "leave alone", while the shared
 * UnitInsets.EMPTY instance means "remove the clip".
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.UnitInsets;

public class SetProps extends TweenAnimation {
	/**
	 * Null leaves the widget's clip as is; the UnitInsets.EMPTY instance clears it, and the action
	 * tests for it by identity.
	 */
	private UnitInsets clip;
	/**
	 * Boxed types so that null can mean the property is not touched when the action runs.
	 */
	private Boolean disabled;
	private Float opacity;
	private Transform2D transform;
	private Boolean visible;
	private Boolean interactive;
	
	@Override
	public SetProps copy() {
		return new SetProps().setProto(this);
	}
	
	/**
	 * Assigns each property reference directly after the base class copies its own state, so a
	 * copy shares the same UnitInsets and Transform2D objects with its prototype.
	 */
	protected SetProps setProto(SetProps proto) {
		super.setProto(proto);
		setClip(proto.getClip());
		setDisabled(proto.isDisabled());
        setOpacity(proto.getOpacity());
        setTransform(proto.getTransform());
        setVisible(proto.isVisible());
		setInteractive(proto.isInteractive());
		return this;
	}
	
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if(node.contains("clip"))
            setClip(JMHelper.isNull(node.get("clip")) ? UnitInsets.EMPTY : new UnitInsets((JMNode) node.get("clip")));
		if(node.contains("disabled"))
			setDisabled(node.getBoolean("disabled"));
		if(node.contains("opacity"))
			setOpacity(node.getFloat("opacity", 1f));
        if(node.contains("xform")) {
            // A new Transform2D is built on each setup and filled from the xform node; the action
            // later passes it to the widget transform's set.
            setTransform(new Transform2D());
            getTransform().setup(node.get("xform"));
        }
		if(node.contains("visible"))
			setVisible(node.getBoolean("visible", true));
		if(node.contains("interactive"))
	        setInteractive(node.getBoolean("interactive", true));
	}

	@Override
	protected Animation createAnimation() {
		return new Animation.Action() {
			@Override
			public void run() {
				if(getClip() != null) {
					// Identity check: only the shared EMPTY instance clears the clip, and any
					// other UnitInsets, even an empty-looking one, is applied as real insets.
					if(getClip() == UnitInsets.EMPTY) {
						getWidget().setClip(null);
					} else {
						// Inset units are resolved against the widget size when the action runs,
						// not at setup, so they follow the size at that moment.
						float pw = getWidget().width();
						float ph = getWidget().height();
                        getWidget().setClip(getClip().top().pixels(pw), getClip().right().pixels(ph),
								getClip().bottom().pixels(pw), getClip().left().pixels(ph));
					}
				}
				if(isDisabled() != null) getWidget().setDisabled(isDisabled());
				if(getOpacity() != null) getWidget().setOpacity(getOpacity());
				if(getTransform() != null) getWidget().transform().set(getTransform());
	            if(isVisible() != null) getWidget().setVisible(isVisible());
	            if(isInteractive() != null) getWidget().setInteractive(isInteractive());
			}
		};
	}

	public UnitInsets getClip() {
		return clip;
	}

	public SetProps setClip(UnitInsets clip) {
		this.clip = clip;
		return this;
	}

	public Boolean isDisabled() {
		return disabled;
	}

	public SetProps setDisabled(Boolean disabled) {
		this.disabled = disabled;
		return this;
	}

	public Float getOpacity() {
		return opacity;
	}

	public SetProps setOpacity(Float opacity) {
		this.opacity = opacity;
		return this;
	}

	public Transform2D getTransform() {
		return transform;
	}

	public SetProps setTransform(Transform2D transform) {
		this.transform = transform;
		return this;
	}

	public Boolean isVisible() {
		return visible;
	}

	public SetProps setVisible(Boolean visible) {
		this.visible = visible;
		return this;
	}

	public Boolean isInteractive() {
		return interactive;
	}

	public SetProps setInteractive(Boolean interactive) {
		this.interactive = interactive;
		return this;
	}

	/**
	 * Zero duration makes this an instant step inside a tween sequence.
	 */
	@Override
	protected float duration() {
		return 0;
	}
}
