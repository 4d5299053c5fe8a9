/*
 * Adds a jackpot win round to the ticker controller. A MarvelJackpotGameNotification names a
 * winning level, which is mapped to a configured level, written to that ticker, captured in a
 * JackpotData, and announced with a JackpotEvent. showJackpotBonusRound pushes that data onto the
 * game's mode stack and shows the jackpot scene; hideJackpotBonusRound pops it and returns to the
 * main scene. While a restored JackpotData is on top of the stack, ticker updates are copied into
 * it.
 */
package com.bralevo.ngm.games.common4.jackpot;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Stack;

public class SelectableJackpotController extends JackpotController {

    /**
     * Pending win data from the last notification; it is cleared once showJackpotBonusRound uses
     * it.
     */
    protected JackpotData jackpotData;

    @Override
    public void init(Scene<?> mainScene) {
        super.init(mainScene);

        GameContext.addDisposableHandler(JackpotUpdateEvent.class, new Handler<JackpotUpdateEvent>() {
            @Override
            public void handle(JackpotUpdateEvent evt) {
                // Only a JackpotData on top of the mode stack that is marked restored gets live
                // ticker values.
                GameMode mode = ((IModeGameState) GameContext.state()).getModeStack().peek();
                if (mode instanceof JackpotData && mode.isRestored()) {
                    ((JackpotData) mode).setJackpots(tickers.getJackpots());
                }
            }
        });
    }

    @Override
    protected void addJackpotHandler() {
        Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
            @Override
            public void onEvent(MarvelJackpotGameNotification message) {
                MarvelJackpotGameInfo info = message.getData();
                // An unknown win level is logged and the notification is dropped, so no
                // JackpotEvent fires.
                JackpotLevel level = config.winLevelToJackpot(info.getWinningLevel());
                if (level == null) {
                    Logger.error("[SelectableJackpotController] Cannot find jackpot configuration for win level: " + info.getWinningLevel());
                    return;
                }
                // The won ticker is set to the total win before the snapshot, so the JackpotData
                // jackpots include the winning amount.
                tickers.setJackpot(level.getId(), info.getTotalWin());

                jackpotData = new JackpotData();
                jackpotData.setName("jackpot");
                jackpotData.setJackpotId(level.getId());
                jackpotData.setTotalWin(info.getTotalWin());
                jackpotData.setJackpots(tickers.getJackpots());
                // A missing start time becomes 0.
                jackpotData.setStartTime(info.getStartTime() != null ? info.getStartTime().intValue() : 0);
                jackpotData.setScenario(info.getReelInfo());
                Events.fire(new JackpotEvent());
            }
        }, MarvelJackpotGameNotification.class);
    }

    @Override
    public void showJackpotBonusRound() {
        Stack<GameMode> modeStack = (Stack<GameMode>) ((IModeGameState) GameContext.state()).getModeStack();
        // The pending data is pushed only when no JackpotData is already on top, for example when
        // one is present from a restored state.
        if (!(modeStack.peek() instanceof JackpotData) && jackpotData != null) {
            modeStack.push(jackpotData);
        }
        // The scene opens only when a JackpotData is on top, whether just pushed or already there;
        // clearing the pending data keeps a later call from pushing it a second time.
        if (modeStack.peek() instanceof JackpotData) {
            jackpotData = null;
            playLoadingSound();
            showJackpotScene();
        }
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only a JackpotData; the main scene is shown in either case.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof JackpotData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        showMainScene();
    }

    /**
     * Hook run just before the jackpot scene is shown; empty here.
     */
    protected void playLoadingSound() {
    }

    @Override
    protected void reset() {
        super.reset();

        // Also clears the win notification handler that addJackpotHandler registered.
        Network.clearMessageHandlers(MarvelJackpotGameNotification.class);
    }
}
