/*
 * Deals a card from the table into a hand. It moves the card from the table origin to the hand's
 * next card slot, shrinks it from the table size to the hand's scaled card size, and turns it from
 * a start angle to a finish angle. The endpoints are fixed in the constructor. init plays the
 * sound hook and shows the card, and finish removes it from its parent and passes it to the hand's
 * addCard.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardDealAnimation extends Animation.Value {

    protected final ImageCard card;
    protected final HandPanel toHand;
    protected final TranslateStrategy translateStrategy;
    protected final TranslateStrategy sizeStrategy;
    protected final float startAngle;
    protected final float finishAngle;
    /**
     * Stored for subclasses; the base class set does not read it.
     */
    protected final float flipPoint;

    protected final IPoint2D toSize;
    protected final IPoint2D toPos;
    protected final IPoint2D fromSize;

    public CardDealAnimation(ImageCard card,
                             HandPanel toHand,
                             Pane table,
                             TranslateStrategy translateStrategy,
                             TranslateStrategy sizeStrategy,
                             float startAngle,
                             float finishAngle,
                             float flipPoint) {
        this.card = card;
        this.toHand = toHand;
        this.translateStrategy = translateStrategy;
        this.sizeStrategy = sizeStrategy;

        this.startAngle = startAngle;
        // The finish angle is wrapped only when it exceeds the start by more than a full turn.
        // Start 0 and finish 7 give 7 % 2π ≈ 0.717, while start 1 and finish 7 keep 7, since the
        // difference of 6 is below 2π.
        this.finishAngle = finishAngle - startAngle > (float) (Math.PI * 2) ? finishAngle % (float) (Math.PI * 2) : finishAngle;
        this.flipPoint = flipPoint;

        this.fromSize = table.sizeProperty().getValue();
        this.toSize = UiUtils.multiply(toHand.getCardSize(), toHand.transform().uniformScale());
        // The value from getNextCardPosition is read as a scene point and mapped into table space.
        this.toPos = table.sceneToLocal(toHand.getNextCardPosition());
    }

    public CardDealAnimation(ImageCard card,
                             HandPanel toHand,
                             Pane table,
                             TranslateStrategy translateStrategy,
                             TranslateStrategy sizeStrategy,
                             float startAngle,
                             float flipPoint) {
        this.card = card;
        this.toHand = toHand;
        this.translateStrategy = translateStrategy;
        this.sizeStrategy = sizeStrategy;

        this.startAngle = startAngle;
        // Without a finish angle the card ends unrotated.
        this.finishAngle = 0;
        this.flipPoint = flipPoint;

        this.fromSize = table.sizeProperty().getValue();
        this.toSize = UiUtils.multiply(toHand.getCardSize(), toHand.transform().uniformScale());
        this.toPos = table.sceneToLocal(toHand.getNextCardPosition());
    }

    protected void playCardSound() {
        BjSound.CARD_SLIDE_ON_TABLE.play();
    }

    @Override
    public void init(Animation a, float delay) {
        playCardSound();
        card.setVisible(true);
    }

    @Override
    public void finish(Animation a, float extra) {
        card.setVisible(false);
        card.removeFromParent();
        toHand.addCard(card);
    }

    @Override
    public void set(float value) {
        IPoint2D pos = translateStrategy.get(Point2D.ZERO, toPos, value);
        card.transform().setTranslation(pos.x(), pos.y());

        IPoint2D size = sizeStrategy.get(fromSize, toSize, value);
        card.resize(size.x(), size.y());

        float deltaAngle = finishAngle * value;
        // Together these blend linearly: value 0 gives startAngle and value 1 gives finishAngle.
        // With start 1, finish 0.5 and value 0.5 the angle is 0.25 + 0.5 = 0.75.
        float startAngleLocal = startAngle - value * startAngle;

        // The pivot uses the size just set above, so the rotation is about the resized card's
        // center.
        float centerX = card.width() / 2F;
        float centerY = card.height() / 2F;
        float newAngle = deltaAngle + startAngleLocal;
        card.transform().rotateTo(newAngle, centerX, centerY);
    }

}
