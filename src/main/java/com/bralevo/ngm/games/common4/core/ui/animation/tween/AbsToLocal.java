/*
 * At init, converts the anchor insets _from, and _to when to is null, from percentages of a root
 * widget into percentages of the widget's parent, then clears the widget's absolute flag. With
 * check-props set, only widgets currently flagged absolute are converted, so insets that are
 * already local are not rescaled a second time. getRoot chooses the reference widget and
 * convertToLocal maps each edge.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class AbsToLocal extends TweenAnchor {
	
	private boolean checkProps;
	/**
	 * Scratch point that each localToWidget call here overwrites; every coordinate is read before
	 * the next call.
	 */
	private IPoint2D _tmpPoint = new Point2D();

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if (node.contains("check-props")) {
			setCheckProps(node.getBoolean("check-props"));
		}
	}

	@Override
	protected void onInit(Animation anim, float time) {
		super.onInit(anim, time);
		if (!checkProps || AnchorExLayout.isAbsolute(getWidget())) {
			ParentWidget parent = getWidget().getParent();
			Widget root = getRoot(parent);
			_from = convertToLocal(_from, parent, root);
			if (to == null) {
				_to = convertToLocal(_to, parent, root);
			}
			AnchorExLayout.setAbsolute(getWidget(), Boolean.FALSE);
		}
	}
	
	/**
	 * Uses the root path of the parent's AnchorExLayout, resolved from that parent, when the
	 * parent has that layout. Any other layout or widget falls back to the scene root.
	 */
	protected Widget getRoot(Widget child) {
		Layout layout = null;
		if (child instanceof AnchorExPanel) {
			layout = ((AnchorExPanel) child).getLayout();
		} else if (child instanceof Panel) {
			layout = ((Panel) child).getLayout();
		}
		if (layout != null && layout instanceof AnchorExLayout) {
			return WidgetUtils.lookupWidget(child, ((AnchorExLayout) layout).getRootPath());
		} else {
			return child.getScene().root();
		}
	}

	/**
	 * Maps each edge point from root coordinates to parent coordinates and rescales it by the
	 * parent size, with right and bottom measured from the far edge. For example, take a root of
	 * 1000×800 and an unscaled parent at (100, 200) sized 400×300. Top 43.75 becomes root y 350,
	 * then parent y 150, giving 50%. Left 20 becomes root x 200, then parent x 100, giving 25%.
	 */
	protected Insets convertToLocal(Insets inset, Widget parent, Widget root) {
		root.localToWidget(parent, 0, root.height() / 100 * inset.top(), _tmpPoint);
		float top = _tmpPoint.y() / parent.height() * 100;
		root.localToWidget(parent, root.width() - root.width() / 100 * inset.right(), 0, _tmpPoint);
		float right = 100 - _tmpPoint.x() / parent.width() * 100;
		root.localToWidget(parent, 0, root.height() - root.height() / 100 * inset.bottom(), _tmpPoint);
		float bottom = 100 - _tmpPoint.y() / parent.height() * 100;
		root.localToWidget(parent, root.width() / 100 * inset.left(), 0, _tmpPoint);
		float left = _tmpPoint.x() / parent.width() * 100;
		return new Insets(top, right, bottom, left);
	}

	@Override
	public TweenAnimation copy() {
		return new AbsToLocal().setProto(this);
	}
	
	protected AbsToLocal setProto(AbsToLocal animation) {
		super.setProto(animation);
		setCheckProps(animation.isCheckProps());
		return this;
	}

	public boolean isCheckProps() {
		return checkProps;
	}

	public AbsToLocal setCheckProps(boolean checkProps) {
		this.checkProps = checkProps;
		return this;
	}
	
}
