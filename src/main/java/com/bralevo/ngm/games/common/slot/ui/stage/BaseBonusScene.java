/*
 * Base scene for bonus rounds that fills in the balance panel and, when the config keeps the
 * balance always on top, keeps its value current. Handler registrations go into one list that a
 * game reset empties.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.BaseBonusView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BaseBonusScene<T extends BaseBonusView> extends Scene<T> {

    protected List<HandlerRegistration> hRegs;

    public BaseBonusScene() {
        hRegs = new ArrayList<>();
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    @Override
    public void init() {
        super.init();

        // The panel is visible only when the config keeps the balance always on top.
        view().balancePanel().setVisible(SlotGame.config().isBalanceAlwaysOnTop());

        // REAL mode picks "balance.real", GAME_BONUS picks "balance.game_bonus", and any other
        // mode falls back to "balance.demo".
        String panelTitleKey = SlotGame.user().getGameMode() == GameMode.REAL ? "balance.real" :
                SlotGame.user().getGameMode() == GameMode.GAME_BONUS ? "balance.game_bonus" : "balance.demo";
        view().balancePanelTitle().setText(panelTitleKey);

        if (SlotGame.config().isBalanceAlwaysOnTop()) {
            // Writes the current balance once, then subscribes so that each UpdateBalanceEvent
            // rewrites it from the user's balance.
            view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));

            hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
                @Override
                public void handle(UpdateBalanceEvent event) {
                    view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
                }
            }));
        }
    }

    protected void reset() {
        // Unregisters everything in the list, including the reset handler added in the
        // constructor. Each call to init after that adds its own balance handler again.
        for (HandlerRegistration h : hRegs) {
            h.removeHandler();
        }
        hRegs.clear();
    }
}
