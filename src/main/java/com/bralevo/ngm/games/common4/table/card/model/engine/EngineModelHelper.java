/*
 * Builds the blackjack table model once from the table, payout and rules config items: the
 * players, the dealer, their hands and their bet places, each indexed by id. The constructor
 * creates players and the dealer first, then gathers their hands and bet places into id maps, and
 * finally merges table-level bet places that belong to no player. Each bet place gets its limits
 * from getBetLimits, which reads the table limits held by GameContext. The getters hand out the
 * same map and object instances, so a change to a player, hand or bet place shows through every
 * map that holds it.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.PlayerConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.DealerHand;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EngineModelHelper {

    /**
     * These names serve both as side bet type keys and as limit lookup names: MAIN is used for
     * every hand box bet and DEALER_PAIR for the dealer's pair side bet.
     */
    public static final String MAIN = "main";
    public static final String INSURANCE = "insurance";
    public static final String DEALER_PAIR = "dealer_pair";
    public static final String BUSTER = "buster";
    public static final String LUCKY = "lucky";
    public static final String PLUS_THREE = "plus_three";
    public static final String PAIR = "pair";
    public static final String WIN = "win";

    private static final Log logger = Logger.getLogger(EngineModelHelper.class);

    protected final TableConfig tableConfig;
    protected final PayoutConfig payoutConfig;
    protected final RulesConfig rulesConfig;

    /**
     * Keyed by player id in config order, and never holds the dealer.
     */
    protected final Map<Integer, Player> playersMap;
    protected final Dealer dealer;
    /**
     * Hand id to hand, covering each player's main and split hand plus the dealer hand.
     */
    protected final Map<Integer, Hand> handsMap;
    /**
     * Keyed by the table config's key for each non-player bet place, not by bet id.
     */
    protected final Map<String, BjBetPlace> nonPlayerBetPlaces;

    /**
     * Bet place id to place across player, dealer and non-player places; a later put with the same
     * id replaces the earlier entry.
     */
    protected final Map<Integer, BjBetPlace> betPlacesMap;

    public EngineModelHelper(BjConfig config) {
        // Config items must be read first because every create method below reads them.
        tableConfig = config.getConfigItem("table");
        payoutConfig = config.getConfigItem("payout");
        rulesConfig = config.getConfigItem("rules");

        playersMap = createPlayersMap();
        dealer = createDealer();
        // collectHands needs both the players and the dealer already built.
        handsMap = collectHands(playersMap.values(), dealer);

        nonPlayerBetPlaces = createNonPlayersMap();

        // collectBetPlaces reads the dealer field rather than taking it as an argument, so it must
        // run after dealer is assigned.
        betPlacesMap = collectBetPlaces(playersMap.values());
        // Non-player places are added last, so one that shares an id with a player or dealer place
        // replaces it in betPlacesMap.
        for(Map.Entry<String, BjBetPlace> e : nonPlayerBetPlaces.entrySet()){
            BjBetPlace en = e.getValue();
            betPlacesMap.put(en.getId(), en);
        }

    }

    /**
     * Each config key names the limits to look up, while the bet id comes from the config's
     * BetPlaceModel.
     */
    private Map<String, BjBetPlace> createNonPlayersMap() {
        Map<String, BjBetPlace> result = new HashMap<>();
        for (Map.Entry<String, BetPlaceModel> entry : tableConfig.getNonPlayerBetPlacesMap().entrySet()) {
            String betId = entry.getKey();
            result.put(betId, new BjBetPlace(entry.getValue().getBetId(), getBetLimits(betId)));
        }
        return result;
    }

    protected Dealer createDealer() {
        PlayerConfig dealerConfig = tableConfig.getDealerConfig();
        return new Dealer(dealerConfig.getId(), createDealerHand(dealerConfig), getPlayerSideBetPlaces(dealerConfig));
    }

    /**
     * Entries flagged as dealer are skipped here, and LinkedHashMap keeps the players in config
     * order.
     */
    protected Map<Integer, Player> createPlayersMap() {
        Map<Integer, Player> result = new LinkedHashMap<>();
        for (PlayerConfig playerConfig : tableConfig.getPlayers()) {
            if (!playerConfig.isDealer()) {
                result.put(playerConfig.getId(), createPlayer(playerConfig));
            }
        }
        return result;
    }

    protected Hand createDealerHand(PlayerConfig config) {
        return new DealerHand(config.getMainHandId(), config.getId());
    }

    /**
     * Both main and split hands are created up front, each with its own bet place, so a split hand
     * exists even before any split.
     */
    protected Player createPlayer(PlayerConfig playerConfig) {
        PlayerHand mainHand = createPlayerHand(playerConfig.getMainHandId(), playerConfig.getId(), playerConfig.getMainBetId());
        PlayerHand splitHand = createPlayerHand(playerConfig.getSplitHandId(), playerConfig.getId(), playerConfig.getSplitBetId());
        Map<String, BjBetPlace> sideBets = getPlayerSideBetPlaces(playerConfig);

        return new Player(playerConfig.getId(), mainHand, splitHand, sideBets);
    }

    /**
     * Every hand box bet place uses the MAIN limits whatever hand it belongs to.
     */
    protected PlayerHand createPlayerHand(int handId, int playerId, int betId) {
        BjBetPlace betPlace = new BjBetPlace(betId, getBetLimits(MAIN));
        return new PlayerHand(handId, playerId, betPlace);
    }

    /**
     * Returns an empty map when the rules disable side bets; otherwise one place per side bet type
     * in the rules, keyed by type and given that type's limits, except the dealer's pair bet,
     * which uses DEALER_PAIR limits.
     */
    protected Map<String, BjBetPlace> getPlayerSideBetPlaces(PlayerConfig playerConfig) {
        Map<String, BjBetPlace> betPlacesMap = new HashMap<>();
        Map<String, BetPlaceModel> playerSideBets = playerConfig.getSideBetsMap();
        if (rulesConfig.isSideBetsAvailable()) {
            for (String sideBetType : rulesConfig.getSideBetTypes()) {
                if (playerConfig.isDealer() && PAIR.equals(sideBetType) && playerSideBets.get(sideBetType) != null) {
                    betPlacesMap.put(sideBetType,
                            new BjBetPlace(playerSideBets.get(sideBetType).getBetId(),
                                    getBetLimits(DEALER_PAIR)));
                } else {
                    betPlacesMap.put(sideBetType,
                            new BjBetPlace(playerSideBets.get(sideBetType).getBetId(),
                                    getBetLimits(sideBetType)));
                }
            }
        }
        return betPlacesMap;
    }

    /**
     * Falls back to the table-wide minimum and maximum when no specific limits are found; for
     * example, table limits of 1 and 500 give BetLimits(1, 500).
     */
    protected BetLimits getBetLimits(String betFiledName) {
        GameLimitsInfo tableBetLimits = GameContext.limits().get();
        BetLimits betLimits = getSideBetLimits(betFiledName, tableBetLimits);
        return betLimits == null ? new BetLimits(tableBetLimits.getMinBet().longValue(), tableBetLimits.getMaxBet().longValue()) : betLimits;
    }

    /**
     * Returns null in every branch, warning only for names other than main, insurance and win, so
     * here getBetLimits always ends up with table limits; a subclass can override this to supply
     * per-bet limits.
     */
    protected BetLimits getSideBetLimits(String betFiledName, GameLimitsInfo tableBetLimits) {
        if (MAIN.equals(betFiledName) || INSURANCE.equals(betFiledName) || WIN.equals(betFiledName)) {
            return null;
        } else {
            logger.warn("Bet limit for type <" + betFiledName + "> is missed. Table limits will be applied.");
        }
        return null;
    }

    /**
     * Hands go into a HashMap by id, so a repeated id keeps only the last hand put.
     */
    protected Map<Integer, Hand> collectHands(Collection<Player> players, Dealer dealer) {
        Map<Integer, Hand> handsMap = new HashMap<>();
        for (Player p : players) {
            Hand main = p.getMainHand();
            Hand split = p.getSplitHand();
            handsMap.put(main.getId(), main);
            handsMap.put(split.getId(), split);
        }

        Hand dealerHand = dealer.getHand();
        handsMap.put(dealerHand.getId(), dealerHand);

        return handsMap;
    }

    /**
     * For each player this adds the side bet places and then one hand box place per HandType
     * value; dealer side bets come last, and the constructor merges non-player places afterwards.
     */
    protected Map<Integer, BjBetPlace> collectBetPlaces(Collection<Player> players) {
        Map<Integer, BjBetPlace> betPlacesMap = new HashMap<>();

        for (Player player : players) {
            // additional bets
            for (BjBetPlace betPlace : player.getSideBetPlaces()) {
                betPlacesMap.put(betPlace.getId(), betPlace);
            }
            //hand box bets
            for (HandType handType : HandType.values()) {
                BjBetPlace handBetPlace = player.getHandBetPlace(handType);
                betPlacesMap.put(handBetPlace.getId(), handBetPlace);
            }
        }

        //dealer additional
        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            betPlacesMap.put(betPlace.getId(), betPlace);
        }

        return betPlacesMap;
    }

    public Dealer getDealer() {
        return dealer;
    }

    public Map<Integer, Player> getPlayersMap() {
        return playersMap;
    }

    public Map<Integer, Hand> getHandsMap() {
        return handsMap;
    }

    public Map<Integer, BjBetPlace> getBetPlacesMap() {
        return betPlacesMap;
    }

    public Map<String, BjBetPlace> getNonPlayerBetPlaces() {
        return nonPlayerBetPlaces;
    }
}
