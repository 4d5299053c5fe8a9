/*
 * Panel widget for a jackpot display. setup reads two tween animation ids from its config and
 * finds three child widgets by path, and the getters and setters then expose them. The stored
 * jackpot amount and the amount label are separate, so callers must set each one themselves.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class SLJackpotPanel extends Panel {

    private TweenAnimation maximizeAnimation;
    private TweenAnimation minimizeAnimation;

    private Label payDayTime;
    private long jackpotAmount;
    private Label jackpotAmountLabel;
    private Widget animationsPanel;


    public SLJackpotPanel() {
    }

    /**
     * Must run before any other method here, because every field it fills starts as null and the
     * getters and setters use those fields directly.
     */
    @Override
    public void setup(JMObject<JMNode> jm) {
        super.setup(jm);
        maximizeAnimation = Resources.getAnimation(jm.getString("maximize_animation"));
        minimizeAnimation = Resources.getAnimation(jm.getString("minimize_animation"));
        payDayTime = lookup("pay_day.timer");
        jackpotAmountLabel = lookup("win_amount");
        animationsPanel = lookup("animations_panel");
    }

    /**
     * Each call builds an Animation from the maximize tween, with this panel as its target.
     */
    public Animation getPanelMaximizeAnimation() {
        return maximizeAnimation.createAnimation(this);
    }

    public Animation getPanelMinimizeAnimation() {
        return minimizeAnimation.createAnimation(this);
    }

    public long getJackpotAmount() {
        return jackpotAmount;
    }

    /**
     * Only stores the value. The label keeps its old text until setJackpotAmountLabel is called.
     */
    public void setJackpotAmount(long jackpotAmount) {
        this.jackpotAmount = jackpotAmount;
    }

    public Label getJackpotAmountLabel() {
        return jackpotAmountLabel;
    }

    /**
     * A value of -1 shows the literal text "empty". Any other value, including 0, is formatted by
     * SlotGame.formatAmount.
     */
    public void setJackpotAmountLabel(long value) {
        jackpotAmountLabel.setText(value == -1L ? "empty" : SlotGame.formatAmount(value));
    }

    public Label getPayDayTime() {
        return payDayTime;
    }

    public void setPayDayTime(String text) {
        payDayTime.setText(text);
    }

    public Widget getAnimationsPanel() {
        return animationsPanel;
    }
}
