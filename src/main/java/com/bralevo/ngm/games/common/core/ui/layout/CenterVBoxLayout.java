package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Lays out it's child components vertically, 
 * centered both horizontally and vertically.
 * 
 * Layout configuration supports the following properties:
 * <ul>
 * <li><code>alignment</code> - Optional. Possible values are: 
 * 		<i>top-left, top-center, top-right, center-left, center, center-right, bottom-left, 
 * 		bottom-center, bottom-right, baseline-left, baseline-center, baseline-right</i>
 * </ul>
 */
public class CenterVBoxLayout extends Layout {
	
	private Property<Pos> alignment = new ObjectProperty<Pos>(Pos.CENTER);
	
	public CenterVBoxLayout() {
	}
	
	@Override
	public void setup(JMObject<JMNode> root, ParentWidget parent) {
		super.setup(root, parent);
		
		if (root.contains(CFG.ALIGNMENT)) {
			setAlignment(Pos.parse(root.getString(CFG.ALIGNMENT), Pos.CENTER));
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
	
	@Override
	public void layoutChildren(ParentWidget parent) {
		List<Widget> managed = getManagedChildren(parent);
		if (managed.isEmpty()) {
			return;
		}
		setSnapToPixel(parent.isSnapToPixel());
		Insets padding = getInsets(parent);
		float x = 0;
		// Unlike the horizontal layout, the offset here is not clamped, so content taller than the
		// space can start above the padding.
		float y = 0;				
		float width  = parent.width();
		float height = parent.height();
		float contentWidth  = snapSpace(width  - padding.width());
		float contentHeight = snapSpace(height - padding.height());
		
		float[] areaHeights = getAreaHeights(managed, padding, width);
		
		float contentArea = adjustAreaHeights(areaHeights, padding, height);

		x += snapSpace(padding.left());
		y += snapSpace(padding.top());
	    y += computeYOffset(contentHeight, contentArea, getAlignment().getVpos());
		// The baseline is half the full parent width.
		float baseline = width / 2;

		for (int i = 0; i < managed.size(); ++i) {
			Widget child = managed.get(i);
			// Every child spans the full content width and is centred vertically within its own
			// area height.
			layoutInArea(
					child, x, y, contentWidth, areaHeights[i], baseline, 
					Insets.EMPTY, true, true, getAlignment().getHpos(), VPos.CENTER 
			);
			y += areaHeights[i];
		}
	}

	/**
	 * @param managed - List of managed children.
	 * @param padding
	 * @param width
	 * @return An array of pref sizes of managed children.
	 */
	private float[] getAreaHeights(List<Widget> managed, Insets padding, float width) {
		// A width of -1 means the width is unknown. In that case aspect ratios are skipped and
		// each child falls back to its preferred height.
		float contentWidth = width != -1 ? 
				snapSpace(width - padding.width()) : -1;
		
		float[] prefHeights = new float[managed.size()];
		for (int i = 0, size = managed.size(); i < size; ++i) {
			Widget child = managed.get(i);
			
			if (width != -1) {
				// A child with an aspect ratio gets a height of contentWidth / ar. For example, a
				// Label whose text is 200x50 gets ar 4, so at width 120 its height is 30.
				Float ar = child.getAspectRatio();
				if (ar == null && child instanceof Label) {
					Label label = (Label)child;
					IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
					ar = bounds.x() / bounds.y();
				}
				if (ar != null) {
					prefHeights[i] = contentWidth / ar;
					continue;
				}
			}
			
			prefHeights[i] = computeChildPrefAreaHeight(child, Insets.EMPTY, contentWidth);
		}
		
		return prefHeights;
	}
	
	/**
	 * @param areaHeights  Areas' heights for each child. Proportionally adjusted if necessary, 
	 * 					  so that they fit into the parent's height. Can be negative if there's
	 * 					  not enough space.
	 * @param padding
	 * @param height
	 * @return Sum of heights of areaHeights. Does not include padding.
	 */
	private float adjustAreaHeights(float[] areaHeights, Insets padding, float height) {
		float contentHeight = computeContentHeight(areaHeights);
		float adjustedContentHeight = height != -1 ? 
				snapSpace(height - padding.height()) : -1;
		if (height != -1 && contentHeight > adjustedContentHeight) {
			// Heights are scaled down only when the overflow exceeds 1 px. Smaller overflows keep
			// their heights, but the method still returns the clamped height.
			if (contentHeight - adjustedContentHeight > 1.0f) {
				// Children sizes are a function of the width. We just reduce the height proportionally.
				float ratio = adjustedContentHeight / contentHeight;
				for (int i = 0; i < areaHeights.length; ++i) {
					areaHeights[i] *= ratio;
				}
			}
			return adjustedContentHeight; // TODO This may be clipped
		}
		return contentHeight;
	}

	/**
	 * @param areaHeights
	 * @return Sum of given heights. Does not include padding.
	 */
	private float computeContentHeight(float[] areaHeights) {
		float contentHeight = 0;
		for (float w : areaHeights) {
			contentHeight += w;
		}
		return contentHeight;
	}
	
	@Override
	public float computePrefHeight(ParentWidget parent, float width) {
		Insets padding = getInsets(parent);
		float[] areaHeights = getAreaHeights(getManagedChildren(parent), padding, width);
		float contentHeight = computeContentHeight(areaHeights);
		return snapSpace(padding.top()) + contentHeight + snapSpace(padding.bottom());
	}
	
	
	@Override
	public float computePrefWidth(ParentWidget parent, float height) {
		Insets padding = getInsets(parent);		
		List<Widget> managed = getManagedChildren(parent);
		float contentWidth = 0f;
		// With portrait bias, heights are computed without a width, fitted to the given height,
		// and then each child's width is derived from its own height.
		if (getContentBias(parent) == Bias.PORTRAIT) {
			float[] areaHeights = getAreaHeights(managed, padding, -1);
			adjustAreaHeights(areaHeights, padding, height);
			contentWidth = getMaxAreaWidth(managed, areaHeights);
		} else {
			contentWidth = getMaxAreaWidth(managed, new float[] { -1 });
		}
		return snapSpace(padding.left()) + contentWidth + snapSpace(padding.right());
	}	
	
	/**
	 * @param managed
	 * @param areaHeights
	 * @return The maximum preferred width of all children based on corresponding areaHeight.
	 */	
	private float getMaxAreaWidth(List<Widget> managed, float[] areaHeights) {
		float areaWidth = 0;
		// A shorter array repeats its last entry for the remaining children, so the single-element
		// {-1} array gives every child -1.
		float lastHeight = areaHeights.length > 0 ? areaHeights[areaHeights.length-1]: 0;
		for (int i = 0; i < managed.size(); ++i) {
			Widget child = managed.get(i);
			float areaHeight = i < areaHeights.length ? areaHeights[i] : lastHeight;
			areaWidth = Math.max(areaWidth, computeChildPrefAreaWidth(child, Insets.EMPTY, areaHeight));
		}
		return areaWidth;
	}

	protected interface CFG {
		
		String ALIGNMENT= "alignment";
		
	}
	
}
