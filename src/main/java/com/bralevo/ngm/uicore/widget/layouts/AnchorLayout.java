/*
 * Sizes and places each managed child of a parent by anchoring its sides to the parent's inner
 * edges. Anchor distances are stored per child as constraints, and a unitless anchor is resolved
 * to percent or px from the child's own "relative" constraint, falling back to the layout-wide
 * relative flag. layoutChildren resolves anchors to pixels, stretches children anchored on both
 * sides of an axis, applies aspect ratio, optional min/max bounding and alignment, then resizes
 * and relocates. computeWidth and computeHeight run the inverse pass, finding the smallest parent
 * size that fits every child's anchors plus its min or preferred size.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Anchored Layout<p/>
 * <i>Places children by anchoring their sides to the parent's sides. Anchors without an explicit unit
 * are taken in px, or in % when the child or the layout is relative.</i>
 */
public class AnchorLayout extends Layout {

    /**
     * Shared by every instance; used to report alignment values in the config that fail to parse.
     */
    protected static Log log = Logger.getLogger(AnchorLayout.class);

    /**
     * Config keys read by setup; alignment is read under the literal key "alignment".
     */
    public interface CFG extends Layout.CFG  {
        String RELATIVE = "relative";
        String BOUNDED = "bounded";
    }

    /**
     * Created lazily by alignmentProperty; while null, _alignment alone holds the value.
     */
    private Property<Pos> alignment;
    /**
     * Layout-wide default alignment, used for children without their own ALIGNMENT constraint.
     */
    private Pos _alignment = Pos.TOP_LEFT;

    public AnchorLayout() {
    }

    /**
     * Applies the layout-wide relative, alignment and bounded settings after the base setup;
     * absent keys leave the current values unchanged.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget parent) {
        super.setup(cfg, parent);
        if (cfg.contains(CFG.RELATIVE)) setRelative(cfg.getBoolean(CFG.RELATIVE, false));
        if (cfg.contains("alignment")) {
            // An invalid alignment is only logged, so the previous alignment stays in effect and
            // setup continues with the bounded key.
            try {
                setAlignment(parseAlignmentPos(cfg.get("alignment")));
            } catch (Exception e) {
                log.warn(e.getMessage() + ", cfg:\n" + cfg);
            }
        }
        if (cfg.contains(CFG.BOUNDED)) {
            setBounded(cfg.getBoolean(CFG.BOUNDED, false));
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }

    /**
     * Creating the property switches the setter to go through it; invalidate copies the new value
     * into _alignment before notifying, so getAlignment already returns the new value when
     * listeners run.
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            alignment = new ObjectProperty<Pos>(_alignment) {
                @Override
                protected void invalidate() {
                    _alignment = getValue();
                    super.invalidate();
                }
            };
        }
        return alignment;
    }

    public Pos getAlignment() {
        return _alignment;
    }

    /**
     * Before the property exists the plain field is written directly, avoiding the cost of a
     * property nobody observes.
     */
    public void setAlignment(Pos alignment) {
        if (this.alignment == null) {
            this._alignment = alignment;
        } else {
            this.alignment.setValue(alignment);
        }
    }

    /**
     * Layout-wide fallback for unitless anchors: true makes them percent, false makes them px,
     * unless a child sets its own RELATIVE constraint.
     */
    private Property<Boolean> relative;
    private boolean _relative = false;

    /**
     * Same lazy pattern as alignmentProperty: the field mirrors the property so isRelative never
     * needs the property.
     */
    public Property<Boolean> relativeProperty() {
        if (relative == null) {
            relative = new BooleanProperty(_relative) {
                @Override
                protected void invalidate() {
                    _relative = getValue();
                    super.invalidate();
                }
            };
        }
        return relative;
    }

    public boolean isRelative() {
        return _relative;
    }

    public void setRelative(boolean relative) {
        if (this.relative == null) {
            this._relative = relative;
        } else {
            this.relative.setValue(relative);
        }
    }

    /**
     * Layout-wide default for clamping a stretched child to its min/max size; a child's BOUNDED
     * constraint overrides it.
     */
    private Property<Boolean> bounded;
    private boolean _bounded = false;

    /**
     * Same lazy pattern as alignmentProperty; invalidate keeps _bounded in step with the property
     * value.
     */
    public Property<Boolean> boundedProperty() {
        if (bounded == null) {
            bounded = new BooleanProperty(_bounded) {
                @Override
                protected void invalidate() {
                    _bounded = getValue();
                    super.invalidate();
                }
            };
        }
        return bounded;
    }

    public boolean isBounded() {
        return _bounded;
    }

    public void setBounded(boolean bounded) {
        if (this.bounded == null) {
            this._bounded = bounded;
        } else {
            this.bounded.setValue(bounded);
        }
    }

    /**
     * "fit" (any case) is shorthand that parses one insets value and sets all four side anchors at
     * once, with UnitInsets.EMPTY passed as the fallback; every other name goes to the base
     * handling.
     */
    @Override
    public void setupConstraint(String name, Widget widget, JMNode value) {
        if (name.equalsIgnoreCase("fit")) {
            UnitInsets anchors = UnitInsets.parse(value, UnitInsets.EMPTY);
            setAnchors(widget, anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
            return;
        }
        super.setupConstraint(name, widget, value);
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    /**
     * Per-child constraint keys; valueOf turns a config node into the object later read back by
     * the static getters, so each case must return the type its getter casts to.
     */
    enum Constraints implements Layout.Constraints {
        TOP, RIGHT, BOTTOM, LEFT, RELATIVE, ALIGNMENT, BOUNDED;

        @Override
        public Object valueOf(JMNode value) {
            // Side anchors become UnitValue (unit may be null, chosen later by getUnit), RELATIVE
            // and BOUNDED become Boolean with false when the text is not a boolean, ALIGNMENT
            // becomes a Pos.
            switch (this) {
                case TOP:
                case RIGHT:
                case BOTTOM:
                case LEFT:
                    if (!JMHelper.isValue(value)) throw new IllegalArgumentException("side-anchor constraint must be JMValue, " + value.nodeType() + " found");
                    return UnitValue.parse(((JMValue) value).asText());
                case RELATIVE:
                    if (!JMHelper.isValue(value)) throw new IllegalArgumentException("relative constraint must be JMValue, " + value.nodeType() + " found");
                    return ((JMValue) value).asBoolean(false);
                case ALIGNMENT:
                    return parseAlignmentPos(value);
                case BOUNDED:
                    if (!JMHelper.isValue(value)) throw new IllegalArgumentException("relative constraint must be JMValue, " + value.nodeType() + " found");
                    return ((JMValue) value).asBoolean(false);
            }
            return null;
        }
    }

    /**
     * Resets anchors, alignment, relative and bounded of the child
     *
     * @param child not null
     */
    public static void clearConstraints(Widget child) {
        // A typed null picks the UnitValue overload of setAnchors; a bare null literal would be
        // ambiguous between the Float and UnitValue versions.
        UnitValue value_null = null;
        setAnchors(child, value_null, value_null, value_null, value_null);
        setAlignment(child, null);
        setRelative(child, null);
        setBounded(child, null);
    }

    public static Pos getAlignment(Widget child) {
        return (Pos) Layout.getConstraint(child, Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget child, Pos alignment) {
        setConstraint(child, Constraints.ALIGNMENT, alignment);
    }

    public static void setBounded(Widget child, Boolean bounded) {
        setConstraint(child, Constraints.BOUNDED, bounded);
    }

    public static Boolean getBounded(Widget child) {
        return (Boolean) Layout.getConstraint(child, Constraints.BOUNDED);
    }

    public static Boolean getRelative(Widget child) {
        return (Boolean) Layout.getConstraint(child, Constraints.RELATIVE);
    }

    public static void setRelative(Widget child, Boolean isRelative) {
        setConstraint(child, Constraints.RELATIVE, isRelative);
    }

    /**
     * Each side is set separately, so a null argument clears only that side's anchor.
     */
    public static void setAnchors(Widget child, Float top, Float right, Float bottom, Float left) {
        setTopAnchor(child, top);
        setRightAnchor(child, right);
        setBottomAnchor(child, bottom);
        setLeftAnchor(child, left);
    }

    public static void setAnchors(Widget child, UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
        setTopAnchor(child, top);
        setRightAnchor(child, right);
        setBottomAnchor(child, bottom);
        setLeftAnchor(child, left);
    }

    public static void setAnchors(Widget child, String anchors) {
        setAnchors(child, UnitInsets.parse(anchors, UnitInsets.EMPTY));
    }

    /**
     * Vertical pair first, horizontal second: top and bottom share the first value, right and left
     * the second.
     */
    public static void setAnchors(Widget child, Float top_bottom, Float right_left) {
        setAnchors(child, top_bottom, right_left, top_bottom, right_left);
    }

    public static void setAnchors(Widget child, Float value) {
        setAnchors(child, value, value, value, value);
    }

    public static void setAnchors(Widget child, UnitValue value) {
        setAnchors(child, value, value, value, value);
    }

    public static void setAnchors(Widget child, Insets anchors) {
        setAnchors(child, anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
    }

    public static void setAnchors(Widget child, UnitInsets anchors) {
        setAnchors(child, anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
    }

    public static void setTopAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.TOP, value);
    }

    /**
     * The Float form stores a UnitValue with no unit, so the unit is resolved at layout time from
     * the relative settings; null clears the anchor.
     */
    public static void setTopAnchor(Widget child, Float value) {
        setTopAnchor(child, value != null ? new UnitValue(value, null) : null);
    }

    public static UnitValue getTopAnchor(Widget child) {
        return (UnitValue) Layout.getConstraint(child, Constraints.TOP);
    }

    public static void setLeftAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.LEFT, value);
    }

    public static void setLeftAnchor(Widget child, Float value) {
        setLeftAnchor(child, value != null ? new UnitValue(value, null) : null);
    }

    public static UnitValue getLeftAnchor(Widget child) {
        return (UnitValue) Layout.getConstraint(child, Constraints.LEFT);
    }

    public static void setBottomAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.BOTTOM, value);
    }

    public static void setBottomAnchor(Widget child, Float value) {
        setBottomAnchor(child, value != null ? new UnitValue(value, null) : null);
    }

    public static UnitValue getBottomAnchor(Widget child) {
        return (UnitValue) Layout.getConstraint(child, Constraints.BOTTOM);
    }

    public static void setRightAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.RIGHT, value);
    }

    public static void setRightAnchor(Widget child, Float value) {
        setRightAnchor(child, value != null ? new UnitValue(value, null) : null);
    }

    public static UnitValue getRightAnchor(Widget child) {
        return (UnitValue) Layout.getConstraint(child, Constraints.RIGHT);
    }

    /**
     * Returns null when the anchor is absent or has no number, which the layout treats as "side
     * not anchored". Example: anchor "5" with no unit on a child whose RELATIVE constraint is true
     * gives PERCENT; with no RELATIVE constraint and isRelative() false it gives PX.
     */
    protected Unit getUnit(Widget child, UnitValue value) {
        if (value == null || value.getValue() == null) {
            return null;
        }
        Unit unit = value.getUnit();
        if (unit == null) {// try to automatically choose
            Boolean isRelative = getRelative(child);
            if (isRelative != null) {
                unit = isRelative ? Unit.PERCENT : Unit.PX;
            } else {
                unit = isRelative() ? Unit.PERCENT : Unit.PX;
            }
        }
        return unit;
    }

    /**
     * Child constraint wins; otherwise the layout-wide alignment, which may itself be null if set
     * so explicitly.
     */
    protected Pos alignmentPos(Widget child) {
        Pos align = getAlignment(child);
        return align == null ? getAlignment() : align;
    }

    /**
     * Unboxes the child's BOUNDED constraint when present, else falls back to the layout-wide
     * flag.
     */
    protected boolean bounded(Widget child) {
        Boolean value = getBounded(child);
        return value != null ? value : isBounded();
    }

    /**
     * Accepts only a text value that Pos.parse recognises; any other node type, value type or
     * unknown text throws IllegalArgumentException, caught and logged by setup.
     */
    protected static Pos parseAlignmentPos(JMNode value) {
        if (!JMHelper.isValue(value)) throw new IllegalArgumentException("alignment param must be JMValue, " + value.nodeType() + " found");
        JMValue alignmentValue = (JMValue) value;
        if (alignmentValue.valueType() != JMValue.Type.TEXT) throw new IllegalArgumentException("alignment param must be Pos, " + alignmentValue.valueType() + " found");
        Pos alignment = Pos.parse(alignmentValue.asText(), null);
        if (alignment == null) throw new IllegalArgumentException("alignment param must be valid Pos, " + alignmentValue.asText() + " found");
        return alignment;
    }

    /**
     * Nothing is done for a parent with no managed children.
     */
    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) return;

        // Snapping follows the parent so snapSize and snapPos below round the same way it does.
        setSnapToPixel(parent.isSnapToPixel());

        Insets insets = getInsets(parent);

        final float width = parent.width();
        final float height = parent.height();

        final int managedCount = managed.size();
        for (int i = 0; i < managedCount; i++) {
            Widget child = managed.get(i);
            UnitValue topValue = getTopAnchor(child);
            UnitValue rightValue = getRightAnchor(child);
            UnitValue bottomValue = getBottomAnchor(child);
            UnitValue leftValue = getLeftAnchor(child);
            Unit topUnit = getUnit(child, topValue);
            Unit rightUnit = getUnit(child, rightValue);
            Unit bottomUnit = getUnit(child, bottomValue);
            Unit leftUnit = getUnit(child, leftValue);

            // An axis counts as anchored only when both of its sides resolved to a unit; only then
            // may the child be stretched along it.
            final boolean anchoredHorizontal = leftUnit != null && rightUnit != null;
            final boolean anchoredVertical = topUnit != null && bottomUnit != null;

            // Missing sides count as 0 px. Percent anchors are taken against the parent's full
            // height or width, not the inner size.
            float anchorTop = topUnit == null ? 0 : Unit.pixels(topUnit, topValue.getValue(), height, 0);
            float anchorBottom = bottomUnit == null ? 0 : Unit.pixels(bottomUnit, bottomValue.getValue(), height, 0);
            float anchorLeft = leftUnit == null ? 0 : Unit.pixels(leftUnit, leftValue.getValue(), width, 0);
            float anchorRight = rightUnit == null ? 0 : Unit.pixels(rightUnit, rightValue.getValue(), width, 0);

            float childWidth;
            float childHeight;

            Float aspectRatio = child.getAspectRatio();
            Bias bias = child.getContentBias();
            Bounds childBounds = child.getLayoutBounds();

            // Starting point is the child's current visual position, kept on any axis where
            // neither side is anchored.
            float x = child.x() + childBounds.minX();
            float y = child.y() + childBounds.minY();

            // With a content bias the leading dimension is computed first and passed as the
            // dependent size for the other; -1 means no dependency.
            if (bias == null) {
                // width and height can be computed independently from each other
                childWidth = computeChildWidth(child, parent, insets, anchoredHorizontal, anchorLeft, anchorRight, -1);
                childHeight = computeChildHeight(child, parent, insets, anchoredVertical, anchorTop, anchorBottom, -1);
            } else if (bias == Bias.LANDSCAPE) {
                childWidth = computeChildWidth(child, parent, insets, anchoredHorizontal, anchorLeft, anchorRight, -1);
                childHeight = computeChildHeight(child, parent, insets, anchoredVertical, anchorTop, anchorBottom, childWidth);
            } else {
                childHeight = computeChildHeight(child, parent, insets, anchoredVertical, anchorTop, anchorBottom, -1);
                childWidth = computeChildWidth(child, parent, insets, anchoredHorizontal, anchorLeft, anchorRight, childHeight);
            }

            // size after applying the aspect ratio; the computed area size is kept for alignment
            float fitWidth = childWidth;
            float fitHeight = childHeight;

            if (aspectRatio != null) {
                if (bias == null) {
                    boolean adjustHeight = (aspectRatio >= (childWidth / childHeight));
                    if (adjustHeight) {
                        fitHeight = childWidth / aspectRatio;
                    } else {
                        fitWidth = childHeight * aspectRatio;
                    }
                } else {
                    // A horizontal bias derives height from width; a vertical bias derives width
                    // from fitHeight, so when both hold the width uses the already adjusted
                    // height.
                    if (bias.isHorizontal()) {
                        fitHeight = childWidth / aspectRatio;
                    }
                    if (bias.isVertical()) {
                        fitWidth = fitHeight * aspectRatio;
                    }
                }
            }

            // Left wins over right for position; a right-only anchor places the child's right edge
            // anchorRight inside the inner right edge. Example: width 400, right inset 10,
            // anchorRight 30, fitWidth 100 gives x = 260.
            if (leftUnit != null) {
                x = insets.left() + anchorLeft;
            } else if (rightUnit != null) {
                x = width - insets.right() - anchorRight - fitWidth;
            }

            if (topUnit != null) {
                y = insets.top() + anchorTop;
            } else if (bottomUnit != null) {
                y = height - insets.bottom() - anchorBottom - fitHeight;
            }

            // Clamping happens after x and y are fixed and only on axes anchored on both sides, so
            // the clamped child is then positioned inside the anchored area by the alignment
            // offset below.
            if (bounded(child)) {
                if (anchoredHorizontal) fitWidth = boundedWidth(fitWidth, child);
                if (anchoredVertical) fitHeight = boundedHeight(fitHeight, child);
            }

            Pos alignment = alignmentPos(child);
            // Without any alignment set anywhere the child sits at the top left of its area.
            alignment = alignment == null ? Pos.TOP_LEFT : alignment;

            // Offsets are applied only when the fitted size differs from the area, i.e. after
            // aspect ratio or bounding shrank or grew the child.
            if (childWidth != fitWidth) x += alignment.getHpos().offset(childWidth, fitWidth);
            if (childHeight != fitHeight) y += alignment.getVpos().offset(childHeight, fitHeight);

            // Sizes are snapped before positions, matching the order resize then relocate on the
            // child.
            child.resize(snapSize(fitWidth), snapSize(fitHeight));

            child.relocate(snapPos(x), snapPos(y));
        }
    }

    /**
     * Stretches only resizable children anchored on both sides: inner width minus both anchors.
     * Example: parent 400 with horizontal insets totalling 20, left 20 px, right 30 px gives 330.
     * Otherwise the child's preferred area width with `other` as its height.
     */
    private float computeChildWidth(Widget child, ParentWidget parent, Insets insets, boolean anchoredHorizontal, float anchorLeft, float anchorRight, float other) {
        return anchoredHorizontal && child.isResizable() ?
                parent.width() - insets.width() - anchorLeft - anchorRight :
                computeChildPrefAreaWidth(child, Insets.EMPTY, other);
    }

    private float computeChildHeight(Widget child, ParentWidget parent, Insets insets, boolean anchoredVertical, float anchorTop, float anchorBottom, float other) {
        return anchoredVertical && child.isResizable() ?
                parent.height() - insets.height() - anchorTop - anchorBottom :
                computeChildPrefAreaHeight(child, Insets.EMPTY, other);
    }

    /**
     * Max is applied last, so if min exceeds max the result is max.
     */
    private float boundedWidth(float value, Widget child) {
        float min = child.minWidth(-1);
        float max = child.maxWidth(-1);
        return Math.min(Math.max(value, min), max);
    }

    private float boundedHeight(float value, Widget child) {
        float min = child.minHeight(-1);
        float max = child.maxHeight(-1);
        return Math.min(Math.max(value, min), max);
    }

    /**
     * The four size queries share one pass each per axis, differing only in whether children's min
     * or preferred sizes are summed.
     */
    @Override
    public float computeMinWidth(ParentWidget parent, float height) {
        return computeWidth(parent, true, height);
    }

    @Override
    public float computeMinHeight(ParentWidget parent, float width) {
        return computeHeight(parent, true, width);
    }

    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        return computeWidth(parent, false, height);
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        return computeHeight(parent, false, width);
    }

    /**
     * Returns the widest requirement across children plus the parent's horizontal insets; 0
     * children gives just the insets.
     */
    private float computeWidth(ParentWidget parent, boolean min, float height) {
        List<Widget> managed = getManagedChildren(parent);
        float parentWidth = parent.width();
        float width = 0;

        final int managedCount = managed.size();
        for (int i = 0; i < managedCount; i++) {
            Widget child = managed.get(i);

            UnitValue rightValue = getRightAnchor(child);
            UnitValue leftValue = getLeftAnchor(child);

            Unit rightUnit = getUnit(child, rightValue);
            Unit leftUnit = getUnit(child, leftValue);

            // RELATION-typed anchors are not converted to pixels here; their raw values are summed
            // into `relation` and scale the result instead.
            float anchorRight = rightUnit == null || rightUnit.getType() == Unit.Type.RELATION ? 0 : Unit.pixels(rightUnit, rightValue.getValue(), parentWidth, 0);
            float anchorLeft = leftUnit == null || leftUnit.getType() == Unit.Type.RELATION ? 0 : Unit.pixels(leftUnit, leftValue.getValue(), parentWidth, 0);

            float relation = 0;

            if (rightUnit != null && rightUnit.getType() == Unit.Type.RELATION) {
                relation += rightValue.getValue();
            }

            if (leftUnit != null && leftUnit.getType() == Unit.Type.RELATION) {
                relation += leftValue.getValue();
            }

            // A child with no left anchor contributes its current left edge if it has no right
            // anchor either, and nothing on the left if it is right-anchored; an absent right
            // anchor adds 0.
            if (leftUnit == null) {
                if (rightUnit != null) {
                    anchorLeft = 0;
                } else {
                    anchorLeft = child.getLayoutBounds().minX() + child.x();
                }
            }
            if (rightUnit == null) {
                anchorRight = 0;
            }

            // For a PORTRAIT child the width query uses the child's own min or preferred height;
            // the reassigned height then carries over to later children in the loop.
            if (child.getContentBias() == Bias.PORTRAIT) {
                if (min){
                    height = child.minHeight(-1);
                } else {
                    height = child.prefHeight(-1);
                }
            }
            // Needed width is anchors plus child size divided by the share left after RELATION
            // anchors. Example: left 10, child 80, right RELATION 20 gives 100 * 90 / 80 = 112.5.
            width = Math.max(width, 100*(anchorLeft + (min ? child.minWidth(height) : child.prefWidth(height)) + anchorRight)/(100 - relation));
        }
        return getInsets(parent).width() + width;
    }

    /**
     * Vertical counterpart of computeWidth: top/bottom anchors, current top edge for unanchored
     * children, and LANDSCAPE bias supplying the width.
     */
    private float computeHeight(ParentWidget parent, boolean min, float width) {
        List<Widget> managed = getManagedChildren(parent);
        float parentHeight = parent.height();
        float height = 0;
        final int managedCount = managed.size();
        for (int i = 0; i < managedCount; i++) {
            Widget child = managed.get(i);

            UnitValue topValue = getTopAnchor(child);
            UnitValue bottomValue = getBottomAnchor(child);

            Unit topUnit = getUnit(child, topValue);
            Unit bottomUnit = getUnit(child, bottomValue);

            float anchorTop = topUnit == null || topUnit.getType() == Unit.Type.RELATION ? 0 : Unit.pixels(topUnit, topValue.getValue(), parentHeight, 0);
            float anchorBottom = bottomUnit == null || bottomUnit.getType() == Unit.Type.RELATION ? 0 : Unit.pixels(bottomUnit, bottomValue.getValue(), parentHeight, 0);

            float relation = 0;

            if (topUnit != null && topUnit.getType() == Unit.Type.RELATION) {
                relation += topValue.getValue();
            }

            if (bottomUnit != null && bottomUnit.getType() == Unit.Type.RELATION) {
                relation += bottomValue.getValue();
            }


            if (topUnit == null) {
                if (bottomUnit != null) {
                    anchorTop = 0;
                } else {
                    anchorTop = child.getLayoutBounds().minY() + child.y();
                }
            }
            if (bottomUnit == null) {
                anchorBottom = 0;
            }

            // For a LANDSCAPE child the height query uses the child's own min or preferred width,
            // which also stays in `width` for the children after it.
            if (child.getContentBias() == Bias.LANDSCAPE) {
                if (min){
                    width = child.minWidth(-1);
                } else {
                    width = child.prefWidth(-1);
                }
            }
            // Same scaling as the width pass: top 0, child 50, bottom RELATION 50 gives 100 * 50 /
            // 50 = 100.
            height = Math.max(height, 100*(anchorTop + (min ? child.minHeight(width) : child.prefHeight(width)) + anchorBottom)/(100 - relation));
        }
        return getInsets(parent).height() + height;
    }

}
