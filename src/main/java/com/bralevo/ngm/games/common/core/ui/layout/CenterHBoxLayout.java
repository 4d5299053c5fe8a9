package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Lays out it's child components horizontally
 * centered both horizontally and vertically.
 * 
 * Layout configuration supports the following properties:
 * <ul>
 * <li><code>alignment</code> - Optional. Possible values are: 
 * 		<i>top-left, top-center, top-right, center-left, center, center-right, bottom-left, 
 * 		bottom-center, bottom-right, baseline-left, baseline-center, baseline-right</i>
 * <li><code>alignment-offset</code> - Optional. Possible values are: 'n' or 'n%', or 'n px'. 
 * 		The '%' notation is used for percent of the layout's width, defaults to 0.
 * </ul>
 */
public class CenterHBoxLayout extends Layout {
	
	private Property<Pos> alignment = new ObjectProperty<Pos>(Pos.CENTER);

	
	private UnitValue alignmentOffset = UnitValue.PX_ZERO; 
	private UnitValue contentOffset = UnitValue.PX_ZERO; 

	public CenterHBoxLayout() {
	}
	
	@Override
	public void setup(JMObject<JMNode> root, ParentWidget parent) {
		super.setup(root, parent);
		
		if (root.contains(CFG.ALIGNMENT)) {
			setAlignment(Pos.parse(root.getString(CFG.ALIGNMENT), Pos.CENTER));
		}
		
		if (root.contains(CFG.ALIGNMENT_OFFSET)) {
			// The default unit is percent, so a bare "10" means 10%, not 10 px.
			setAlignmentOffset(UnitValue.parse(root.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
		}
		
		if (root.contains(CFG.CONTENT_OFFSET)) {
			setContentOffset(UnitValue.parse(root.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
		}
	}

	public Property<Pos> getAlignmentProperty() {
		return alignment;
	}
	
	
	public Pos getAlignment() {
		return alignment.getValue();
	}

	public void setAlignment(Pos pos) {
		alignment.setValue(pos);
	}
	
	public UnitValue getAlignmentOffset() {
		return alignmentOffset;
	}
	
	public void setAlignmentOffset(UnitValue alignmentOffset) {
		this.alignmentOffset = alignmentOffset;
	}
	
	public UnitValue getContentOffset() {
		return contentOffset;
	}
	
	public void setContentOffset(UnitValue contentOffset) {
		this.contentOffset = contentOffset;
	}
	
	@Override
	public void layoutChildren(ParentWidget parent) {
		List<Widget> managed = getManagedChildren(parent);
		if (managed.isEmpty()) {
			return;
		}
		setSnapToPixel(parent.isSnapToPixel());
		Insets padding = getInsets(parent);
		float width  = parent.width();
		float height = parent.height();
		float contentWidth  = snapSpace(width  - padding.width());
		float contentHeight = snapSpace(height - padding.height());
		
		float[] areaWidths = getAreaWidths(managed, padding, height);
		
		float contentArea = adjustAreaWidths(areaWidths, padding, width);

		// contentOffset is resolved against contentArea, while alignmentOffset is resolved against
		// contentWidth.
		float contentWidthActual = snapSpace(padding.left()) + computeXOffset(
				contentWidth, contentArea, getAlignment().getHpos()
		) + contentOffset.pixels(contentArea);
		
		// Clamp the start so the content never begins left of the left padding and never ends past
		// the padded contentWidth.
		// For example, with no padding, contentWidth 500, contentArea 450 and a computed start of
		// 80, the start becomes 50.
		float paddingLeft = snapSpace(padding.left());
		if (contentWidthActual < paddingLeft) {
			contentWidthActual = paddingLeft;
		} else if (contentWidthActual + contentArea > paddingLeft + contentWidth) {
			contentWidthActual = paddingLeft + contentWidth - contentArea;
		}
		// The alignment offset is added after the clamp, so it can still shift the content past
		// either edge. A value of 10% of a 500 px content width moves the content by 50 px.
		contentWidthActual += alignmentOffset.pixels(contentWidth);
		
		float x = contentWidthActual;
		float y = snapSpace(padding.top());
		// The baseline is half the full parent height, padding included.
		float baseline = height / 2;

		for (int i = 0; i < managed.size(); ++i) {
			Widget child = managed.get(i);
			layoutInArea(
					child, x, y, areaWidths[i], contentHeight, baseline, 
					Insets.EMPTY, true, true, HPos.LEFT, getAlignment().getVpos() 
			);
			x += areaWidths[i];
		}
	}

	/**
	 * @param managed - List of managed children.
	 * @param padding
	 * @param height
	 * @return An array of pref sizes of managed children.
	 */
	private float[] getAreaWidths(List<Widget> managed, Insets padding, float height) {
		// A height of -1 means the height is unknown. In that case aspect ratios are skipped and
		// each child falls back to its preferred width.
		float contentHeight = height != -1 ? 
				snapSpace(height - padding.height()) : -1;
		
		float[] prefWidths = new float[managed.size()];
		for (int i = 0, size = managed.size(); i < size; ++i) {
			Widget child = managed.get(i);
			
			if (height != -1) {
				// A child with an aspect ratio gets a width of ar * contentHeight. A Label without
				// one uses its text bounds instead; for example, 200x50 text gives ar 4, so at
				// height 30 the width is 120.
				Float ar = child.getAspectRatio();
				if (ar == null && child instanceof Label) {
					Label label = (Label)child;
					IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
					ar = bounds.x() / bounds.y();
				}
				if (ar != null) {
					prefWidths[i] = ar * contentHeight;
					continue;
				}
			}
			
			prefWidths[i] = computeChildPrefAreaWidth(child, Insets.EMPTY, contentHeight);
		}
		
		return prefWidths;
	}
	
	/**
	 * @param areaWidths  Areas' width for each child. Proportionally adjusted if necessary, 
	 * 					  so that they fit into the parent's width. Can be negative if there's
	 * 					  not enough space.
	 * @param padding
	 * @param width 
	 * @return Sum of widths of areaWidths. Does not include padding.
	 */
	private float adjustAreaWidths(float[] areaWidths, Insets padding, float width) {
		float contentWidth = computeContentWidth(areaWidths);
		float adjustedContentWidth = width != -1 ? 
				snapSpace(width - padding.width()) : -1;
		if (width != -1 && contentWidth > adjustedContentWidth) {
			// Widths are scaled down only when the overflow exceeds 1 px. Smaller overflows keep
			// their widths, but the method still returns the clamped width.
			if (contentWidth - adjustedContentWidth > 1.0f) {
				// Children sizes are a function of the height. We just reduce the width proportionally.
				float ratio = adjustedContentWidth / contentWidth;
				for (int i = 0; i < areaWidths.length; ++i) {
					areaWidths[i] *= ratio;
				}
			}
			return adjustedContentWidth; // TODO This may be clipped
		}
		return contentWidth;
	}

	/**
	 * @param areaWidths
	 * @return Sum of given widths. Does not include padding.
	 */
	private float computeContentWidth(float[] areaWidths) {
		float contentWidth = 0;
		for (float w : areaWidths) {
			contentWidth += w;
		}
		return contentWidth;
	}

	@Override
	public float computePrefWidth(ParentWidget parent, float height) {
		Insets padding = getInsets(parent);
		float[] areaWidths = getAreaWidths(getManagedChildren(parent), padding, height);
		float contentWidth = computeContentWidth(areaWidths);
		return snapSpace(padding.left()) + contentWidth + snapSpace(padding.right());
	}
	
	@Override
	public float computePrefHeight(ParentWidget parent, float width) {
		Insets padding = getInsets(parent);		
		List<Widget> managed = getManagedChildren(parent);
		float contentHeight = 0f;
		// With landscape bias, widths are computed without a height, fitted to the given width,
		// and then each child's height is derived from its own width.
		if (getContentBias(parent) == Bias.LANDSCAPE) {
			float[] areaWidths = getAreaWidths(managed, padding, -1);
			adjustAreaWidths(areaWidths, padding, width);
			contentHeight = getMaxAreaHeight(managed, areaWidths);
		} else {
			contentHeight = getMaxAreaHeight(managed, new float[] { -1 });
		}
		return snapSpace(padding.top()) + contentHeight + snapSpace(padding.bottom());
	}
	
	/**
	 * @param managed
	 * @param areaWidths
	 * @return The maximum preferred height of all children based on corresponding areaWidth.
	 */
	private float getMaxAreaHeight(List<Widget> managed, float[] areaWidths) {
		float areaHeight = 0;
		// A shorter array repeats its last entry for the remaining children, so the single-element
		// {-1} array gives every child -1.
		float lastWidth = areaWidths.length > 0 ? areaWidths[areaWidths.length-1] : 0;
		for (int i = 0; i < managed.size(); ++i) {
			Widget child = managed.get(i);
			float areaWidth = i < areaWidths.length ? areaWidths[i] : lastWidth;
			areaHeight = Math.max(areaHeight, computeChildPrefAreaHeight(child, Insets.EMPTY, areaWidth));
		}
		return areaHeight;
	}

	protected interface CFG {
		
		String ALIGNMENT= "alignment";
		
		String ALIGNMENT_OFFSET = "alignment-offset";
		
		String CONTENT_OFFSET = "content-offset";
		
	}
	
}
