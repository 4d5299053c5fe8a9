/*
 * Holds blackjack round state on top of BaseTableState: the ordered deal states, the dealer's
 * cards, the shared CardsGenerator, the insurance flags, and a debug flag that the offline
 * configurator reads to make deals fail. The order returned by createDealStates drives
 * isDealStatePassed, which compares a state's position with the current index kept by the base
 * class. reset goes through the base reset, rebuilds the generator's shoe, hides the insurance
 * buttons and turns auto insurance off. onRoundFinish jumps straight to "after_deal", and
 * isPlayingRound treats every state between the betting and after-deal states as a round in
 * progress.
 */
package com.bralevo.ngm.games.common4.table.card.model.state;

import com.bralevo.ngm.games.common4.table.roulette.ui.common.stage.BaseTableState;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.Arrays;
import java.util.List;

public class BjGameState extends BaseTableState {

    // Deal states
    public static final String STATE_PLAYING_HANDS = "playing_hands";
    public static final String STATE_PLAYING_DEALER = "playing_dealer";
    public static final String STATE_CHECKING_RESULTS = "checking_player";
    public static final String STATE_CLEAR_DEALER = "clear_dealer";
    public static final String STATE_CLEAR_WIN = "clear_win";

    protected final CardsGenerator cardsGenerator = new CardsGenerator();
    protected List<Card> dealerCards;

    /**
     * When true, the offline deal handler answers with an error response instead of dealing cards.
     */
    protected final BooleanProperty dealFail = new BooleanProperty(false); // for debug purposes
    /**
     * Exposed as a property, so components bound to it see changes, including the reset to false
     * in reset().
     */
    protected final BooleanProperty autoInsuranceEnabled = new BooleanProperty(false);

    protected boolean welcomeMessageShown;
    protected boolean isRestored;
    protected boolean showInsuranceButtons;
    protected boolean insuranceDecision;

    @Override
    protected List<String> createDealStates() {
        // Order matters for isDealStatePassed: with the current index at STATE_PLAYING_DEALER (3),
        // STATE_PLAYING_HANDS (2) counts as passed and STATE_CLEAR_DEALER (5) does not.
        return Arrays.asList(
                "place_your_bets",
                "dealing",
                STATE_PLAYING_HANDS,
                STATE_PLAYING_DEALER,
                STATE_CHECKING_RESULTS,
                STATE_CLEAR_DEALER,
                STATE_CLEAR_WIN,
                "after_deal"
        );
    }

    @Override
    public void reset() {
        super.reset();
        cardsGenerator.reset();
        showInsuranceButtons = false;
        // Goes through the property rather than a field, so listeners on the auto-insurance flag
        // are told about the reset.
        setAutoInsurance(false);
    }

    public void onRoundFinish() {
        setDealState("after_deal");
    }

    public boolean isPlayingRound() {
        String dealState = getDealState();
        // True for every state other than these two, including "dealing" and each clearing state.
        return !"place_your_bets".equals(dealState)
                && !"after_deal".equals(dealState);
    }

    public boolean isDealStatePassed(String dealState) {
        // The current state itself counts as passed. A name not in the list gives indexOf -1, so
        // it counts as passed whenever dealStateIdx is at least -1.
        return dealStates.indexOf(dealState) <= dealStateIdx;
    }

    public CardsGenerator getCardsGenerator() {
        return cardsGenerator;
    }

    public boolean isWelcomeMessageShown() {
        return welcomeMessageShown;
    }

    public void setWelcomeMessageShown(boolean welcomeMessageShown) {
        this.welcomeMessageShown = welcomeMessageShown;
    }

    public List<Card> getDealerCards() {
        return dealerCards;
    }

    public void setDealerCards(List<Card> dealerCards) {
        this.dealerCards = dealerCards;
    }

    public BooleanProperty getDealFailProperty() {
        return dealFail;
    }

    public boolean isRestored() {
        return isRestored;
    }

    public void setRestored(boolean restored) {
        isRestored = restored;
    }

    public boolean isShowInsuranceButtons() {
        return showInsuranceButtons;
    }

    public void setShowInsuranceButtons(boolean showInsuranceButtons) {
        this.showInsuranceButtons = showInsuranceButtons;
    }

    /**
     * Returns the same property that backs isAutoInsuranceEnabled and setAutoInsurance.
     */
    public BooleanProperty getInsuranceApplyForAllProperty() {
        return autoInsuranceEnabled;
    }

    public boolean isAutoInsuranceEnabled() {
        return autoInsuranceEnabled.getValue();
    }

    public void setAutoInsurance(boolean enabled) {
        autoInsuranceEnabled.setValue(enabled);
    }

    public boolean getInsuranceDecision() {
        return insuranceDecision;
    }

    public void setInsuranceDecision(boolean insuranceDecision) {
        this.insuranceDecision = insuranceDecision;
    }
}
