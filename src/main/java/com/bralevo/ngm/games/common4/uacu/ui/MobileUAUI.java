/*
 * Builds the mobile slot UI by overriding DefaultUI's factory methods to choose the symbol
 * animator, reels controller, lines controller and side-buttons controller. The choice depends on
 * the game configuration: the reels type, the UACU collapsing and dynamic-winline flags, graphics
 * surface support and the symbol frame kind. It also tracks a manual stop. stop() sets the flag,
 * and the next spinFinised call clears it and tells the turbo popup before the usual finish.
 */
package com.bralevo.ngm.games.common4.uacu.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ILinesController;
import com.bralevo.ngm.games.common4.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.animation.UACUSymbolAnimator;
import com.bralevo.ngm.games.common4.uacu.ui.controller.CollapseReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUCascadeReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUImageLineController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACULinesController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUSideButtonsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicLinesController;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Events;

public class MobileUAUI extends DefaultUI {
    /**
     * Set by stop() and cleared by the next spinFinised, so the turbo popup hears about each
     * player-initiated stop at most once.
     */
    protected boolean manualStop;

    @Override
    protected SymbolAnimator createSymbolAnimator() {
        // Cascade reels get the generic cascade animator, and every other reel type falls through
        // to the UACU animator with its quick-stop animations.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case CASCADE:
                return new CascadeSymbolAnimator(view);
        }
        return new UACUSymbolAnimator(view);
    }

    @Override
    protected IReelsController createReelsController(SymbolAnimator animator) {
        UACUConfiguration config = GameContext.config(UACUConfiguration.class);
        // The collapsing flag is checked before the reel type, so a collapsing game uses
        // CollapseReelsController even when its reels are CASCADE or TV; a missing UACU
        // configuration skips this check.
        if (config != null && config.isCollapsingBehavior()) {
            return new CollapseReelsController(view, animator);
        }

        switch (SlotGame.config().getReelsConfig().getType()) {
            case CASCADE:
                return new UACUCascadeReelsController(view, animator);
            case TV:
                return new TVReelsController(view, animator);
        }
        return new UACUReelsController(view, animator);
    }

    @Override
    protected ILinesController createLinesController() {
        if (SlotGame.config(UACUConfiguration.class).isDynamicWinlines()) {
            // With dynamic winlines, an image-based controller is used only when the graphics
            // layer supports surfaces, otherwise lines are drawn on the pay-lines plane.
            if (G2D.isSurfaceSupported())
                return new DynamicImageLinesController(view);
            return new DynamicLinesController((Winlines)view.payLinesPlane(), view.spritePlace());
        }
        // Without dynamic winlines, an image symbol frame selects the image line controller, and
        // any other frame uses the plain UACU lines controller.
        if (SlotGame.config().getAnimationsConfig().getSymbolFrame().isImage()) {
            return new UACUImageLineController((Winlines)view.payLinesPlane(), view.spritePlace(), view.sideButtons());
        }
        return new UACULinesController((Winlines)view.payLinesPlane(), view.spritePlace(), view.sideButtons());
    }

    @Override
    protected SideButtonsController createSBController(ILinesController linesController) {
        return new UACUSideButtonsController(linesController, view.sideButtons());
    }

    @Override
    protected void stop() {
        // Reels are disabled before the StopEvent is fired, so further stop input from the reels
        // is ignored while the stop is handled.
        reelsController.setDisabled(true);
        manualStop = true;
        Events.fire(new StopEvent());
    }

    @Override
    public void spinFinised(final Runnable callback) {
        if (manualStop) {
            manualStop = false;
            turboPopup.stopPressed();
        }
        super.spinFinised(callback);
    }

    @Override
    public void updateButtonsOnReelsStop() {
        super.updateButtonsOnReelsStop();
        // After the base class updates the buttons, a leftover "start" state is cleared to null,
        // and any other state is kept.
        if ("start".equals(buttons.getState())) {
            buttons.setState(null);
        }
    }
}
