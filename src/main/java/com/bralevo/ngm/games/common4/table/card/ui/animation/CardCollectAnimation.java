/*
 * Slides a widget from its current translation by the offset to a hand's origin. When it finishes,
 * it either removes that card from the hand or only hides the hand's score.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class CardCollectAnimation extends Animation.Value {

    protected final TranslateStrategy linearStrategy = new LinearStrategy();
    protected final HandPanel hand;
    protected final Widget card;
    protected final boolean removeCard;
    protected final IPoint2D handPos;
    protected IPoint2D from;
    protected IPoint2D to;

    public CardCollectAnimation(HandPanel hand, Widget card, boolean removeCard) {
        super();
        this.hand = hand;
        this.card = card;
        this.removeCard = removeCard;
        // The hand's origin in the card's local space is computed once at construction and later
        // used as an offset, not as an absolute target.
        this.handPos = card.sceneToLocal(hand.localToScene(Point2D.ZERO));
    }

    @Override
    public void init(Animation a, float delay) {
        from = new Point2D(card.transform().tx(), card.transform().ty());
        // The endpoint is the start plus the offset: a card at (10, 20) with handPos (100, 50)
        // heads to (110, 70). set relies on init having assigned from and to.
        to = new Point2D(handPos.x() + from.x(), handPos.y() + from.y());
    }

    @Override
    public void finish(Animation a, float extra) {
        // Without removal the card stays where the slide left it.
        if (removeCard) {
            hand.removeFirstCard();
            card.setVisible(false);
            card.removeFromParent();
        } else {
            hand.hideScore();
        }
    }

    @Override
    public void set(float value) {
        IPoint2D pos = linearStrategy.get(from, to, value);
        card.transform().setTranslation(pos.x(), pos.y());
    }

}
