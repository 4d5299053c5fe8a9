package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class UACUSideButtonsController extends SideButtonsController {

    //win lines are kept here so that their lines stay visible when highlighting moves to another button
    protected List<Integer> winLines;

    public UACUSideButtonsController(ILinesController lines, List<AbstractSideButton> sideButtons) {
        super(lines, sideButtons);
    }

    public void setWinLines(List<Integer> winLines) {
        this.winLines = winLines;
    }

    protected boolean isLineVisible(AbstractSideButton state) {
        // With no winLines set, only the WIN state keeps a line visible.
        return state.isStateVisible(AbstractSideButton.State.WIN)
                || (winLines != null && winLines.contains(state.getLineNumber()));
    }

    @Override
    protected void highlightLine(AbstractSideButton oldState, AbstractSideButton newState) {
        if (oldState != null && !isLineVisible(oldState)) {
            lines.getLine(oldState.getLineNumber()).setVisible(false);
        }
        if (newState != null) {
            lines.getLine(newState.getLineNumber()).setVisible(true);
        }
    }

    @Override
    public void clear() {
        super.clear(); //must be called first
        // After the base clear, the current button's line is shown unless that button is disabled.
        if (highlightListener != null && highlightListener.getCurrent() != null) {
            //if line should be highlighted after the clear and it's already visible - it's okay
            lines.getLine(highlightListener.getCurrent().getLineNumber()).setVisible(
                    !highlightListener.getCurrent().isDisabled());
        }
    }

    @Override
    protected void animateSelect(final int permanentLines) {
        // The running animation is stopped before it is replaced.
        currentAnimation.stop();

        final List<Integer> buttons = new ArrayList<Integer>();
        // Line numbers 1..permanentLines; zero gives an empty list, so no win state changes.
        for (int i = 1; i <= permanentLines; i++) {
            buttons.add(i);
        }

        currentAnimation = new ImpatientSequence(new Animation.Action() {
            @Override
            public void run() {
                lines.hideLines();
                lines.showLines(1, permanentLines);
                showWinState(buttons);
            }
        }, Resources.getAnimation("uacu-winlines.show").createAnimation(lines.getLinesRegion()), new Animation.Action() {
            @Override
            public void run() {
                hideWinState(buttons);
            }
        }, Resources.getAnimation("uacu-winlines.hide").createAnimation(lines.getLinesRegion()));
        currentAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                lines.hideLines();
                // Restores full opacity to the lines region that the show and hide animations run
                // on.
                lines.getLinesRegion().setOpacity(1);
                hideWinState(buttons);

                if (getConfig().isHighlightLines()) {
                    // A null old state means nothing is hidden; only the current button's line is
                    // shown.
                    highlightLine(null, highlightListener.getCurrent());
                }
            }
        });
        currentAnimation.start();
    }
}
