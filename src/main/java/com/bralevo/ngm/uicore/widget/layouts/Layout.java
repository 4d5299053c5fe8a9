package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.reflection.Dynamic;

import java.util.Arrays;
import java.util.List;

/**
 * Controls layout of {@code ParentWidget} and its subclasses.
 *
 * Has methods for size and bounds computation.
 *
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Layout {

	/**
	 * Constraints interface
	 */
	public interface Constraints {
		/**
		 * Constraint name
		 */
		String name();

		/**
		 * Converts config node to constraint value
		 */
		Object valueOf(JMNode value);
	}


	/**
	 * Config keys
	 */
	public interface CFG {
		String ALIGNMENT  = "alignment";
	}

	/**
	 * Shared vars
	 */
	protected static final Constraints[] NO_CONSTRAINTS = new Constraints[0];

	/**
	 * Snap to pixel flag
	 */
	private boolean snapToPixel = true;



	/**
	 * Collects and returns configuration as {@code JMNode}
	 */
	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> config = new JMBasicObject<>();
		// The type key is written only when the class has a registered layout type.
		String type = Widgets.layoutType(getClass());
		if (type != null) {
			config.put("type", type);
		}
		return config;
	}

	/**
	 * Sets all preferred layout's parameters
	 */
	public void setup(JMObject<JMNode> config, ParentWidget parent) {
		// implemented by modifiers
	}

	/**
	 * Sets {@code value} for layout constraint with {@code name}
	 */
	public void setupConstraint(String name, Widget child, JMNode value) throws IllegalArgumentException {
		// Names match case-insensitively and the first match wins. With the default empty
		// constraint list every name is rejected.
		for(Constraints c : constraints()) {
			if(name.equalsIgnoreCase(c.name())) {
				setConstraint(child, c, c.valueOf(value));
				return;
			}
		}
		throw new IllegalArgumentException("Unknown constraint");
	}
	/**
	 * Returns supported constraints
	 */
	protected Constraints[] constraints() {
		return NO_CONSTRAINTS;
	}



	/**
	 * Returns named constraint with default value instead of {@code null}
	 */
	@SuppressWarnings("unchecked")
	protected static <T> T getConstraint(Widget node, Object key, T defaultValue) {
		return (T) node.getProperty(key, defaultValue);
	}

	/**
	 * Returns named constraint or {@code null}
	 */
	protected static <T> T getConstraint(Widget node, Object key) {
		return getConstraint(node, key, null);
	}

	/**
	 * Sets named constraint for child of parent.
	 */
	protected static void setConstraint(Widget node, Object key, Object value) {
		// The parent, if any, is asked to lay out again so the new constraint takes effect. A
		// detached widget only stores the value.
		node.setProperty(key, value);
		if (node.getParent() != null) {
			node.getParent().requestLayout();
		}
	}

	/**
	 * Finds first child with not {@code null} content bias
	 */
	protected Bias getFirstNotNullBias(ParentWidget parent) {
		return parent.getFirstNotNullChildBias();
	}



	/**
	 * Sets layout {@link #isSnapToPixel() snapToPixel} variable
	 */
	protected void setSnapToPixel(boolean snapToPixel) {
		this.snapToPixel = snapToPixel;
	}

	/**
	 * Returns layout {@link #isSnapToPixel() snapToPixel} variable
	 */
	protected boolean isSnapToPixel() {
		return snapToPixel;
	}

	/**
	 * Tells to calculate width based on children bias if {@code true}
	 */
	public boolean overrideBias() {
		return false;
	}

	/**
	 * Returns parent's left-right content bias.
	 * Null means no bias, width and height aren't related in any way.
	 */
	public Bias getContentBias(ParentWidget parent) {
		return null;
	}

	/**
	 * Computes and sets managed children positions and sizes.
	 */
	public abstract void layoutChildren(ParentWidget parent);


	/**
	 * Computes parent's minimal width
	 */
	public float computeMinWidth(ParentWidget parent, float height) {
		// The default minimum is 1, not 0.
		return 1;
	}

	/**
	 * Computes parent's minimal height
	 */
	public float computeMinHeight(ParentWidget parent, float width) {
		return 1;
	}

	/**
	 * Computes parent's preferred width
	 */
	public float computePrefWidth(ParentWidget parent, float height) {
		// The default delegates to the parent's own preferred size, so a subclass that is used by
		// that method must override this to avoid recursion.
		return parent.prefWidth(height);
	}

	/**
	 * Computes parent's preferred height
	 */
	public float computePrefHeight(ParentWidget parent, float width) {
		return parent.prefHeight(width);
	}

	/**
	 * Computes parent's maximum width
	 */
	public float computeMaxWidth(ParentWidget parent, float height) {
		// Float.MAX_VALUE means unbounded, and the child max-area methods check for exactly this
		// value.
		return Float.MAX_VALUE;
	}

	/**
	 * Computes parent's maximum height
	 */
	public float computeMaxHeight(ParentWidget parent, float width) {
		return Float.MAX_VALUE;
	}



	/**
	 * Snaps position value, if {@link #isSnapToPixel() snapToPixel} is {@code true}
	 */
	protected float snapPos(float value) {
		return snapPos(isSnapToPixel(), value);
	}

	/**
	 * Snaps space value, if {@link #isSnapToPixel() snapToPixel} is {@code true}
	 */
	protected float snapSpace(float value) {
		return snapSpace(isSnapToPixel(), value);
	}

	/**
	 * Snaps size value, if {@link #isSnapToPixel() snapToPixel} is {@code true}
	 */
	protected float snapSize(float value) {
		return snapSize(isSnapToPixel(), value);
	}

	/**
	 * Snaps position value, if {@code snap} is {@code true}
	 */
	public static float snapPos(boolean snap, float value) {
		// Position, space and size snapping all use the same rounding, so they differ only in
		// intent.
		return snap ? MathUtils.round(value) : value;
	}

	/**
	 * Snaps space value, if {@code snap} is {@code true}
	 */
	public static float snapSpace(boolean snap, float value) {
		return snap ? MathUtils.round(value) : value;
	}

	/**
	 * Snaps size value, if {@code snap} is {@code true}
	 */
	public static float snapSize(boolean snap, float value) {
		return snap ? MathUtils.round(value) : value;
	}

	/**
	 * Offsets position according to horizontal alignment {@code pos}
	 */
	public static float computeXOffset(float width, float contentWidth, HPos pos) {
		return pos.offset(width, contentWidth);
	}

	/**
	 * Offsets position according to vertical alignment {@code pos}
	 */
	public static float computeYOffset(float height, float contentHeight, VPos pos) {
		return pos.offset(height, contentHeight);
	}

	/**
	 * Returns managed children of {@code parent}
	 */
	protected static List<Widget> getManagedChildren(ParentWidget parent) {
		return parent.getManagedChildren();
	}

	/**
	 * Returns padding of {@code parent}
	 */
	protected static Insets getInsets(ParentWidget parent) {
		// Only Region parents have padding. All others get empty insets.
		return parent instanceof Region ? ((Region) parent).getPadding() : Insets.EMPTY;
	}

	/**
	 * Creates array of float numbers with size and filling
	 */
	protected static float[] createFloatArray(int size, float value) {
		float[] array = new float[size];
		Arrays.fill(array, value);
		return array;
	}



	/**
	 * Finds maximum of baseline offset in {@code managed} list.
	 * Returns 0 if list is empty.
	 */
	protected static float getMaxAreaBaselineOffset(List<Widget> managed, Insets[] margins) {
		// Starting at 0 means negative offsets never lower the result.
		float maxBaseline = 0;
		int marginIndex = 0;
		// margins must be index-aligned with managed and at least as long. Null entries count as
		// zero margin.
		for (int i = 0, size = managed.size(); i < size; i++, marginIndex++) {
			Widget child = managed.get(i);
			float margin = margins[marginIndex] != null ? margins[marginIndex].top() : 0;
			float ascent = margin + child.getBaselineOffset();
			if(maxBaseline < ascent) {
				maxBaseline = ascent;
			}
		}
		return maxBaseline;
	}

	/**
	 * Finds maximum of baseline offset in {@code managed} list.
	 * Returns 0 if list is empty.
	 */
	protected static float getMaxBaselineOffset(List<Widget> managed) {
		float maxBaseline = 0;
		for (int i = 0, size = managed.size(); i < size; i++) {
			float ascent = managed.get(i).getBaselineOffset();
			if(maxBaseline < ascent) {
				maxBaseline = ascent;
			}
		}
		return maxBaseline;
	}

	/**
	 * Computes area minimum width.
	 * It's {@code node} minimum width + {@code margin}.
	 */
	protected float computeChildMinAreaWidth(Widget node, Insets margin, float height) {
		float left = margin != null? snapSpace(margin.width()) : 0;
		// -1 means no size constraint. Only a vertical bias passes a height, clamped to the
		// child's limits.
		float right = snapSize(node.minWidth(
				node.getContentBias() == Bias.PORTRAIT ?
						snapSize(height != -1 ? boundedSize(node.minHeight(-1), height, node.maxHeight(-1))
								: node.minHeight(-1)) : -1));
		return left + right;
	}

	/**
	 * Computes area minimum width.
	 * It's {@code node} minimum width + {@code margin}.
	 */
	protected float computeChildMinAreaWidth(Widget node, Insets margin) {
		return computeChildMinAreaWidth(node, margin, -1);
	}

	/**
	 * Computes area preferred width.
	 * It's {@code node} preferred width + {@code margin}.
	 */
	protected float computeChildPrefAreaWidth(Widget node, Insets margin, float height) {
		float left = margin != null ? snapSpace(margin.width()) : 0;
		float top = margin != null ? snapSpace(margin.height()) : 0;
		float childHeight = -1;
		// For a vertical bias the height passed to prefWidth excludes the vertical margin. With -1
		// the child's preferred height is used instead.
		if(node.getContentBias() == Bias.PORTRAIT) {
			childHeight = snapSize(boundedSize(node.minHeight(-1),
					(height != -1 ? height - top : node.prefHeight(-1)),
					node.maxHeight(-1)));
		}
		float right = snapSize(boundedSize(node.minWidth(childHeight), node.prefWidth(childHeight), node.maxWidth(childHeight)));
		return left + right;
	}

	protected float computeChildPrefAreaWidth(Widget node, Insets margin) {
		return computeChildPrefAreaWidth(node, margin, -1);
	}


	/**
	 * Computes area maximum width.
	 * It's {@code node} maximum width + {@code margin}.
	 * Returns Float.MAX_VALUE if {@code node} maximum is it.
	 */
	protected float computeChildMaxAreaWidth(Widget node, Insets margin, float height) {
		float maxWidth = node.maxWidth(-1);
		// An unbounded maximum is returned as it is, without margins, so the sum never exceeds
		// Float.MAX_VALUE.
		if(maxWidth == Float.MAX_VALUE) return maxWidth;
		float left = margin != null? snapSpace(margin.width()) : 0;
		float childHeight = -1;
		// For a vertical bias the width depends on a height. That height is the given height
		// clamped to the child's limits, or the child's max height when none is given (-1).
		if(node.getContentBias() == Bias.PORTRAIT) {
			childHeight = snapSize(height != -1 ? boundedSize(node.minHeight(-1), height, node.maxHeight(-1))
											: node.maxHeight(-1));
			maxWidth = node.maxWidth(childHeight);
		}
		float right = snapSize(boundedSize(node.minWidth(childHeight), maxWidth, node.maxWidth(childHeight)));
		return left + right;
	}


	/**
	 * Computes area minimum height.
	 * It's {@code node} minimum height + {@code margin}.
	 */
	protected float computeChildMinAreaHeight(Widget node, Insets margin, float width) {
		float top = margin != null? snapSpace(margin.height()) : 0;
		// -1 means no size constraint. Only a horizontal bias passes a width, clamped to the
		// child's limits.
		float bottom = snapSize(node.minHeight(
				node.getContentBias() == Bias.LANDSCAPE ?
						snapSize(width != -1 ? boundedSize(node.minWidth(-1), width, node.maxWidth(-1))
											: node.minWidth(-1)) : -1));
		return top + bottom;
	}
	/**
	 * Computes area minimum height.
	 * It's {@code node} minimum height + {@code margin}.
	 */
	protected float computeChildMinAreaHeight(Widget node, Insets margin) {
		return computeChildMinAreaHeight(node, margin, -1);
	}

	/**
	 * Computes area preferred height.
	 * It's {@code node} preferred height + {@code margin}.
	 */
	protected float computeChildPrefAreaHeight(Widget node, Insets margin, float width) {
		float left = margin != null ? snapSpace(margin.width()) : 0;
		float top = margin != null ? snapSpace(margin.height()) : 0;
		float childWidth = -1;
		// For a horizontal bias the width passed to prefHeight excludes the horizontal margin.
		// With -1 the child's preferred width is used instead.
		if(node.getContentBias() == Bias.LANDSCAPE) {
			childWidth = snapSize(boundedSize(node.minWidth(-1),
					(width != -1 ? width - left : node.prefWidth(-1)),
					node.maxWidth(-1)));
		}
		float bottom = snapSize(boundedSize(node.minHeight(childWidth), node.prefHeight(childWidth), node.maxHeight(childWidth)));
		return top + bottom;
	}

	/**
	 * Computes area preferred height.
	 * It's {@code node} preferred height + {@code margin}.
	 */
	protected float computeChildPrefAreaHeight(Widget node, Insets margin) {
		return computeChildPrefAreaHeight(node, margin, -1);
	}

	/**
	 * Computes area maximum height.
	 * It's {@code node} maximum height + {@code margin}.
	 * Returns {@code Float.MAX_VALUE} if {@code node} maximum is it.
	 */
	protected float computeChildMaxAreaHeight(Widget node, Insets margin, float width) {
		float maxHeight = node.maxHeight(-1);
		// An unbounded maximum is returned as it is, without margins, so the sum never exceeds
		// Float.MAX_VALUE.
		if(maxHeight == Float.MAX_VALUE) return maxHeight;
		float top = margin != null ? snapSpace(margin.height()) : 0;
		float childWidth = -1;
		// For a horizontal bias the height depends on a width. That width is the given width
		// clamped to the child's limits, or the child's max width when none is given (-1).
		if(node.getContentBias() == Bias.LANDSCAPE) {
			childWidth = snapSize(width != -1 ? boundedSize(node.minWidth(-1), width, node.maxWidth(-1))
											: node.maxWidth(-1));
			maxHeight = node.maxHeight(childWidth);
		}
		float bottom = snapSize(boundedSize(node.minHeight(childWidth), maxHeight, node.maxHeight(childWidth)));
		return top + bottom;
	}


	/**
	 * Lays out given child in given area.
	 */
	protected void layoutInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
									float areaBaselineOffset,
									Insets margin,
									boolean fillWidth, boolean fillHeight, HPos halign, VPos valign) {
		layoutInArea(child, areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin,
				fillWidth, fillHeight, halign, valign, false);
	}


	/**
	 * Lays out given child in given area.
	 */
	protected void layoutInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
									float areaBaselineOffset,
									Insets margin,
									boolean fillWidth, boolean fillHeight, HPos halign, VPos valign,
									boolean preferHeight) {
		// The child is resized before it is relocated, because relocation aligns by the new layout
		// bounds.
		resizeInArea(child, areaWidth, areaHeight, margin, fillWidth, fillHeight, preferHeight);
		relocateInArea(child, areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin, halign, valign);
	}


	/**
	 * Resizes given child in given area.
	 */
	protected void resizeInArea(Widget child, float areaWidth, float areaHeight,
	                                Insets margin,
	                                boolean fillWidth, boolean fillHeight, boolean preferHeight) {
		resizeInArea(child, isSnapToPixel(), areaWidth, areaHeight, margin, fillWidth, fillHeight, preferHeight);
	}

	/**
	 * Relocates given child in given area.
	 */
	protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
										float areaBaselineOffset,
										Insets margin,
										HPos halign, VPos valign) {
		relocateInArea(child, isSnapToPixel(), areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin,
				halign, valign);
	}

	/**
	 * Resizes given widget in given area. If aspect ratio exists and there is no content bias, it is kept by
	 * enlarging the relatively smaller side when {@code preferHeight} is {@code true}, otherwise by shrinking
	 * the relatively larger side.
	 */
	public static void resizeInArea(Widget node, boolean snapToPixel, float width, float height,
	                                Insets margin,
	                                boolean resizeWidth, boolean resizeHeight, boolean preferHeight) {
		float horizontal = margin != null ? snapSpace(snapToPixel, margin.width()) : 0;
		float vertical = margin != null ? snapSpace(snapToPixel, margin.height()) : 0;
		// Non-resizable widgets keep their own size. The margins computed above are not used in
		// that case.
		if(! node.isResizable()) {
			// nothing to do here
			return;
		}
		Bias contentBias = node.getContentBias();
		float childWidth = width - horizontal;
		float childHeight = height - vertical;
		if(contentBias == null) {
			// Without fill, the area size is capped by the preferred size. With fill the whole
			// area size is kept, and both cases are then clamped to min/max.
			childWidth = resizeWidth ? childWidth : Math.min(childWidth, node.prefWidth(-1));
			childHeight = resizeHeight ? childHeight : Math.min(childHeight, node.prefHeight(-1));
			childWidth = boundedSize(node.minWidth(-1), childWidth, node.maxWidth(-1));
			childHeight = boundedSize(node.minHeight(-1), childHeight, node.maxHeight(-1));
		} else if(contentBias == Bias.LANDSCAPE) {
			childWidth = resizeWidth ? childWidth : Math.min(childWidth, node.prefWidth(-1));
			childWidth = boundedSize(node.minWidth(-1), childWidth, node.maxWidth(-1));
			float childMinHeight = node.minHeight(childWidth);
			float prefHeight = node.prefHeight(childWidth);
			float childMaxHeight = node.maxHeight(childWidth);
			childHeight = resizeHeight ? childHeight : Math.min(childHeight, prefHeight);
			childHeight = boundedSize(childMinHeight, childHeight, childMaxHeight);
		} else {
			childHeight = resizeHeight ? childHeight : Math.min(childHeight, node.prefHeight(-1));
			childHeight = boundedSize(node.minHeight(-1), childHeight, node.maxHeight(-1));
			float childMinWidth = node.minWidth(childHeight);
			float prefWidth = node.prefWidth(childHeight);
			float childMaxWidth = node.maxWidth(childHeight);
			childWidth = resizeWidth ? childWidth : Math.min(childWidth, prefWidth);
			childWidth = boundedSize(childMinWidth, childWidth, childMaxWidth);
		}

		// Aspect ratio is width divided by height and is applied only after the min/max clamping
		// above, so the result can leave the child's min/max range.
		Float ratio = node.getAspectRatio();
		if(ratio != null) {
			if(contentBias == null) {
				// A ratio at or above childWidth / childHeight means the box is relatively too tall.
				// Example: ratio 2, box 100x100. With preferHeight the width becomes 200,
				// otherwise the height becomes 50.
				if(ratio >= childWidth / childHeight) {
					if(preferHeight) {
						double prefWidth = ratio * childHeight;
						childWidth = (float) prefWidth;
					} else {
						childHeight = (float) (childWidth / ratio);
					}
				} else {
					// In this branch the box is relatively too wide. preferHeight enlarges the
					// height and otherwise the width is shrunk, matching the rule in the method
					// comment.
					if(preferHeight) {
						childHeight = (float) (childWidth / ratio);
					} else {
						double prefWidth = ratio * childHeight;
						childWidth = (float) prefWidth;
					}
				}
			} else {
				// With a content bias the biased side is taken as fixed and only the dependent
				// side follows the ratio.
				if(contentBias.isHorizontal()) {
					childHeight = (float) (childWidth / ratio);
				}
				if(contentBias.isVertical()) {
					double prefWidth = ratio * childHeight;
					childWidth = (float) prefWidth;
				}
			}
		}

		// Snapping is the final step, so it applies to the values after the aspect-ratio
		// adjustment.
		childWidth = snapSize(snapToPixel, childWidth);
		childHeight = snapSize(snapToPixel, childHeight);
		node.resize(childWidth, childHeight);
	}


	/**
	 * Relocates given widget in given area.
	 */
	public static void relocateInArea(Widget node, boolean snapToPixel, float x, float y, float width, float height,
										float baselineOffset,
										Insets margin,
										HPos halign, VPos valign) {

		float top = margin == null ? 0 : snapSpace(snapToPixel, margin.top());
		float left = margin == null ? 0 : snapSpace(snapToPixel, margin.left());
		float horizontal = margin == null ? 0 : snapSpace(snapToPixel, margin.width());
		float vertical = margin == null ? 0 : snapSpace(snapToPixel, margin.height());
		float innerWidth = width - horizontal;
		float innerHeight = height - vertical;

		x += left + computeXOffset(innerWidth, node.getLayoutBounds().width(), halign);
		// BASELINE alignment lines up the child's baseline with the area baseline and ignores the
		// area height. Example: an area baseline of 20 and a child baseline of 14 moves the child
		// down by 6.
		y += top + (valign == VPos.BASELINE ? baselineOffset - node.getBaselineOffset()
				                                    : computeYOffset(innerHeight, node.getLayoutBounds().height(), valign));

		// Only resizable widgets get rounded positions. Others keep fractional coordinates.
		node.relocate(node.isResizable()? snapPos(snapToPixel, x) : x,
				node.isResizable()? snapPos(snapToPixel, y) : y);
	}

	/**
	 * Returns size corrected to be inside of given range.
	 * If {@code max} is less than {@code min}, {@code min} is the upper limit.
	 */
	protected static float boundedSize(float min, float value, float max) {
		// min wins over max. Example: boundedSize(10, 5, 8) gives 10.
		float n = value < min ? min : value;
		float limit = max < min ? min : max;
		return n > limit ? limit : n;
	}

}
