/*
 * Turns game events into screen feedback through widgets that initInternal takes from the view: an
 * error popup with a chip type and text, a toggled message panel, a yes/no confirm popup and an
 * info popup about golden-chip deductions. Each confirm or info popup disables the control-panel
 * menu while it is open, and its buttons restore the menu through CpMenuContext. Two flags limit
 * the insurance popup and the insurance-deactivation prompt to one showing each, and initInternal
 * resets both. The popup and panel fields are null until initInternal runs; only showMessage
 * checks for that.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.notify;

import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.games.common4.table.project.Text;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class NotifyController extends BaseDynamicController implements INotifyController {

    protected static final boolean MENU_VISIBLE = true;
    protected static final boolean MENU_BUTTONS_DISABLED = false;

    /**
     * Number of positions written into the min/max lot-position text in exceedPlaceLimits.
     */
    public static final int ONE_POSITION = 1;

    /**
     * Field initializers read BjGame state and config when the object is built, so these must
     * exist before construction; the win duration is read once here.
     */
    protected final BjGameState gameState = BjGame.state();
    protected final TweenAnimation tweenHighlight = Resources.getAnimation("bet.highlight");

    protected final GameFlowConfig gameFlowConfig = (GameFlowConfig) BjGame.config().getConfigItem("game_flow");
    protected final int showWinDuration = gameFlowConfig.getShowWinDuration();

    protected ConfirmPopup confirmPopup;
    protected ActionErrorPopup errorPopup;
    protected ConfirmPopup gcDeductionPopup;
    protected MultilineConfirmPopup multilineConfirm;
    protected WinPanel winPanel;
    protected StubMessagePanel messagePanel;

    /**
     * One-shot flags: each is cleared on first use and set again only by initInternal.
     */
    protected boolean showInsurancePopup = true;
    protected boolean showConfirmInsuranceDeactivation = true;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        this.errorPopup = view.errorPopup();
        this.confirmPopup = view.confirmPopup();
        this.gcDeductionPopup = view.gcAlreadyPlacedPopup();
        this.messagePanel = view.messagePanel();
        this.winPanel = view.winPanel();

        // Registers the confirm popup and the golden-chip info popup with the control-panel menu.
        BjGame.cpMenu().registerPopup(confirmPopup, gcDeductionPopup);

        multilineConfirm = view.multilineConfirm();

        // Resetting here re-arms both one-time insurance prompts for each new init.
        showInsurancePopup = true;
        showConfirmInsuranceDeactivation = true;
    }

    @Override
    public void showWin(long totalWin, Runnable onHiddenAction) {
        if (totalWin > 0) {
            winPanel.setTotalWin(totalWin);
            BjSound.WIN_SOUND.play();
            winPanel.show(onHiddenAction);
        } else if (winPanel.getTotalWin() > 0) {
            Project.runAfter(showWinDuration, hideWinPanelAction);
        }
    }

    /**
     * Runs after the hide finishes and sets the total back to 0, so a later showWin(0, …) does not
     * schedule another hide.
     */
    protected final Runnable clearWinPanelAction = new Runnable() {
        @Override
        public void run() {
            winPanel.setTotalWin(0);
        }
    };

    protected final Runnable hideWinPanelAction = new Runnable() {
        @Override
        public void run() {
            winPanel.hide(clearWinPanelAction);
        }
    };

    /**
     * messageKey may be a text key or text that is already formatted, as in emptyMainWithSideBets
     * and exceedPlaceLimits. hideWithAction goes to the popup's hide callback and may be null.
     */
    protected void showPopup(String chipType, String messageKey, Runnable hideWithAction) {
        errorPopup.setMessage(chipType, messageKey);
        errorPopup.showWithHideAction(hideWithAction);
    }

    @Override
    public void showInsuranceNotifications(boolean isFirstOffer) {
        insuranceMessage();
        showInsurancePopup();
        if (isFirstOffer) {
            BjSound.INSURANCE.play();
        }
    }

    @Override
    public void showInsurancePopup() {
        // The flag is cleared before the popup is shown, so only the first call after initInternal
        // shows it.
        if (showInsurancePopup) {
            showInsurancePopup = false;
            showPopup("blue_chip", Keys.MSG_INSURANCE_AVAILABLE, null);
        }
    }

    @Override
    public void confirmInsuranceDeactivationForSession(Runnable successHandler) {
        // The first call after initInternal shows a two-choice dialog, and each button gets its
        // own close handler. Later calls skip the dialog and run successHandler at once.
        if (showConfirmInsuranceDeactivation) {
            showConfirmInsuranceDeactivation = false;
            multilineConfirm.show(
                    "mb.deactivate_insurance",
                    "mb.reactivate_insurance",
                    getConfirmInsuranceCloseHandler(successHandler, true),
                    getConfirmInsuranceCloseHandler(successHandler, false)
            );
        } else {
            successHandler.run();
        }
    }

    /**
     * deactivationConfirmed is true for the first button of the dialog: it stores false for the
     * "insurance" setting and then runs successHandler. The other button runs successHandler
     * without changing the setting. A null successHandler is skipped.
     */
    protected Handler<ActionEvent> getConfirmInsuranceCloseHandler(final Runnable successHandler, final boolean deactivationConfirmed) {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (deactivationConfirmed) {
                    BjGame.settings().setItemValue("insurance", false);
                }
                if (successHandler != null) {
                    successHandler.run();
                }
            }
        };
    }

    @Override
    public void placeYourBetsPopup() {
        // The place-your-bets sound is queued through playLater from a ready handler on the
        // "voice" audio pool, not played directly. The message and popup below are shown straight
        // away.
        Audio.getPool("voice").addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource resource) {
                BjSound.playLater(BjSound.PLACE_YOUR_BETS);
            }
        });
        placeYourBetsMessage();
        showPopup("white_chip", Keys.MSG_PLACE_BET_TO_START, null);
    }

    protected void showMessage(String key) {
        // The null check lets every message method do nothing when the view has no message panel
        // or initInternal has not run yet.
        if (messagePanel != null) {
            messagePanel.toggle(key);
        }
    }

    @Override public void placeYourBetsMessage() {
        showMessage(Keys.PLACE_YOUR_BETS);
    }
    @Override public void insuranceLostMessage() {
        showMessage(Keys.INSURANCE_LOST);
    }
    @Override public void dealingCardsMessage() {
        showMessage(Keys.DEALING_CARDS);
    }
    /**
     * Clearing toggles the panel to the EMPTY key rather than hiding it.
     */
    @Override public void clearMessagePanel() { showMessage(Keys.EMPTY); }
    @Override public void insuranceMessage() { showMessage(Keys.INSURANCE); }

    @Override
    public void confirmClearBet(Runnable yesAction, Runnable noAction) {
        confirm("clear_bet_confirm", yesAction, noAction);
    }

    @Override
    public void confirmHit(int firstPosition, Runnable yesAction, Runnable noAction) {
        // The key is formatted with the position as text: firstPosition 3 gives
        // Text.format(MB_CONFIRM_HIT, "3").
        confirm(Text.format(Keys.MB_CONFIRM_HIT, String.valueOf(firstPosition)), yesAction, noAction);
    }

    @Override
    public void confirmStand(int firstPosition, Runnable yesAction, Runnable noAction) {
        confirm(Text.format(Keys.MB_CONFIRM_STAND, String.valueOf(firstPosition)), yesAction, noAction);
    }

    @Override
    public void confirmNoMixedGcAllowed() {
        confirmGcDeductionInfo(Resources.getText(Keys.MB_CONFIRM_GC_MIXED));
    }

    /**
     * Deprecated path that now shows the same max-count info popup.
     */
    @Override
    public void confirmNoMultipleGcAllowed() {
        showGcMaxCountReached();
    }

    @Override
    public void confirmOnlyRealMoney() {
        confirmGcDeductionInfo(Resources.getText(Keys.MB_CONFIRM_ONLY_REAL_MONEY));
    }

    @Override
    public void confirmNoFollowUpWithGc(Runnable yesAction) {
        // Passing cancelAction means that declining only restores the menu.
        confirm(Resources.getText(Keys.GC_FOLLOW_UP), yesAction, cancelAction);
    }

    @Override
    public void confirmNotEnoughGc(Runnable yesAction) {
        confirm(Resources.getText(Keys.GC_NOT_ENOUGH), yesAction, cancelAction);
    }

    @Override
    public void showGcMaxCountReached() {
        confirmGcDeductionInfo(Resources.getText(Keys.GC_MAX_COUNT));
    }

    @Override
    public void confirmGcMaxCountReached(Runnable yesAction) {
        confirm(Resources.getText(Keys.GC_MAX_COUNT_ASK), yesAction, cancelAction);
    }

    @Override
    public void confirmNoGcBonusMix(Runnable yesAction) {
        confirm(Resources.getText(Keys.GC_MIXING_BONUSES_REBET), yesAction, cancelAction);
    }

    @Override
    public void showNoGcBonusMix() {
        confirmGcDeductionInfo(Resources.getText(Keys.GC_MIXING_BONUSES_BETTING));
    }

    @Override
    public void showNoGcWithRealMoney() {
        confirmGcDeductionInfo(Resources.getText(Keys.GC_MIXING_WITH_REAL));
    }

    @Override
    public void showNoGcBonusMixOrRealMoney() {
        confirmGcDeductionInfo(Resources.getText(Keys.GC_MIXING_BONUSES_AND_REAL));
    }

    protected void confirm(String text, final Runnable yesAction, final Runnable noAction) {
        // The menu is disabled before the popup opens. Yes runs yesAction and then restores the
        // menu. No runs only noAction, so noAction has to restore the menu itself, as cancelAction
        // does. Both actions are run without a null check.
        CpMenuContext.showAndDisable();
        confirmPopup.show(text,
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        yesAction.run();
                        CpMenuContext.showIfEnabled();
                    }
                },
                new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        noAction.run();
                    }
                }
        );
    }

    protected void confirmGcDeductionInfo(String text) {
        CpMenuContext.showAndDisable();
        // The popup is informational, so both buttons get cancelHandler and do nothing except
        // restore the menu.
        gcDeductionPopup.show(text,
                cancelHandler,
                cancelHandler
        );
    }

    @Override
    public void emptyMainWithSideBets(final List<BjBetPlaceWidget> emptyMainBets) {
        // The side-bet text is wrapped by the error popup before it is shown. When the popup
        // hides, the empty main bets are highlighted so the player sees where to bet.
        String errorText = errorPopup.wrapText(Resources.getText(Keys.MB_NOT_PLACE_SIDE_BET));
        showPopup("red_chip", errorText, new Runnable() {
            @Override
            public void run() {
                highlightBets(emptyMainBets);
            }
        });
    }

    @Override
    public void emptyMainBets(final List<BjBetPlaceWidget> emptyMainBets) {
        // Shows the same place-bet key as placeYourBetsPopup, but with the red chip, and
        // highlights the empty bets once the popup hides.
        showPopup("red_chip", Keys.MSG_PLACE_BET_TO_START, new Runnable() {
            @Override
            public void run() {
                highlightBets(emptyMainBets);
            }
        });
    }

    @Override
    public void exceedTableMax() {
        showPopup("red_chip", Keys.NO_MORE_BETS, null);
    }

    @Override
    public void exceedPlaceLimits(boolean isMax) {
       // isMax picks the max or min lot-position key, and the text is formatted with ONE_POSITION:
       // isMax true gives TextMap.format(MAX_BET_LOT_POSITIONS, "1").
       String text = TextMap.format(isMax ? Keys.MAX_BET_LOT_POSITIONS : Keys.MIN_BET_LOT_POSITIONS, Integer.toString(ONE_POSITION));
       showPopup("red_chip", text, null);
    }

    protected void highlightBets(List<BjBetPlaceWidget> bets) {
        // Every widget starts the same shared highlight tween; an empty list changes nothing.
        for (BjBetPlaceWidget bet : bets) {
            bet.startTweenAnimation(tweenHighlight);
        }
    }

    /**
     * Runnable form of the menu-restore step, used as the decline action of the golden-chip
     * confirms.
     */
    protected final Runnable cancelAction = new Runnable() {
        @Override
        public void run() {
            CpMenuContext.showIfEnabled();
        }
    };

    /**
     * Handler form of the same restore step, used for both buttons of the golden-chip info popup.
     */
    protected final Handler<ActionEvent> cancelHandler = new Handler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
            CpMenuContext.showIfEnabled();
        }
    };

    @Override
    public void noGoldenChipsToRemove() {
        showPopup("white_chip", Keys.NO_GC_TO_REMOVE, null);
    }

    @Override
    public void noRegularChipsToRemove() {
        showPopup("white_chip", Keys.NO_RC_TO_REMOVE, null);
    }

    /**
     * The first group are message-panel keys passed to showMessage; the others are resource keys
     * for popups and confirms.
     */
    public interface Keys {

        String PLACE_YOUR_BETS = "place_your_bets";
        String INSURANCE = "insurance";
        String INSURANCE_LOST = "insurance_lost";
        String DEALING_CARDS = "dealing_cards";
        String EMPTY = "empty";

        String MAX_BET_REACHED = "max_bet_reached";
        String MIN_BET_NOT_REACHED = "min_bet_not_reached";
        String NO_MORE_BETS = "no_more_bets";
        String MAX_BET_LOT_POSITIONS = "max_bet_lot_positions";
        String MIN_BET_LOT_POSITIONS = "min_bet_lot_positions";

        /**
         * The hit and stand keys are formatted with a position number before use.
         */
        String MB_CONFIRM_HIT = "mb.confirm.hit";
        String MB_CONFIRM_STAND = "mb.confirm.stand";
        String MB_CONFIRM_GC_MIXED = "mb.gc_mixed_not_allowed";
        String MB_CONFIRM_MULTIPLE_GC = "mb.multiple_gc_not_allowed";
        String MB_CONFIRM_ONLY_REAL_MONEY = "mb.only_real_money";
        String GC_FOLLOW_UP = "gc_follow_up";
        String GC_NOT_ENOUGH = "gc_not_enough";
        String GC_MAX_COUNT = "gc_max_count";
        String GC_MAX_COUNT_ASK = "gc_max_count_ask";

        String GC_MIXING_BONUSES_REBET = "gc_mixing_bonuses_rebet";
        String GC_MIXING_BONUSES_BETTING = "gc_mixing_bonuses_betting";
        String GC_MIXING_WITH_REAL = "gc_mixing_with_real";
        String GC_MIXING_BONUSES_AND_REAL = "gc_mixing_bonuses_and_real";

        String NO_GC_TO_REMOVE = "no_gc_to_remove";
        String NO_RC_TO_REMOVE = "no_rc_to_remove";

        String MSG_INSURANCE_AVAILABLE = "msg.insurance_available";
        String MSG_PLACE_BET_TO_START = "msg.place_bet_to_start";

        String MB_NOT_PLACE_SIDE_BET = "bp.not_place_side-bet";
    }
}
