/*
 * Decides what follows a change in the current player's current hand score. It can move on to the
 * next hand, mark the hand finished, show a bust, or give control back to the player through the
 * action buttons. processScore tests the score in a fixed order. The voiced entry plays the score
 * sound and passes processScoreAction, which reruns the tests with voice off; only that pass
 * focuses the hand and handles the remaining outcomes. The other controllers are fetched in
 * initInternal, so neither action runnable nor processScore may run before init. The engine model,
 * game state and post-double delay are read once, in the constructor.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.score;

import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.uicore.project.Project;

public class ScoreController extends BaseDynamicController implements IScoreController {

    protected final EngineModel engineModel;
    protected final BjGameState gameState;

    /**
     * Callback handed to the score sound; it re-enters processScore with isWithoutVoice true, so
     * the second pass skips the sound step.
     */
    protected final Runnable processScoreAction;
    /**
     * Reused by processAfterDouble so that a delayed call to playNextHand needs no new runnable
     * each time.
     */
    protected final Runnable playNextHandAction;
    /**
     * Delay passed to Project.runAfter before the next hand starts after a double; it is read from
     * the "rules" config item once per controller.
     */
    protected final int delayAfterDouble;


    protected IGameFlowController gameFlowController;
    protected INotifyController notifyController;
    protected ITableController tableController;
    protected IButtonsController buttonsController;

    public ScoreController() {
        engineModel = BjGame.engine().getModel();
        gameState = BjGame.state();
        playNextHandAction = createPlayNextHandAction();
        processScoreAction = createProcessScoreAction();
        delayAfterDouble = ((RulesConfig) BjGame.configItem("rules")).getDelayAfterDouble();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // These lookups fill the fields the runnables and process methods use; until this runs
        // those fields are null.
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        notifyController = (INotifyController) controllerFactory.get("notify");
        tableController = (ITableController) controllerFactory.get(ITableController.TYPE);
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");
    }

    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    protected Runnable createProcessScoreAction() {
        return new Runnable() {
            @Override
            public void run() {
                processScoreWithoutVoice();
            }
        };
    }

    @Override
    public void processScore() {
        processScore(false);
    }

    @Override
    public void processScoreWithoutVoice() {
        processScore(true);
    }


    /**
     * The order of checks matters. Blackjack and split aces finish the hand on either pass. Every
     * other outcome waits for the silent pass. For example, a bust with voice first plays the
     * score sound; the callback pass then focuses the hand and calls processBust.
     */
    protected void processScore(boolean isWithoutVoice) {
        Player currentPlayer = engineModel.getCurrentPlayer();

        // With no current player or hand there is nothing to score, so the method returns without
        // advancing play or touching the UI.
        if (currentPlayer == null || currentPlayer.getCurrentHand() == null) {
            return;
        }

        Score handScore = currentPlayer.getCurrentHand().getScore();

        if (handScore.isBlackjack()) {
            processBlackjack();
            return;
        }

        // A split hand whose first card is an ace is closed here before any voice or bust
        // handling, on both the voiced and silent passes.
        if (handScore.isSplit() && handScore.isFirstCardAce()) {
            processSplitAces();
            return;
        }

        // The voiced pass stops here; the rest of the method runs only when processScoreAction
        // calls back with isWithoutVoice true.
        if (!isWithoutVoice) {
            playScore(currentPlayer);
            return;
        }

        // Focus is switched before the outcome checks, so charlie, bust, double and open hands all
        // get focus first.
        int handId = engineModel.getCurrentActiveHand().getId();
        tableController.activateAndSwitchHandFocus(handId, true);

        if (handScore.isCharlie()) {
            processCharlie();
            return;
        }

        if (handScore.isBust()) {
            processBust();
            return;
        }

        // A hand with a double bet is finished after its card, so play moves on after
        // delayAfterDouble instead of showing buttons again.
        if (currentPlayer.getCurrentBet().hasDoubleActionBet()) {
            processAfterDouble();
            return;
        }

        // A hand at maximum points advances at once. Any other hand stays open and gets its action
        // buttons back.
        if (handScore.hasMaxPoints()) {
            processMaxPointsHand();
        } else {
            processNotFinishedHand();
        }
    }

    protected void playScore(Player player) {
        BjSound.playScore(player.getCurrentHand().getScore(), processScoreAction);
    }

    protected void processBlackjack() {
        gameFlowController.playNextHand();
    }

    protected void processSplitAces() {
        Hand currentActiveHand = engineModel.getCurrentActiveHand();
        int handId = currentActiveHand.getId();
        // Focus is dropped and alternative points are hidden before updateScore, so the redrawn
        // score shows a single value before play moves on.
        tableController.deactivateAndSwitchHandFocus(handId, true);
        currentActiveHand.getScore().setShowAlternativePoints(false);
        tableController.updateScore(handId);
        gameFlowController.playNextHand();
    }

    protected void processBust() {
        // Unlike the other finishing paths, this does not call playNextHand itself; it only asks
        // the table controller to show the bust for the current hand and bet place.
        int betPlaceId = engineModel.getCurrentPlayer().getCurrentBet().getId();
        tableController.showBust(engineModel.getCurrentActiveHand().getId(), betPlaceId);
    }

    protected void processCharlie() {
        Score score = engineModel.getCurrentActiveHand().getScore();
        // The result is set and alternative points are switched off before updateScore, so the
        // redraw shows the charlie result.
        score.setResult("charlie");
        score.setShowAlternativePoints(false);
        tableController.updateScore(engineModel.getCurrentActiveHand().getId());
        gameFlowController.playNextHand();
    }

    protected void processAfterDouble() {
        Project.runAfter(delayAfterDouble, playNextHandAction);
    }

    protected void processMaxPointsHand() {
        gameFlowController.playNextHand();
    }

    protected void processNotFinishedHand() {
        // Buttons are re-enabled before the hand's buttons are shown, and the message panel is
        // cleared so the player can act on this hand.
        buttonsController.setDisabled(false);
        buttonsController.showHandButtons(engineModel.getCurrentActiveHand());
        notifyController.clearMessagePanel();
    }

}
