/*
 * Reports round start, round end and bet changes to the platform through GameContext.cp().
 * SpinStarted and RoundFinished events set a boolean property. The property's change listener
 * calls roundStart or roundEnd only when the value actually flips. A listener on the engine's bet
 * forwards the new total bet on each change, and init also sends the current total once.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class SlotRoundHandler extends UIStateHandler.Stub {

    public final static String KEY = "slot-round-handler";

    private Bet bet;
    private BooleanProperty spinStarted = new BooleanProperty();
    private InvalidationListener<Bet> betListener;

    @Override
    public void init(UIComponents ui) {
        super.init(ui);

        // The handlers only set the property, so the platform calls are made in one place, the
        // change listener below.
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinStarted.setValue(true);
            }
        });

        GameContext.addDisposableHandler(RoundFinished.class, new Handler<RoundFinished>() {
            @Override
            public void handle(RoundFinished event) {
                spinStarted.setValue(false);
            }
        });

        spinStarted.addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> value, Boolean oldValue, Boolean newValue) {
                // Calls happen only on a real flip; two SpinStarted events without a RoundFinished
                // between them give a single roundStart.
                if (!oldValue.equals(newValue)) {
                    if (newValue) {
                        GameContext.cp().roundStart();
                    } else {
                        GameContext.cp().roundEnd();
                    }
                }
            }
        });

        betListener = new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet value) {
                GameContext.cp().betChanged(value.getTotalBet());
            }
        };

        // The bet is kept in a field together with its listener.
        bet = SlotGame.engine().getBet();
        bet.addListener(betListener);
        // The listener fires only on later changes, so the starting total is reported here once.
        GameContext.cp().betChanged(bet.getTotalBet());
    }
}
