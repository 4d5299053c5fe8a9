/*
 * Shows all winning paylines of a spin together as one win-animation section. processWin adds each
 * line win's number to the inherited lineNumbers collection and highlights that win's symbols when
 * a reels overlay color is configured. processLines hands the collected numbers to the lines
 * controller, and also to the side buttons when they are the UACU controller. finishAnimation
 * clears the side buttons' lines again, so they show win lines only while this section runs.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllWinsAnimation;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUSideButtonsController;

public class UACUAllWinsAnimation extends AllWinsAnimation {

    public UACUAllWinsAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Active only when the spin has at least one round win; with an empty list the section is
        // skipped.
        return winData.getSpinResult().getRoundWins().size() > 0;
    }

    @Override
    protected int getDuration() {
        return -1;
    }

    @Override
    protected void processWin(RoundWin win) {
        // Only LINE wins add a line number, but every win type still reaches the highlight check
        // below.
        if (win.getType() == RoundWin.Type.LINE) {
            lineNumbers.add(win.getLineNumber());
        }
        // Highlighting depends only on whether an overlay color is configured, not on the win
        // type.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            highlightSymbols(win);
        }
    }

    @Override
    protected void processLines() {
        winData.getUI().getLinesController().showLines(lineNumbers);
        if (winData.getUI().getSideButtons() instanceof UACUSideButtonsController) {
            ((UACUSideButtonsController)winData.getUI().getSideButtons()).setWinLines(lineNumbers);
        }
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Passing null clears the win lines set in processLines.
        if (winData.getUI().getSideButtons() instanceof UACUSideButtonsController) {
            ((UACUSideButtonsController)winData.getUI().getSideButtons()).setWinLines(null);
        }
    }
}
