/*
 * Wraps a StackLayout so that child widgets are drawn on top of one another. Instance methods
 * forward alignment and fill-out to the panel's layout. Static methods read and write per-child
 * constraints through StackLayout.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

/**
 * Stack pane based stack panel for stacking widgets on top of each other.
 */
public class StackPanel extends Pane {
	
	public StackPanel() {
		// getLayout narrows the layout to StackLayout, so every forwarding method relies on this
		// layout staying in place.
		setLayout(new StackLayout());
	}
	
	public StackPanel(Pos alignment) {
		this();
		setAlignment(alignment);
	}
	
	@Override
	public StackLayout getLayout() {
		return super.getLayout();
	}

	/**
	 * The alignment constraint is set before the child is added, so it is already present when the
	 * child joins the panel.
	 */
	public void addChild(Widget child, Pos alignment) {
		setAlignment(child, alignment);
		addChildren(child);
	}
	
	public Pos getAlignment() {
		return getLayout().getAlignment();
	}

	public void setAlignment(Pos alignment) {
		getLayout().setAlignment(alignment);
	}

	public boolean isFillOut() {
		return getLayout().isFillOut();
	}

	public void setFillOut(boolean fillOut) {
		getLayout().setFillOut(fillOut);
	}

	/**
	 * Passing null to both setters clears the child's alignment and margin in one call.
	 */
	public static void clearConstraints(Widget child) {
		setAlignment(child, null);
		setMargin(child, null);
	}

	public static Pos getAlignment(Widget child) {
		return StackLayout.getAlignment(child);
	}

	public static void setAlignment(Widget child, Pos value) {
		StackLayout.setAlignment(child, value);
	}

	public static Insets getMargin(Widget child) {
		return StackLayout.getMargin(child);
	}

	public static void setMargin(Widget child, Insets value) {
		StackLayout.setMargin(child, value);
	}

	public static Boolean getFillOut(Widget child) {
		return StackLayout.getFillOut(child);
	}

	/**
	 * The boxed Boolean lets null be passed as a value.
	 */
	public static void setFillOut(Widget child, Boolean value) {
		StackLayout.setFillOut(child, value);
	}
}
