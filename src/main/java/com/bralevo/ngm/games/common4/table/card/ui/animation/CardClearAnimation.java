/*
 * Slides a card out of a hand onto the table, growing and shearing it on the way, then empties the
 * hand. The endpoints are fixed in the constructor. init plays the slide sound and restores the
 * start size, set interpolates on every call, and finish detaches the card and clears the hand.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardClearAnimation extends Animation.Value {

    protected static final float CENTER_PIVOT = 0.5f;

    /**
     * Size always goes through this fixed LinearStrategy, while position uses the strategy passed
     * to the constructor.
     */
    protected final TranslateStrategy sizeStrategy = new LinearStrategy();
    protected final HandPanel hand;
    protected final ImageCard card;
    protected final TranslateStrategy translateStrategy;
    protected final float cardPackShear;
    protected final IPoint2D toPos;

    protected final IPoint2D fromSize;
    protected final IPoint2D toSize;

    public CardClearAnimation(HandPanel hand,
                              ImageCard card,
                              Pane table,
                              TranslateStrategy translateStrategy,
                              float cardPackShear) {
        super();
        this.hand = hand;
        this.card = card;
        this.translateStrategy = translateStrategy;
        this.cardPackShear = cardPackShear;

        // The target is the table's origin mapped through scene space into the hand's local space,
        // so the card's translation starts at zero and ends at that origin.
        this.toPos = hand.sceneToLocal(table.localToScene(Point2D.ZERO));
        this.fromSize = card.sizeProperty().getValue();
        this.toSize = UiUtils.divide(table.sizeProperty().getValue(), hand.transform().uniformScale());
    }

    @Override
    public void init(Animation a, float delay) {
        BjSound.CARD_SLIDE_ON_TABLE.play();
        // Resets the card to the size captured at construction, so any resize between construction
        // and start is undone.
        card.resize(fromSize.x(), fromSize.y());
    }

    @Override
    public void finish(Animation a, float extra) {
        card.setVisible(false);
        card.removeFromParent();
        hand.clear();
    }

    @Override
    public void set(float value) {
        IPoint2D pos = translateStrategy.get(Point2D.ZERO, toPos, value);
        card.transform().setTranslation(pos.x(), pos.y());
        IPoint2D size = sizeStrategy.get(fromSize, toSize, value);
        card.resize(size.x(), size.y());
        // Horizontal shear grows in proportion to value, from 0 to cardPackShear, about the card's
        // center.
        card.transform().setShear(value * cardPackShear, 0.0f, CENTER_PIVOT, CENTER_PIVOT);
    }

}
