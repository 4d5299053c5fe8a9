/*
 * At init, converts the anchor insets _from, and _to when to is null, from percentages of the
 * widget's parent into percentages of a root widget, then sets the widget's absolute flag. With
 * check-props set, widgets already flagged absolute are skipped, so root-relative insets are not
 * rescaled a second time. getRoot chooses the reference widget and convertToAbs maps each edge.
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

public class LocalToAbs extends TweenAnchor {
	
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
		if (!checkProps || !AnchorExLayout.isAbsolute(getWidget())) {
			ParentWidget parent = getWidget().getParent();
			Widget root = getRoot(parent);
			_from = convertToAbs(_from, parent, root);
			if (to == null) {
				_to = convertToAbs(_to, parent, root);
			}
			AnchorExLayout.setAbsolute(getWidget(), Boolean.TRUE);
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
	 * Maps each edge point from parent coordinates to root coordinates and rescales it by the root
	 * size, with right and bottom measured from the far edge. For example, take a root of 1000×800
	 * and an unscaled parent at (100, 200) sized 400×300. Top 50 becomes parent y 150, then root y
	 * 350, giving 43.75%. Left 25 becomes parent x 100, then root x 200, giving 20%.
	 */
	protected Insets convertToAbs(Insets inset, Widget parent, Widget root) {
		parent.localToWidget(root, 0, parent.height() / 100 * inset.top(), _tmpPoint);
		float top = _tmpPoint.y() / root.height() * 100;
		parent.localToWidget(root, parent.width() - parent.width() / 100 * inset.right(), 0, _tmpPoint);
		float right = 100 - _tmpPoint.x() / root.width() * 100;
		parent.localToWidget(root, 0, parent.height() - parent.height() / 100 * inset.bottom(), _tmpPoint);
		float bottom = 100 - _tmpPoint.y() / root.height() * 100;
		parent.localToWidget(root, parent.width() / 100 * inset.left(), 0, _tmpPoint);
		float left = _tmpPoint.x() / root.width() * 100;
		return new Insets(top, right, bottom, left);
	}
	
	@Override
	public TweenAnimation copy() {
		return new LocalToAbs().setProto(this);
	}
	
	protected LocalToAbs setProto(LocalToAbs animation) {
		super.setProto(animation);
		setCheckProps(animation.isCheckProps());
		return this;
	}

	public boolean isCheckProps() {
		return checkProps;
	}

	public LocalToAbs setCheckProps(boolean checkProps) {
		this.checkProps = checkProps;
		return this;
	}
	
}
