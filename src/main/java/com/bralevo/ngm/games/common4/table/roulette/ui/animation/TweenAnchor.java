/*
 * Animates one anchor offset of a widget inside an AnchorLayout. Each tweened value is written in
 * pixels to the top, right, bottom or left anchor picked by constraint. The constraint defaults to
 * LEFT and can be set in code or by a "constraint" option. When no start value is given, the tween
 * starts from the widget's current pixel gap to the chosen parent edge.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class TweenAnchor extends TweenAnimation.One {

    protected static final String KEY_CONSTRAINT = "constraint";

    protected static final float PERCENTS = 100f;

    public enum Constraint {TOP, RIGHT, LEFT, BOTTOM}

    protected Constraint constraint = Constraint.LEFT;

    /**
     * Measures the gap between the widget and the parent edge. For RIGHT, a parent 800 wide
     * holding a widget at x 600 with width 150 gives 800 - 600 - 150 = 50 px; the widget needs a
     * parent.
     */
    public static UnitValue getPxAnchor(Widget widget, Constraint constraint) {
        switch (constraint) {
            case TOP:
                return UiUtils.px(widget.y());
            case RIGHT:
                return UiUtils.px(widget.getParent().width() - widget.x() - widget.width());
            case BOTTOM:
                return UiUtils.px(widget.getParent().height() - widget.y() - widget.height());
            case LEFT:
            default:
                return UiUtils.px(widget.x());
        }
    }

    /**
     * Converts a percent anchor into pixels of the parent size along the constraint's axis: 25
     * with LEFT on a 400-wide parent gives 400 * 0.25 = 100 px. The anchor's unit is not checked,
     * so its value is always read as a percent.
     */
    public static UnitValue getPxAnchor(Widget widget, UnitValue anchor, Constraint constraint) {
        float fraction = anchor.getValue() / PERCENTS;
        Widget parent = widget.getParent();
        switch (constraint) {
            case TOP:
                return UiUtils.px(parent.height() * fraction);
            case RIGHT:
                return UiUtils.px(parent.width() * fraction);
            case BOTTOM:
                return UiUtils.px(parent.height() * fraction);
            case LEFT:
            default:
                return UiUtils.px(parent.width() * fraction);
        }
    }

    public TweenAnchor setConstraint(Constraint constraint) {
        this.constraint = constraint;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> options) {
        super.setup(options);
        if (options.contains(KEY_CONSTRAINT)) {
            // The name is upper-cased so "top" matches TOP; an unknown name makes valueOf throw
            // IllegalArgumentException.
            constraint = Constraint.valueOf(options.getString(KEY_CONSTRAINT).toUpperCase());
        }
    }

    @Override
    protected void onApply(float value) {
        UnitValue units = new UnitValue(value, Unit.PX);
        switch (constraint) {
            case TOP:
                AnchorLayout.setTopAnchor(getWidget(), units);
                break;
            case RIGHT:
                AnchorLayout.setRightAnchor(getWidget(), units);
                break;
            case BOTTOM:
                AnchorLayout.setBottomAnchor(getWidget(), units);
                break;
            case LEFT:
                AnchorLayout.setLeftAnchor(getWidget(), units);
                break;
        }
    }

    @Override
    public TweenAnimation copy() {
        // The cast lets setConstraint be chained after setProto, and the constraint is copied onto
        // the new tween explicitly.
        return ((TweenAnchor) new TweenAnchor().setProto(this)).setConstraint(constraint);
    }

    @Override
    protected UnitValue getDefaultValue() {
        return getPxAnchor(getWidget(), constraint);
    }
}
