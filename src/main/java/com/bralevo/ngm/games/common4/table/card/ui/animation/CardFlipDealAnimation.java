/*
 * A deal animation that also turns the card face up once progress passes flipPoint, and plays a
 * flip sound chained to a deal sound.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class CardFlipDealAnimation extends CardDealAnimation{

    public CardFlipDealAnimation(ImageCard card,
                                 HandPanel toHand,
                                 Pane table,
                                 TranslateStrategy translateStrategy,
                                 TranslateStrategy sizeStrategy,
                                 float startAngle,
                                 float finishAngle,
                                 float flipPoint) {
        super(card, toHand, table, translateStrategy, sizeStrategy, startAngle, finishAngle, flipPoint);
    }

    public CardFlipDealAnimation(ImageCard card,
                                 HandPanel toHand,
                                 Pane table,
                                 TranslateStrategy translateStrategy,
                                 TranslateStrategy sizeStrategy,
                                 float startAngle,
                                 float flipPoint) {
        super(card, toHand, table, translateStrategy, sizeStrategy, startAngle, flipPoint);
    }

    @Override
    protected void playCardSound() {
        // The deal sound starts only from the flip sound's end callback, so the two play one after
        // the other rather than together.
        BjSound.CARD_FLIP.play(new SoundHandler() {
            @Override
            public void onEnd(Sound sound) {
                BjSound.CARD_DEAL.play();
            }
        });
    }

    @Override
    public void set(float value) {
        // Position, size and rotation come from the base class first; the flip check runs after
        // them in the same call.
        super.set(value);
        // The test is strictly greater: with flipPoint 0.5, value 0.5 leaves the card closed and
        // 0.6 flips it. The isOpen check stops flip from being called again on later calls once
        // the card reports open.
        if (!card.isOpen() && value > flipPoint) {
            card.flip();
        }
    }

}
