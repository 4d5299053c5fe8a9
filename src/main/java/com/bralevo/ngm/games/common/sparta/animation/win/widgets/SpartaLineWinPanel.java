/*
 * Pops up the win amount of one line win over a symbol place on the reels. show formats the
 * amount, picks the last winning slot, or that reel's middle row when the reel is locked and
 * locked reels are not animated, looks up its sprite place, and starts a sequence that makes the
 * panel visible and plays the configured win-amount tween. updatePosition centres lineWinPanel
 * over that sprite place, and hide stops the sequence.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.widgets;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Resources;

public class SpartaLineWinPanel extends LineWinPanel {

    /**
     * Starts as an empty sequence so hide can stop it before any show; each show replaces it.
     */
    Animation.Sequence winPanelAnimation = new Animation.Sequence();

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        text.setText(SlotGame.formatAmount(win.getWin()));

        int reelId = getReelId(win);
        Slot slot = (Slot) win.getWinningSlots().get(reelId);

        // A locked reel is swapped for its middle-row slot only when locked reels are not
        // animated.
        Slot displaySlot = winData.getUI().getReelsController().isReelLocked(reelId)
                && !(SlotGame.config().getAnimationsConfig().isAnimateLockedReels()) ? getLockedSlot(slot) : slot;
        spritePlace = winData.getUI().getSymbolAnimator().getSpritePlacePanel(displaySlot);

        winPanelAnimation = new Animation.Sequence();
        winPanelAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                setVisible(true);
            }
        });

        winPanelAnimation.add(getLineWinPanelAnimation());

        winPanelAnimation.start();
        requestLayout();
    }

    /**
     * Builds a new tween on each call from the resource named by the win-amount-text tween key,
     * bound to whatever lineWinPanel is at that moment.
     */
    public Animation getLineWinPanelAnimation() {
        return Resources
                .getAnimation(SpartaGame.config().getTweenKeys().getWinAmountText())
                .createAnimation(lineWinPanel);
    }

    @Override
    public void hide() {
        super.hide();

        winPanelAnimation.stop();
    }

    @Override
    protected int getReelId(RoundWin win) {
        // Uses the last winning slot's index: a win with 5 winning slots returns 4, which show
        // uses both as the list index and as the reel id for isReelLocked.
        return win.getWinningSlots().size() - 1;
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Keeps the column and halves the display height with integer division: height 3 gives row
        // 1, height 4 gives row 2.
        return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2);
    }

    @Override
    protected void updatePosition() {
        if (spritePlace == null) {
            return;
        }
        lineWinPanel.transform().setIdentity();
        // Maps the sprite place's origin into this panel's coordinates, then adds half the size
        // difference to centre: a place 200 wide and a panel 120 wide give tx = pos.x + 40.
        IPoint2D pos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
        lineWinPanel.transform().setTx(pos.x() + (spritePlace.width() - lineWinPanel.width()) / 2f);
        lineWinPanel.transform().setTy(pos.y() + (spritePlace.height() - lineWinPanel.height()) / 2f);
    }

    @Override
    protected void updateShape() {
        // omit super method
    }
}
