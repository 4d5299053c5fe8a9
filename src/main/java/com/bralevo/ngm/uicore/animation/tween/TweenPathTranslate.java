/*
 * Moves a widget along an SVG path, and the tweened value is a distance along that path. onInit
 * takes the first subpath, measures it, and rejects a target beyond its closed length. onApply
 * looks up the point at the current distance and translates the widget's transform there about its
 * pivot, optionally rotating it to the path's tangent. setProto copies the path, so a copy and its
 * prototype do not share one Path.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.svg.SVG;

public class TweenPathTranslate extends TweenAnimation.One {
	public interface CFG extends One.CFG {
		String
			PATH = "path",
			MATCH_SLOPE = "match.slope";
	}

	/**
	 * Set by onInit and read by multiplier and onApply, so both need onInit to have run first.
	 */
	private Shape measured;
	private Path path;
	/**
	 * Reused output buffer for getPoint, so no point is allocated on each frame.
	 */
	private Point2D tmpPoint = new Point2D();
	private boolean matchSlope;

	public TweenPathTranslate() {
		setPath(new Path());
	}

	public TweenPathTranslate(Path path) {
		setPath(path);
	}

	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if(data.contains(CFG.PATH)) {
			setPath(data.getString(CFG.PATH));
		}
		if(data.contains(CFG.MATCH_SLOPE)) {
			setMatchSlope(data.getBoolean(CFG.MATCH_SLOPE, false));
		}
	}

	@Override
	protected float multiplier() {
		return measured.getOriginalDistance();
	}

	@Override
	public TweenAnimation copy() {
		return new TweenPathTranslate().setProto(this);
	}

	@Override
	protected <T extends One> T setProto(One proto) {
		TweenPathTranslate xproto = (TweenPathTranslate) proto;
		setPath(xproto.getPath().copy());
		setMatchSlope(xproto.isMatchSlope());
		return super.setProto(proto);
	}

	@Override
	protected void onApply(float value) {
		float md = measured.getOriginalDistance();
		// The distance is pulled 0.05 inside each end, the same step used for measuring. For
		// example, with a length of 300, 0 becomes 0.05 and 300 becomes 299.95.
		if (value <= 0) {
			value = 0.05f;
		} else if (value >= md) {
			value = md - 0.05f;
		}
		// If the path is 0.05 long or shorter, the clamped value still lies outside (0, md) and
		// the frame leaves the transform unchanged.
		if (value > 0 && value < md) {
			Point2D pt = measured.getPoint(value, tmpPoint);
			Transform2D	xform = transform();
			float originX = pivotX();
			float originY = pivotY();
			xform.translateTo(pt.x(), pt.y(), originX, originY);
			if(isMatchSlope()) {
				float slope = measured.getTangentSlope(value);
				xform.setRotation(slope, pivotX(), pivotY());
			}
		}
	}

	@Override
	protected void onInit(Animation.One anim, float fullDuration) {

		measured = Shape.getSubpaths(path)[0];
		measured.measure(0.05f);

		float md = measured.getClosedDistance();
		if (md < _to) {
			throw new IllegalArgumentException("Value provided overlaps path length");
		}

		super.onInit(anim, fullDuration);
	}

	public Path getPath() {
		return path;
	}

	public TweenPathTranslate setPath(Path path) {
		this.path = path;
		return this;
	}

	public TweenPathTranslate setPath(String path) {
		return setPath(SVG.parsePath(path, new Path()));
	}

	protected Shape getMeasuredShape() {
		return measured;
	}

	public boolean isMatchSlope() {
		return matchSlope;
	}

	public TweenPathTranslate setMatchSlope(boolean matchSlope) {
		this.matchSlope = matchSlope;
		return this;
	}
}
