package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;

public abstract class BasePaytableScene<T extends BasePayTableView> extends BaseScrollablePaytableScene<T> {

    private AnimatedTickHandler tickHandler;

    @Override
    public void init() {
        super.init();
        tickHandler = new AnimatedTickHandler();
        // The swipe controller is driven by this tick handler's animator, which only ticks between
        // onShow and onHide.
        swipeController.setAnimator(tickHandler.getAnimator());
    }

    @Override
    public void onShow() {
        super.onShow();
        // The game is paused while the paytable is open and resumed in onHide, however the
        // paytable is left.
        GameContext.pause();
        Events.setInteractionsDisabled(false);
        Project.addTickHandler(tickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();
        Project.removeTickHandler(tickHandler);
        GameContext.resume();
    }
}
