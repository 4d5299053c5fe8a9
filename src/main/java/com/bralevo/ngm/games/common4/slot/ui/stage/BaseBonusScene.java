/*
 * Base for bonus scenes that can show a balance panel. When the config marks the balance as always
 * on top, the panel gets a title chosen by game mode and a value that follows UpdateBalanceEvent.
 * The handler is registered in init and removed in destroy through hRegs.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.BaseBonusView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BaseBonusScene<T extends BaseBonusView> extends Scene<T> {

    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        if (view().balancePanel() != null) {
            // Visibility follows the config flag, so the panel is hidden when the flag is false.
            view().balancePanel().setVisible(SlotGame.config().isBalanceAlwaysOnTop());
        }
        if (SlotGame.config().isBalanceAlwaysOnTop()) {
            if (view().balancePanelTitle() != null) {
                String gameModeTitle;
                // The title key depends on the mode: REAL gives balance.real, GAME_BONUS gives
                // balance.game_bonus, and any other mode falls back to balance.demo.
                if (SlotGame.user().getGameMode() == GameMode.REAL) {
                    gameModeTitle = "balance.real";
                } else if (SlotGame.user().getGameMode() == GameMode.GAME_BONUS) {
                    gameModeTitle = "balance.game_bonus";
                } else {
                    gameModeTitle = "balance.demo";
                }
                view().balancePanelTitle().setText(gameModeTitle);
            }
            // The starting amount is set here because the handler below only reacts to events
            // raised after it is registered.
            view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
            hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
                @Override
                public void handle(UpdateBalanceEvent evt) {
                    // While the state freezes the balance, updates are skipped. The panel keeps
                    // its last amount until another event arrives after the freeze ends.
                    if (!SlotGame.state().isFreezeBalance()) {
                        view().balancePanelValue().setText(SlotGame.formatAmount(SlotGame.user().getBalance().getAmount()));
                    }
                }
            }));
        }
    }

    @Override
    public void destroy() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        // Handlers are removed before the parent destroy runs.
        super.destroy();
    }
}
