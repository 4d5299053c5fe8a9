/*
 * Counts a label's shown amount up from a start value by a win amount as the tween's factor
 * advances. The static setup methods store the win, start value and optional duration as widget
 * properties under fixed keys. onInit reads them back when the animation starts, and onApply
 * writes start plus win times factor each frame, through setWin for a WinLabel or as formatted
 * text otherwise. Example: start 100, win 400, factor 0.5 gives 300.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class TweenTickup extends TweenAnimation.One {

    protected static final String KEY = "@tickup_value";
    protected static final String KEY_DURATION = "@tickup_duration";
    protected static final String KEY_START_VALUE = "@tickup_start_value";

    protected Long win, startValue;
    /**
     * True when config gives a non-null duration; the duration stored on the widget is then
     * ignored.
     */
    protected boolean customDuration;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("duration")) {
            customDuration = !JMHelper.isNull(cfg.get("duration"));
        }
    }

    @Override
    protected void onInit(Animation.One anim, float dt) {
        super.onInit(anim, dt);
        if (!customDuration) {
            Widget w = getWidget();
            if (w != null) {
                // Stored by setupDuration as an int, so it reads back as an Integer and overrides
                // the animation's length.
                Integer duration = (Integer) w.getProperty(KEY_DURATION);
                if (duration != null) {
                    anim.in(duration);
                }
            }
        }

        Widget widget = getWidget();
        // Only Labeled widgets supply values; otherwise both are cleared and onApply does nothing.
        if (widget != null && widget instanceof Labeled) {
            win = (Long) widget.getProperty(KEY);
            startValue = (Long) widget.getProperty(KEY_START_VALUE);
        } else {
            win = null;
            startValue = null;
        }
    }

    @Override
    protected void onApply(float factor) {
        if (win != null) {
            Widget widget = getWidget();
            // A missing start value counts as 0.
            double amount = (startValue != null ? startValue : 0l) + (double) win * factor;
            if (widget instanceof WinLabel) {
                ((WinLabel) widget).setWin(amount);
            } else {
                ((Labeled) widget).setText(GameContext.formatAmount(amount));
            }
        }
    }

    @Override
    public TweenTickup copy() {
        return new TweenTickup().setProto(this);
    }

    /**
     * customDuration is copied by hand; win and startValue are not, since onInit reloads them from
     * the widget.
     */
    protected <T extends TweenTickup> T setProto(TweenTickup proto) {
        customDuration = proto.customDuration;
        return (T) super.setProto(proto);
    }

    /**
     * Sets only the win, so a start value stored earlier on the label stays in effect.
     */
    public static void setupTickup(Labeled label, long win) {
        if (label != null) {
            label.setProperty(KEY, win);
        }
    }

    public static void setupTickupFrom(Labeled label, long startValue, long win) {
        if (label != null) {
            label.setProperty(KEY, win);
            label.setProperty(KEY_START_VALUE, startValue);
        }
    }

    public static void setupDuration(Labeled label, int duration) {
        if (label != null) {
            label.setProperty(KEY_DURATION, duration);
        }
    }
}
