/*
 * Declares what a table game's notify controller offers: error and rule popups about bets and
 * golden chips, short status texts in a message panel, confirm dialogs whose outcome comes back
 * through Runnable callbacks, insurance prompts and the win display. Callers pass in the bet-place
 * widgets, positions and callbacks, and get no result back.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.notify;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;

import java.util.List;

public interface INotifyController extends IDynamicController {
    String TYPE = "notify";

    void emptyMainWithSideBets(List<BjBetPlaceWidget> emptyMainBets);
    void emptyMainBets(List<BjBetPlaceWidget> emptyMainBets);
    void exceedTableMax();
    void exceedPlaceLimits(boolean isMax);
    void placeYourBetsPopup();
    void showInsuranceNotifications(boolean isFirstOffer);
    /**
     * The handler is the step to take once the player has dealt with the deactivation prompt, or
     * at once if no prompt is shown.
     */
    void confirmInsuranceDeactivationForSession(Runnable handler);

    void placeYourBetsMessage();
    void insuranceMessage();
    void dealingCardsMessage();
    void insuranceLostMessage();
    void clearMessagePanel();

    void confirmClearBet(Runnable yesAction, Runnable noAction);
    void confirmHit(int firstPosition, Runnable yesAction, Runnable noAction);
    void confirmStand(int firstPosition, Runnable yesAction, Runnable noAction);

    void confirmNoMixedGcAllowed();
    @Deprecated
    void confirmNoMultipleGcAllowed();

    void confirmOnlyRealMoney();
    void confirmNoFollowUpWithGc(Runnable yesAction);
    void confirmNotEnoughGc(Runnable yesAction);
    void confirmGcMaxCountReached(Runnable yesAction);

    void showGcMaxCountReached();

    void confirmNoGcBonusMix(Runnable yesAction);
    void showNoGcBonusMix();
    void showNoGcWithRealMoney();
    void showNoGcBonusMixOrRealMoney();
    void noGoldenChipsToRemove();
    void noRegularChipsToRemove();
    /**
     * The second argument is the step to run once the win display is hidden.
     */
    void showWin(long totalWin, Runnable onHiddenAction);
    void showInsurancePopup();
}
