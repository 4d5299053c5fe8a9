package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

/**
 * Shows and animates a reel border between the roll-back events of two reels.
 * Requires the number of reel widgets and borders to be equal.
 */
public class ReelBorderAnimation {
    protected HandlerRegistration hregStart;
    protected HandlerRegistration hregEnd;
    protected Widget border;

    protected List<? extends Widget> reelWidgets;
    protected List<? extends Widget> borders;

    public ReelBorderAnimation(List<? extends Widget> reelWidgets, List<? extends Widget> borders) {
        if (reelWidgets.size() != borders.size()) {
            throw new IllegalArgumentException("Widgets and borders number is not equal");
        }
        this.reelWidgets = reelWidgets;
        this.borders = borders;
    }

    /**
     * initialize positioning animation.
     * @param reelIndexStart - index of the reel whose border is used; its roll-back hides the border.
     * @param reelIndexStop - index of the reel whose roll-back shows the border.
     */
    public void init(final int reelIndexStart, final int reelIndexStop) {
        Widget widgetOfReelStart = reelWidgets.get(reelIndexStart);
        Widget widgetOfReelStop = reelWidgets.get(reelIndexStop);
        // The border belongs to the start reel, so one border index serves both handlers.
        border = borders.get(reelIndexStart);

        // Roll-back of the stop reel shows the border, and roll-back of the start reel hides it.
        hregStart = widgetOfReelStop.addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
            @Override
            public void handle(ReelRollBackEvent event) {
                startAnimation();
            }
        });
        hregEnd = widgetOfReelStart.addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
            @Override
            public void handle(ReelRollBackEvent event) {
                stopAnimation();
            }
        });
    }

    /**
     * Handlers are removed first so that no late roll-back event can show the border again after
     * it is hidden.
     */
    public void stop() {
        clearHandlers();
        stopAnimation();
    }

    /**
     * Fails with a NullPointerException if init was never called, because border is still null.
     */
    protected void stopAnimation() {
        border.setVisible(false);
        border.stopAnimation();
    }

    /**
     * Each registration is nulled after removal, so repeated stop calls do not remove a handler
     * twice.
     */
    protected void clearHandlers() {
        if (hregStart != null) {
            hregStart.removeHandler();
            hregStart = null;
        }
        if (hregEnd != null) {
            hregEnd.removeHandler();
            hregEnd = null;
        }
    }

    protected void startAnimation() {
        border.setVisible(true);
        border.repeatAnimation();
    }
}
