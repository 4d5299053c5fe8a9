/*
 * Static helpers that restore blackjack state from server data. They deal restored cards into
 * players' main hands in the configured order and parse action codes. They also convert server
 * golden-chip lists into GoldenChipsList, chip value lists and BetUnit bets placed on a bet place.
 * In the chip chain serverInitialBetToGC, serverBetToGC, restorePlacedGoldenChip and toBetUnit, a
 * missing or empty chip list becomes null or means the step does nothing.
 */
package com.bralevo.ngm.games.common4.table.card.net.restore;

import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RestoreHelper {

    /**
     * Compared against the rules config's restore order; any value other than distribution or
     * direct, null included, falls through to reverse order.
     */
    public static final String DISTRIBUTION_ORDER = "distribution";
    public static final String DIRECT_ORDER       = "direct";
    public static final String REVERSE_ORDER      = "reverse";

    private RestoreHelper() {

    }

    /**
     * Removes cards from a working copy as it deals and returns what is left; serverCards must
     * hold at least players times cardsForEachHand cards or remove throws. With 2 players, 2 cards
     * per hand and cards a b c d e: distribution gives a c and b d, leaving e; direct gives a b
     * and c d, leaving e; reverse gives e d and c b, leaving a.
     */
    public static List<CardModel> restorePlayerCards(List<Player> players, List<Card> serverCards) {
        List<CardModel> restoreCards = new ArrayList<>();
        for (Card cardData : serverCards) {
            restoreCards.add(new CardModel(cardData));
        }

        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        int handCards = cardsConfig.getCardsForEachHand();

        if (DISTRIBUTION_ORDER.equals(rulesConfig.getRestoreCardsOrder())) {
            // restores according to the distribution order, one card per each hand per round
            // for hand 1 hand 2 ... hand n
            for (int i = 0; i < handCards; i++) {
                for (Player player : players) {
                    player.getMainHand().addCard(restoreCards.remove(0));
                }
            }
        } else {
            // restores the cards of each hand according to game specified direction
            for (Player player : players) {
                for (int i = 0; i < handCards; i++) {
                    CardModel card = DIRECT_ORDER.equals(rulesConfig.getRestoreCardsOrder())
                            ? restoreCards.remove(0)  // direct order
                            : restoreCards.remove(restoreCards.size() - 1); // reverse order
                    player.getMainHand().addCard(card);
                }
            }
        }
        return restoreCards;
    }

    public static List<Integer> serverActionsToInput(List<String> actionStrings) {
        // Null or empty input yields an immutable empty list; each string must be a decimal
        // integer or Integer.valueOf throws NumberFormatException.
        if (isEmpty(actionStrings)) return Collections.emptyList();
        List<Integer> actions = new ArrayList<>(actionStrings.size());
        for (String s : actionStrings) {
            actions.add(Integer.valueOf(s));
        }
        return actions;
    }

    public static BetUnit toBetUnit(Long value, List<GoldenChipBonusData> chips) {
        return new BetUnit(value, toValueList(chips));
    }

    public static List<Long> toValueList(Collection<GoldenChipBonusData> chips) {
        // Expands each chip by its count, so value 5 with count 3 and value 10 with count 1 give
        // [5, 5, 5, 10]; null or empty input gives null rather than an empty list, and a count of
        // zero or less adds nothing.
        if (isEmpty(chips)) return null;

        List<Long> result = new ArrayList<>();
        for (GoldenChipBonusData chip : chips) {
            Long value = chip.value();
            int count = chip.count();

            for (int i = 0; i < count; i++) {
                result.add(value);
            }
        }

        return result;
    }

    public static GoldenChipsList serverInitialBetToGC(GoldenChipsResponseData gcData) {
        if (gcData == null) return null;

        // Prefers the initial hand chips and falls back to the general chip list only when the
        // initial list is null; an empty initial list still wins and gives null.
        List<GoldenChipResponseData> initialHandChips = gcData.getInitialHandChips();
        List<GoldenChipResponseData> chips = gcData.getGoldenChips();
        return serverBetToGC(initialHandChips == null ? chips : initialHandChips);
    }

    public static GoldenChipsList serverBetToGC(List<GoldenChipResponseData> chips) {
        if (isEmpty(chips)) return null;

        // Each entry becomes one bonus entry with its value, count and bonus id; Long.parseLong
        // throws on a null or non-numeric id.
        GoldenChipsList bet = new GoldenChipsList();
        for (GoldenChipResponseData data : chips) {
            bet.addBonus(new GoldenChipBonusData(data.getValue(), data.getCount(), Long.parseLong(data.getBonusId())));
        }
        return bet;
    }

    public static BetUnit restoreToBetPlace(GoldenChipModel goldenChipModel, BjBetPlace place, Long totalValue, GoldenChipsResponseData gcData) {
        // The same chip list restores the golden chip model keyed by the place id and becomes the
        // BetUnit's chip values; the bet is added to the place and returned. With no chips the
        // model is left alone and the BetUnit gets a null value list.
        GoldenChipsList chipsData = serverInitialBetToGC(gcData);
        restorePlacedGoldenChip(goldenChipModel, place.getId(), chipsData);
        BetUnit single = toBetUnit(totalValue, chipsData);
        place.addBet(single);
        return single;
    }

    public static void restorePlacedGoldenChip(GoldenChipModel gcModel, int id, GoldenChipsList chipsData) {
        // Skips null or empty lists, so restorePlacedChips only ever receives a one-entry map from
        // place id to a non-empty chip list.
        if (chipsData != null && !chipsData.isEmpty()) {
            Map<Integer, GoldenChipsList> map = new HashMap<>();
            map.put(id, chipsData);
            gcModel.restorePlacedChips(map);
        }
    }

    public static <E> boolean isEmpty(Collection<E> collection) {
        // Null-tolerant emptiness test used throughout both restore helpers.
        return (collection == null || collection.isEmpty());
    }
}
