/*
 * Keeps the bottom panel's balance and total bet display in step with the user's balance and the
 * engine model's round bet. Initialization looks up the panel in the view and registers handlers
 * for two balance events. Each handler, like onShow, rereads the balance from the game context and
 * pushes it to the panel, while update also pushes the engine's current total bet. The panel is
 * only assigned in initInternal, so init must run before any display method is called.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBottomPanel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

/**
 * Controller for game's balance update and bet updates, e.g. on restore.
 * <p/>Subscribes to {@link SetGameBalanceEvent} and {@link UpdateBalanceEvent}.
 */
public class BetPanelController extends BaseDynamicController implements IBetPanelController {
    protected BjBottomPanel bottomPanel;

    /**
     * Resolved once when the controller is constructed, so the engine must already exist at that
     * point; update reads the total bet from this model instance.
     */
    protected final EngineModel engineModel = BjGame.engine().getModel();

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // The cast assumes the child registered as "bottom_panel" is a BjBottomPanel; any other
        // type throws ClassCastException here.
        bottomPanel = (BjBottomPanel) view.bottomPanelContainer().lookup("bottom_panel");

        // Registrations are handed to the base class; the event payload is ignored and the balance
        // is reread from the user context instead.
        addRegistration(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                updateBalance(getBalance());
            }
        }));
        addRegistration(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance(getBalance());
            }
        }));
    }

    @Override
    public void onShow() {
        updateBalance(getBalance());
    }

    /**
     * Reads the amount fresh on each call rather than caching it, so every refresh shows the
     * latest balance.
     */
    protected long getBalance() {
        return GameContext.user().getBalance().getAmount();
    }

    /**
     * The broken-game restore calls this after restoring the total bet in the engine model, so
     * both bet and balance are redrawn from current values.
     */
    @Override
    public void update() {
        updateBet(engineModel.getTotalBet());
        updateBalance(getBalance());
    }

    @Override
    public void updateBet(long totalBet) {
        bottomPanel.setTotalBet(totalBet);
    }

    @Override
    public void updateBalance(long balance) {
        bottomPanel.updateBalance(balance);
    }
}
