/*
 * Turns outcomes computed by the engine's win calculator into table animations and sounds:
 * blackjack wins, side-bet wins, per-hand results, busts and collecting winnings. initInternal
 * must run before any show method, because it fetches the animators and builds the
 * bet-place-id-to-widget map those methods read. Each public method either hands endAction to an
 * animation or sound, or runs it directly, so callers chain steps through these callbacks. The
 * side-bet path filters types, calculates their wins, then sums and lists them for one animation.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.win;

import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.cards.ICardsAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WinController extends BaseDynamicController implements IWinController {

    protected final IBjEngine engine;
    protected final EngineModel engineModel;
    protected final IWinCalculator winCalculator;

    /**
     * Widgets keyed by bet place id, built once from the view's bet places in initInternal;
     * lookups by an id missing from the view return null.
     */
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;

    protected ISceneAnimator sceneAnimator;
    protected IWinAnimator winAnimator;
    protected ICardsAnimator cardsAnimator;

    public WinController() {
        engine = BjGame.engine();
        engineModel = BjGame.engine().getModel();
        winCalculator = BjGame.engine().getWinCalculator();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        sceneAnimator = (ISceneAnimator) animatorFactory.get("scene");
        winAnimator = (IWinAnimator) animatorFactory.get("win");
        cardsAnimator = (ICardsAnimator) animatorFactory.get("cards");
        betWidgetsMap = collectBetWidgetsMap(view.betPlaces());
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetWidgetsMap(List<BjBetPlaceWidget> betWidgets) {
        return UiUtils.collectBetPlaceWidgets(betWidgets);
    }

    @Override
    public void showBlackjackWin(int playerId, int betPlaceId, Runnable endAction) {
        // The hand is fetched with betPlaceId as the key.
        Score handScore = engineModel.getHand(betPlaceId).getScore();
        if (handScore.isBlackjack()) {
            BjSound.BLACKJACK.play();
            long winAmount = winCalculator.addBlackjackWin(playerId, betPlaceId);
            // The win bet and the widget are taken for the player's main-hand bet place, not for
            // betPlaceId. The amount shown is the one addBlackjackWin returns.
            int mainBetId = engineModel.getPlayer(playerId).getMainHand().getBetPlace().getId();
            long winBetToAdd = winCalculator.getWinBetToAdd(handScore, mainBetId);
            BjBetPlaceWidget betWidget = betWidgetsMap.get(mainBetId);
            winAnimator.createBjWinAnimation(winAmount, betWidget, winBetToAdd, endAction).start();
        } else {
            // A hand that is not a blackjack gets no sound or animation; endAction runs at once so
            // the chain continues.
            runEndAction(endAction);
        }
    }

    @Override
    public boolean showSideBetsWin(Player player, Runnable endAction, String... sideBetTypes) {
        // Filtering comes first, so calculation, sums and the animation all use the same reduced
        // list.
        sideBetTypes = getCurrentStateSideBetTypes(sideBetTypes);
        calculateSideBetWins(player, sideBetTypes);

        long sideBetsWin = getSideBetsWin(player, sideBetTypes);

        boolean isAnySideBetLost = isAnySideBetLost(player, sideBetTypes);
        // With nothing won and no side bet lost there is nothing to show. For example, two types
        // with zero win and no bet on either end here and return false. If one has a bet but zero
        // win, the loss still gets an animation, with sideBetsWin 0.
        if (sideBetsWin <= 0 && !isAnySideBetLost) {
            runEndAction(endAction);
            return false;
        }

        long[] eachSideBetWins = getSideBetWins(player, sideBetTypes);

        winAnimator.createSideBetsAnimation(sideBetsWin, player, endAction, sideBetTypes, eachSideBetWins).start();

        return true;
    }

    /**
     * When the new side-bets flow is off, the types are returned unchanged. When it is on, only
     * types whose calculator exists and whose check order fits the current deal state are kept;
     * unknown types are dropped.
     */
    protected String[] getCurrentStateSideBetTypes(String[] sideBetTypes) {
        if (((RulesConfig) BjGame.configItem("rules")).isNewSideBetsFlow()) {
            List<String> currentStateSideBets = new ArrayList<>();
            for (String sideBetType : sideBetTypes) {
                ISideBetCalculator sideBetCalculator = winCalculator.getSideBetCalculator(sideBetType);
                if (sideBetCalculator != null && isCheckOrderCorrect(sideBetCalculator.getCheckOrder())) {
                    currentStateSideBets.add(sideBetType);
                }
            }
            sideBetTypes = currentStateSideBets.toArray(new String[currentStateSideBets.size()]);
        }

        return sideBetTypes;
    }

    protected boolean isCheckOrderCorrect(String checkOrder) {
        // "early" matches only the "playing_hands" deal state and "end_round" only
        // "checking_player"; every other pairing is false.
        return ("early".equals(checkOrder) && BjGame.state().getDealState().equals("playing_hands")) ||
                ("end_round".equals(checkOrder) && BjGame.state().getDealState().equals("checking_player"));
    }

    protected long getSideBetsWin(Player player, String... sideBetTypes) {
        long sideBetsWin = 0L;
        for (String sideBetType : sideBetTypes) {
            long betWin = winCalculator.getSideBetWin(player, sideBetType);
            if (betWin > 0 ) {
                // Each winning type adds its stake as well as its win; for example, a total bet of
                // 10 with a win of 50 adds 60. A zero or negative win adds nothing.
                sideBetsWin += player.getSideBetPlace(sideBetType).getTotalBet() + betWin;
            }
        }
        return sideBetsWin;
    }

    protected boolean isAnySideBetLost(Player player, String... sideBetTypes) {
        for (String sideBetType : sideBetTypes) {
            BjBetPlace sideBetPlace = player.getSideBetPlace(sideBetType);
            // A type counts as lost when it has a bet but its win is not positive; a type with no
            // bet never counts.
            if (winCalculator.getSideBetWin(player, sideBetType) <= 0 &&
                    sideBetPlace.hasBet()) {
               return true;
            }
        }

        return false;
    }

    protected long[] getSideBetWins(Player player, String... sideBetTypes) {
        // Entries line up by index with sideBetTypes and hold the raw calculator win without the
        // stake, unlike getSideBetsWin.
        long[] eachSideBetWins = new long[sideBetTypes.length];
        for (int i = 0; i < sideBetTypes.length; i++) {
            eachSideBetWins[i] = winCalculator.getSideBetWin(player, sideBetTypes[i]);
        }
        return eachSideBetWins;
    }

    @Override
    public void calculateSideBetWins(Player player, String... sideBetTypes) {
        for (String sideBetType : sideBetTypes) {
            // This must run before getSideBetWin is read for these types; showSideBetsWin calls it
            // first for that reason.
            winCalculator.calculateSideBetWin(player, sideBetType);
        }
    }

    @Override
    public void showHandResult(int playerId, HandPanel handPanel, int activeHandBetId, Runnable endAction) {
        int handId = handPanel.getHandId();
        String handResultType = engineModel.getHand(handId).getScore().getResult();

        BjBetPlace activeHandBetPlace = engineModel.getBetPlace(activeHandBetId);
        BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(activeHandBetId);

        Sound handResultSound = getResultSound(handResultType);
        // Every animated branch below ends by clearing the hand panel, which then runs endAction.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                cardsAnimator.handClearAnimation(handPanel, endAction).start();
            }
        };

        // This test comes before the result is read. A hand with a double action bet, when the
        // dealer returns double bets, goes through the loss animation whatever its result, with a
        // copy of its bet unit passed as the amount returned.
        if (engineModel.getDealer().isReturnDoubleBet() && activeHandBetPlace.hasDoubleActionBet()) {
            BetUnit returnBack = activeHandBetPlace.getBetUnit().createCopy(false);
            winAnimator.createHandLossAnimation(playerId, handResultSound, betPlaceWidget, returnBack, action).start();
            return;
        }

        if (handResultType.equals("loss")) {
            // The bet is cleared before the loss animation starts, and no bet unit is passed for
            // return.
            activeHandBetPlace.clearBet();
            winAnimator.createHandLossAnimation(playerId, handResultSound, betPlaceWidget, null, action).start();
            return;
        }

        if (handResultType.equals("win")) {
            // The bet to add is worked out from this hand's score and the active hand's bet place
            // id.
            long winBetToAdd = winCalculator.getWinBetToAdd(engineModel.getScore(handId), activeHandBetId);
            winAnimator.createHandWinAnimation(playerId, handResultSound, betPlaceWidget, winBetToAdd, action).start();
            return;
        }

        // Push and blackjack share a result animation. getResultSound returns null for blackjack,
        // so only push passes a sound here.
        if (handResultType.equals("push") || handResultType.equals("blackjack")) {
            winAnimator.createHandResultAnimation(playerId, handResultSound, action).start();
            return;
        }
    }

    /**
     * Only "push" and "win" map to sounds; any other result string gives null, which is passed on
     * to the animation.
     */
    protected Sound getResultSound(String handResultType) {
        if (handResultType.equals("push")) {
            return BjSound.PUSH;
        } else if (handResultType.equals("win")) {
            return BjSound.YOU_WIN;
        }

        return null;
    }

    @Override
    public void showBust(HandPanel handPanel, int activeHandBetId, Runnable endAction) {
        BjBetPlace activeHandBetPlace = engineModel.getBetPlace(activeHandBetId);
        final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(activeHandBetId);
        // The loss marker is shown on every bust, even when the bet is kept below.
        betPlaceWidget.showLossBet(true);
        // The bet is kept only if both hold: the hand has a double action bet and the dealer can
        // return the double bet. Otherwise it is cleared and the bust animation runs. For example,
        // a busted hand without a double always loses its bet here.
        if (!activeHandBetPlace.hasDoubleActionBet() || !engineModel.getDealer().isReturnDoubleBetPossible()) {
            activeHandBetPlace.clearBet();
            winAnimator.createBustAnimation(activeHandBetId, new Runnable() {
                @Override
                public void run() {
                    // The hand clear gets a null callback, because endAction is tied to the bust
                    // sound below, not to this animation.
                    cardsAnimator.handClearAnimation(handPanel, null).start();
                }
            }).start();
        }

        // The bust sound runs on every bust and carries endAction, so the caller's chain goes on
        // from the sound whether or not the bust animation started.
        BjSound.play(BjSound.BUST, endAction);
    }

    @Override
    public void collectWin(List<Integer> betPlaceIds, Runnable endAction) {
        // An empty list skips the collect animation and runs endAction at once.
        if (!betPlaceIds.isEmpty()) {
            winAnimator.createCollectWinAnimation(betPlaceIds, endAction).start();
        } else {
            runEndAction(endAction);
        }
    }

    protected void runEndAction(Runnable endAction) {
        if (endAction != null) {
            endAction.run();
        }
    }

}
