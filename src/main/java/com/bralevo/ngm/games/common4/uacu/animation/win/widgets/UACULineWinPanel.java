/*
 * Win panel for a single line win, showing the win amount centered over a sprite place. show sets
 * the amount and sprite place, makes the panel visible and requests a layout; updatePosition then
 * centers lineWinPanel on spritePlace. updateShape does nothing, and getLockedSlot places the
 * panel at the vertical middle of the win's reel.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.widgets;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.WinLabel;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class UACULineWinPanel extends LineWinPanel {

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        updateWinAmount(winData, win);
        updateSpritePlace(winData, win);
        setVisible(true);
        requestLayout();
    }

    @Override
    protected void updateShape() {
        //skip
    }

    @Override
    protected Slot getLockedSlot(Slot slot) {
        // Keeps the reel column and sets the row to half that reel's display height using integer
        // division: a height of 5 gives row 2, and a height of 4 also gives row 2.
        return new Slot(
                slot.getX(),
                SlotGame.engine().getDisplay().getHeight(slot.getX()) / 2
        );
    }

    @Override
    protected void updatePosition() {
        // There is nothing to center on until a sprite place has been set.
        if (spritePlace == null) {
            return;
        }
        // Resetting first makes the translations below absolute, so repeated layouts do not add
        // up.
        lineWinPanel.transform().setIdentity();
        IPoint2D position = spritePlace.localToWidget(this, Point2D.ZERO);
        // Example: a sprite place at x 40 that is 200 wide, with a panel 120 wide, gives tx = 40 +
        // (200 - 120) / 2 = 80; float division keeps half-pixel offsets.
        lineWinPanel.transform().setTx(position.x() + (spritePlace.width() - lineWinPanel.width()) / 2.0f);
        lineWinPanel.transform().setTy(position.y() + (spritePlace.height() - lineWinPanel.height()) / 2.0f);
    }

    @Override
    protected void updateWinAmount(IWinAnimatorData winData, RoundWin win) {
        // A WinLabel receives the raw amount; any other text gets the amount as formatted by
        // SlotGame.
        if (text instanceof WinLabel) {
            ((WinLabel) text).setWin(win.getWin());
        } else {
            text.setText(SlotGame.formatAmount(win.getWin()));
        }
    }
}
