/*
 * Paytable scene whose pay table panel scrolls vertically under a swipe controller, optionally
 * linked both ways to a widget with the id scrollbar. Non-urgent audio is muted while the scene is
 * shown. The controller is built in init and registered on show. On hide it is unregistered and
 * its animation is stopped before sound is unmuted.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.widget.controls.ScrollBar;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;

public class BaseScrollablePaytableScene<T extends BasePayTableView> extends AbstractPaytableScene<T> {

    protected SwipeController swipeController;

    @Override
    public void init() {
        super.init();
        swipeController = new SwipeController(
                view().payTablePanel().getParent(),
                view().payTablePanel(),
                Orientation.PORTRAIT
        ) {
            @Override
            public int getPriority() {
                // Reports the parent's priority, so swipe input is handled at the same priority as
                // the panel's container.
                return view().payTablePanel().getParent().getPriority();
            }
        };
        ScrollBar bar = lookup("scrollbar");
        if (bar != null) {
            // The binding works both ways: dragging the slider scrolls the panel, and swiping
            // moves the slider.
            swipeController.scrollPctProperty().bindBidirectional(bar.getSlider().valueProperty());
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        muteSound(true);
        swipeController.register();
        // quitPaytable in the parent class hides this close button again.
        GameContext.cp().showCloseButton(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        swipeController.unregister();
        swipeController.stopAnimation();
        muteSound(false);
    }

    protected void muteSound(boolean value) {
        for (AudioPool pool : Audio.getPools()) {
            // Pools whose preload mode for the paytable-scene key is urgent stay audible; every
            // other pool takes the given muted value.
            if (!pool.preloadMode("paytable-scene").isUrgent()) {
                pool.setMuted(value);
            }
        }
    }
}
