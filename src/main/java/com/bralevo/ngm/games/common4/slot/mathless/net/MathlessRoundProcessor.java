/*
 * Turns responses from the mathless game service into slot engine state, and drives spins and
 * bonus steps over the network. Initial setup and each spin response go through shared prompt and
 * display routines, which write reels into the engine display and can raise the click-to-start
 * flag. A spin registers one-shot handlers for the success and error responses, starts a timeout
 * and then sends the request; whichever handler fires stops the timer and removes the other
 * handler. Bonus steps also register before sending, a pending click-to-start is sent as a pick
 * when the round starts, and static helpers turn win items into slot coordinates.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessBonusStepInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessGameErrorResponse;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.IMathlessFeatureMode;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MathlessRoundProcessor extends FSBRoundProcessor {

    /**
     * Looked up once per instance from Network and used for spins, bonus steps, the click-to-start
     * pick and anonymous cheats.
     */
    protected IMathlessGameService mlGameService =
                Network.getServiceImplementation(IMathlessGameService.class);

    /**
     * Holds the latest spin response, replaced in the deferred success handler; it stays null
     * until the first spin completes.
     */
    protected MathlessSpinInfo spinInfo;

    public MathlessSpinInfo getSpinInfo() {
        return spinInfo;
    }

    /**
     * Initial state is applied as prompt, then display, then bet, and each step does nothing when
     * its component is null.
     */
    public void setupGame(MathlessInitGameInfo initInfo) {
        if (initInfo == null) {
            return;
        }
        setupPrompt(initInfo.getPrompt());
        setupDisplay(initInfo.getDisplay());
        setupBet(initInfo.getConfigure());
    }

    /**
     * Set only by a CLICK2START prompt and cleared by start() or the setter; a later prompt of
     * another type leaves it set.
     */
    protected boolean click2Start;

    protected void setupPrompt(PromptComponent prompt) {
        if (prompt != null) {
            if (prompt.getType() == PickAction.CLICK2START) {
                click2Start = true;
            }
        }
    }

    /**
     * Builds one Reel per display row, in row order, and gives every reel the configured reel stop
     * line as its stop. The reels are set on the display before the stops are applied.
     */
    public void setupDisplay(List<MathlessDisplayRow> initDisplay) {
        if (initDisplay == null) {
            return;
        }
        List<Reel> reels = new ArrayList<>();
        List<Integer> reelStops = new ArrayList<>();
        for (int r = 0; r < initDisplay.size(); r++) {
            MathlessDisplayRow dr = initDisplay.get(r);
            reels.add(new Reel(dr.getRow()));
            reelStops.add(SlotGame.config().getReelStopLine());
        }
        IDisplay display = SlotGame.engine().getDisplay();
        display.setReels(reels);
        display.update(reelStops);
    }

    public void setupBet(ConfigureComponent configure) {
        if (configure == null) {
            return;
        }
        Bet bet = SlotGame.engine().getBet();
        if (configure.getCoin() != null) {
            bet.setCoinSize(configure.getCoin().intValue());
        }
        if (configure.getTotalBet() != null) {
            // The division is done in double and then narrowed to float; for example, a total bet
            // of 100 with 20 math lines and 1 bet per line gives a multiplier of 5.0.
            bet.setTotalBetMultiplier((float)((double)configure.getTotalBet() / bet.getMathLines() / bet.getBetPerLine()));
        }
    }

    public void setupAnticipation(List<Integer> anticipation) {
        if (anticipation == null) {
            return;
        }
        // Each listed index only sets that reel's flag to true, and flags not listed are left as
        // they were. A null or out-of-range index is caught and logged, so the remaining entries
        // are still applied.
        for (Integer reelIndex : anticipation) {
            try {
                SlotGame.anticipation().getReelsAnticipation()[reelIndex] = true;
            } catch (Throwable e) {
                Logger.error("[MathlessRoundProcessor] Cannot setup anticiation for reel #" + reelIndex);
            }
        }
    }

    /**
     * Spin responses reuse the prompt and display setup and add anticipation, but they do not
     * reapply the bet.
     */
    protected void processSpinInfo(MathlessSpinInfo spinInfo) {
        if (spinInfo == null) {
            return;
        }
        setupPrompt(spinInfo.getPrompt());
        setupDisplay(spinInfo.getDisplay());
        setupAnticipation(spinInfo.getAnticipation());
    }

    // CHEAT KEYS
    @Override
    protected void sendCheatRequest(String cmd) {
        // Anonymous players send cheat commands through the mathless service, and all other modes
        // use the parent path.
        if (GameContext.user().getGameMode() == GameMode.ANONYMOUS) {
            mlGameService.cheat(cmd);
        } else {
            super.sendCheatRequest(cmd);
        }
    }

    /**
     * Does nothing: the display has already been filled from the spin response in processSpinInfo
     * before the callback hands these stops on.
     */
    @Override
    protected void updateDisplay(List<?> reelStops) {
    }

    // SPIN
    @Override
    protected void _fetchReelStops(final Callback<List<?>> callback) {
        // The response type comes from MathlessGameContext, so a type resolver with a spin
        // response class must be set before any spin.
        Network.registerDisposableEventHandler(new Handler<DataResponseMessage<? extends MathlessSpinInfo>>() {
            @Override
            public void handle(final DataResponseMessage<? extends MathlessSpinInfo> response) {
                Network.getTimeout().stop();
                // Removes this spin's error handler so that a later error response cannot fail a
                // spin that has already succeeded.
                Network.clearMessageHandlers(MathlessGameErrorResponse.class);
                // Storing the response, updating the display and calling the callback are deferred
                // with Project.runLater instead of running inside the network handler.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        spinInfo = response.getData();
                        processSpinInfo(spinInfo);
                        // The reel stops passed on are those just written by setupDisplay, so each
                        // one is the configured reel stop line.
                        callback.onSuccess(SlotGame.engine().getDisplay().getReelStops());
                    }
                });
            }
        }, MathlessGameContext.getTypeResolver().getSpinResponseClass());
        Network.registerDisposableEventHandler(new Handler<MathlessGameErrorResponse>() {
            @Override
            public void handle(final MathlessGameErrorResponse response) {
                Network.getTimeout().stop();
                // Mirrors the success path by removing the pending spin success handler before
                // reporting the failure.
                Network.clearMessageHandlers(MathlessGameContext.getTypeResolver().getSpinResponseClass());
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The platform is notified first, and then the callback fails with the
                        // server's message text.
                        platformMessenger.sendGameErrorNotification(isFatalError());
                        callback.onFailure(new Exception(response.getData().getMessage()));
                    }
                });
            }
        }, MathlessGameErrorResponse.class);
        // The timeout is keyed by the request class and is started before the request is sent.
        Network.getTimeout().start(MathlessConfigedSpinRequest.class);
        // When the balance must change or a free-spin bonus is running, the spin carries the total
        // bet and coin size; otherwise the parameterless spin is used.
        if (isNeedToChangeBalance() || gameState.isFSBonus()) {
            mlGameService.spin(Long.valueOf(SlotGame.engine().getBet().getTotalBet()),
                    Long.valueOf(SlotGame.engine().getBet().getCoinSize()));
        } else {
            mlGameService.spin();
        }
    }

    // BONUS STEP
    public <S extends MathlessBonusStepInfo, T extends DataResponseMessage<S>>
    void bonusStep(final Handler<S> handler, final Class<T> responseClass) {

        // Bonus data is processed before the caller's handler sees it, so free-game mode setup is
        // already done. Unlike the spin path, this handler runs without Project.runLater.
        Network.registerDisposableEventHandler(new Handler<T>() {
            @Override
            public void handle(T response) {
                Network.getTimeout().stop();
                processBonusInfo(response.getData());
                handler.handle(response.getData());
            }
        }, responseClass);
        Network.getTimeout().start(MathlessBonusStepRequest.class);
        mlGameService.bonusStep();
    }

    /**
     * Free-spin mode is initialised only when the bonus step carries a free-game mode and the
     * current mode exists, is not yet active and implements IMathlessFeatureMode. An active mode
     * is never re-initialised.
     */
    protected void processBonusInfo(MathlessBonusStepInfo bonusInfo) {
        if (bonusInfo != null && bonusInfo.getSetFreegameMode() != null) {
            FreeSpinsMode fsMode = SlotGame.state().getFreeSpinsMode();
            if (fsMode != null
                    && !fsMode.isActive()
                    && fsMode instanceof IMathlessFeatureMode) {
                ((IMathlessFeatureMode)fsMode).init(bonusInfo.getSetFreegameMode());
            }
        }
    }

    /**
     * The flag is cleared before the pick is sent, so one click-to-start prompt produces at most
     * one pick.
     */
    public void start() {
        if (click2Start) {
            click2Start = false;
            mlGameService.pick(PickAction.CLICK2START);
        }
    }

    public boolean isClick2Start() {
        return click2Start;
    }

    public void setClick2Start(boolean click2Start) {
        this.click2Start = click2Start;
    }

    /**
     * Explicit slots take precedence over scatter positions, and null is returned when the item
     * has neither.
     */
    public static List<Slot> parseSlots(MathlessWinItem winItem) {
        if (winItem.getSlots() != null) {
            return parseSlots(winItem.getSlots());
        } else if (winItem.getScatter() != null) {
            return parseScatterSlots(winItem.getScatter());
        }
        return null;
    }

    /**
     * The list index becomes the first Slot coordinate and the value the second, and negative
     * values are skipped; for example, [2, -1, 0] gives Slot(0,2) and Slot(2,0).
     */
    public static List<Slot> parseSlots(List<Integer> slotsArray) {
        List<Slot> slots = new ArrayList<>();
        for (int r = 0; r < slotsArray.size(); r++) {
            int s = slotsArray.get(r);
            if (s >= 0) {
                slots.add(new Slot(r, s));
            }
        }
        return slots;
    }

    // Scatter coordinates are 1-based
    public static List<Slot> parseScatterSlots(List<MathlessScatter> slotsArray) {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < slotsArray.size(); i++) {
            MathlessScatter scatter = slotsArray.get(i);
            // Both coordinates are shifted down by one, so a scatter at x=3, y=1 becomes
            // Slot(2,0).
            slots.add(new Slot(scatter.getX() - 1, scatter.getY() - 1));
        }
        return slots;
    }
}
