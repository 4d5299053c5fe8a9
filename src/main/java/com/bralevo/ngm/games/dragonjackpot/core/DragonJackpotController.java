/*
 * Connects the jackpot ticker view to network messages and to the event bus. Construction creates
 * the notifier, registers a network handler that turns a start_jackpot_game notification into a
 * JackpotEvent, and adds event handlers for ticker updates and for game reset. Ticker values
 * arrive as DragonJackpotUpdateEvent and are written into four labels. A GameResetEvent removes
 * every registration made here.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.DragonJackpotScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.IDragonJackpotTickersView;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dragon Jackpot Controller
 */
public class DragonJackpotController implements IJackpotController {

    private IDragonJackpotTickersView view;
    /**
     * Created for its side effects: its constructor registers the listener that produces the
     * DragonJackpotUpdateEvent this controller reacts to.
     */
    private DragonJackpotNotifier notifier;
    /**
     * Event-bus registrations kept so that reset can remove them.
     */
    private List<HandlerRegistration> handlers;

    public DragonJackpotController(IDragonJackpotTickersView view) {
        this.view = view;
        notifier = new DragonJackpotNotifier();
        handlers = new ArrayList<>();
        configureJackpot();
    }

    /**
     * Acts only in offline mode, where all ticker labels get the not-available text key; online,
     * the labels are filled by update events instead.
     */
    public void startJackpotNotifier() {
        if (GameContext.user().isOfflineMode()) {
            for (Label label : view.dragonTickersLabels()) {
                label.setText("drgj.not_available");
            }
        }
    }

    public void stopJackpotNotifier() {
        // Do nothing when jackpot notifier stops
    }

    public void showJackpotBonusRound() {
        // All audio stops before the bonus scene is shown behind its loading scene.
        Audio.stopAll();
        ScenesHelper.showWithLoading(DragonJackpotScene.class, DragonJackpotLoadingScene.class);
    }

    public void hideJackpotBonusRound() {
        ((DragonJackpotGameState) SlotGame.state()).setJackpotBrokenGameData(null);
    }

    protected void configureJackpot() {
        Network.registerEventHandler(new IEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification notification) {
                DragonJackpotStateInfo data = notification.getData();
                // Notifications without data, or in any state other than start_jackpot_game, are
                // ignored.
                if (data != null && data.getState().equals(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game)) {
                    Events.fire(new JackpotEvent());
                }
            }
        }, DragonJackpotNotification.class);

        handlers.add(Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                updateTickers(view, event.getJackpots());
            }
        }));
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    public void reset() {
        // The network handler is not in the handlers list, so it is cleared separately by message
        // class.
        Network.clearMessageHandlers(DragonJackpotNotification.class);
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        // Emptying the list keeps a second reset from removing the same registrations again.
        handlers.clear();
    }

    private void updateTickers(IDragonJackpotTickersView view, Map<DragonJackpotType, Long> jackpots) {
        // A null map sets every ticker to the not-available key; otherwise each label is filled
        // from its own type's entry.
        if (jackpots == null) {
            for (Label label : view.dragonTickersLabels()) {
                label.setText("drgj.not_available");
            }
        } else {
            view.redTickerLabel().setText(GameContext.formatAmount(jackpots.get(DragonJackpotType.RED)));
            view.goldTickerlabel().setText(GameContext.formatAmount(jackpots.get(DragonJackpotType.GOLD)));
            view.blueTickerLabel().setText(GameContext.formatAmount(jackpots.get(DragonJackpotType.BLUE)));
            view.greenTickerLabel().setText(GameContext.formatAmount(jackpots.get(DragonJackpotType.GREEN)));
        }
    }
}
