/*
 * Stand-in for the casino's roulette game server, which cannot be had: one player's table on the gateway (Gateway), for
 * a game opened for real money. Its bet places, their pockets and payouts, and its limits are the game's entry in
 * gateway/casino.json. The game's add-coin requests place bets within the limits; the deal draws a pocket (at random,
 * or the next one the game's own test cheat fixed, as a test server takes it) and settles the bets on it.
 */
package com.bralevo.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class RouletteTable {

    private static final Random RANDOM = new Random();

    private final int pockets;
    private final JsonObject places;
    /** The table's limits by bet type (TABLE_LIMIT, STRAIGHT_LIMIT...): its first roulette limits set. */
    private final JsonObject limits;
    /** The stake on each bet place, by the place's position. */
    private final Map<Long, Long> bets = new LinkedHashMap<>();
    private final Deque<Integer> fixed = new ArrayDeque<>();

    RouletteTable(JsonObject game) {
        JsonObject table = game.getAsJsonObject("table");
        pockets = table.get("pockets").getAsInt();
        places = table.getAsJsonObject("betPlaces");
        limits = game.getAsJsonObject("limits").getAsJsonArray("rouletteLimits").get(0).getAsJsonObject().getAsJsonObject("limits");
    }

    /** Adds the coin to the place's bet; the reason when the place or the limits refuse it, else null. */
    synchronized String add(long position, long coin) {
        JsonObject place = places.getAsJsonObject(String.valueOf(position));
        if (place == null || coin <= 0) {
            return "No such bet place";
        }
        long bet = bets.getOrDefault(position, 0L) + coin;
        if (!within(place.get("limit").getAsString(), bet) || !within("TABLE_LIMIT", staked() + coin)) {
            return "The bet is outside the table's limits";
        }
        bets.put(position, bet);
        return null;
    }

    private boolean within(String limitType, long amount) {
        JsonObject limit = limits.getAsJsonObject(limitType);
        return limit == null || (amount >= limit.get("minBet").getAsLong() && amount <= limit.get("maxBet").getAsLong());
    }

    synchronized void clear() {
        bets.clear();
    }

    synchronized long staked() {
        long staked = 0;
        for (long bet : bets.values()) {
            staked += bet;
        }
        return staked;
    }

    /** The pockets the next deals draw, in order ("17" or "17,5"). */
    synchronized void fix(String pocketList) {
        for (String pocket : pocketList.split("[,;]")) {
            fixed.add(Integer.parseInt(pocket.trim()));
        }
    }

    synchronized int draw() {
        return fixed.isEmpty() ? RANDOM.nextInt(pockets) : fixed.poll();
    }

    /** What the bets win on the pocket: each bet on a place that holds it back with the place's payout. */
    synchronized long win(int pocket) {
        long win = 0;
        for (Map.Entry<Long, Long> bet : bets.entrySet()) {
            JsonObject place = places.getAsJsonObject(String.valueOf(bet.getKey()));
            for (JsonElement covered : place.getAsJsonArray("pockets")) {
                if (covered.getAsInt() == pocket) {
                    win += bet.getValue() * (place.get("payout").getAsLong() + 1);
                }
            }
        }
        return win;
    }
}
