/*
 * Viewport that shows a formatted bet amount in its bet_label child and builds a blink animation
 * for it. The blink tween defaults to the tooltip.blink resource, and setup replaces it with the
 * resource named under the bet_place.blink prop when that prop is present.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.utils.i18n.MoneyFormatter;

public class MessagePlaceWidget extends ViewPort {

    /**
     * Amounts are formatted with the game context's money formatter.
     */
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected static final String KEY_BLINK_ANIM = "bet_place.blink";

    protected Label betLabel;

    protected TweenAnimation blinkingTween;

    public MessagePlaceWidget() {
        super();
        blinkingTween = Resources.getAnimation("tooltip.blink");
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        betLabel = (Label) lookup("bet_label");
        if (props.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(props.getString(KEY_BLINK_ANIM));
        }
    }

    /**
     * Sets and shows the label and the widget at once but only returns the blink animation, which
     * the caller must start. setup must run first so that betLabel is set.
     */
    public Animation betAnimation(long amount) {
        betLabel.setText(formatter.formatAmount(amount));
        betLabel.setVisible(true);
        setVisible(true);
        return blinkingTween.createAnimation(betLabel);
    }

}
