/*
 * Static helpers for reel windows and symbol ids. Reel stops are wrapped into range by
 * validateReelStop before circularCopyOfRange slices a reel's symbols, with both ends inclusive.
 * The other helpers convert between payout ids and UI symbol ids through the symbol map in
 * SlotGame.config(). They convert only when combined symbols are supported; otherwise the id
 * passes through unchanged.
 */
package com.bralevo.ngm.games.common.slot.utils;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlotUtils {

    public static SlotGameConfiguration getConfiguration() {
        return SlotGame.config();
    }

    /**
     * Returns payout ids list of symbols for specific range
     */
    public static List<Integer> getReelSymbolIdsByRange(Reel reel, int startPos, int endPos) {
        // The symbols are copied into a new list before slicing, and the slice is itself a new
        // list.
        List<Integer> modelSymbols = reel.getSymbols();
        List<Integer> symbols = new ArrayList<Integer>(modelSymbols.size());
        for (Integer symbol : modelSymbols) {
            symbols.add(symbol);
        }
        return circularCopyOfRange(symbols, startPos, endPos);
    }

    /**
     * Both ends are inclusive and wrap around; on a size 5 list, from=3 and to=1 gives indices 3,
     * 4, 0, 1.
     */
    public static <T> List<T> circularCopyOfRange(List<T> original, int from, int to) {
        // Ends are normalized first, so to=5 on a size 5 list becomes 0, and from=-1 becomes 4.
        int newFrom = validateReelStop(from, original.size());
        int to_ = validateReelStop(to, original.size());
        List<T> result;
        // A start past the end means the range wraps: take the tail from the start, then the head
        // up to the end.
        if (newFrom > to_) {
            result = new ArrayList<T>(original.size() + to_ - newFrom + 1);
            for (int i = newFrom; i < original.size(); i++) {
                result.add(original.get(i));
            }
            for (int i = 0; i <= to_; i++) {
                result.add(original.get(i));
            }
        } else {
            result = new ArrayList<T>(to_ - newFrom + 1);
            for (int i = newFrom; i <= to_; i++) {
                result.add(original.get(i));
            }
        }

        return result;
    }

    /**
     * Wraps any stop into 0..count-1, e.g. value -1 with count 5 gives (5 + -1) % 5 = 4, value -5
     * gives 0, value 7 gives 2; count 0 throws ArithmeticException from the modulo.
     */
    public static int validateReelStop(int value, int count) {
        return value < 0 ? (count + value % count) % count : value % count;
    }

    /**
     * Returns count of symbols with the given payout id on the display
     */
    public static int getSymbolCount(IDisplay display, int payoutId) {
        // Each column may have its own height, so the inner bound is read per column.
        int count = 0;
        for (int i = 0; i < display.getWidth(); i++) {
            for (int j = 0; j < display.getHeight(i); j++) {
                int id = display.getSymbolPayoutId(i, j);
                if (payoutId == id) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Maps a payout id to the first symbol key, in the map's iteration order, whose payout id
     * matches; a null id, no match or unsupported combined symbols returns the input unchanged.
     */
    public static Integer getSymbolUIId(Integer symbolId) {
        if (getConfiguration().isCombinedSymbolsSupported() && symbolId != null) {
            Map<Integer, Symbol> symbols = getConfiguration().getSymbols();
            for (Integer id : symbols.keySet()) {
                if (symbols.get(id).getPayoutId().intValue() == symbolId.intValue()) {
                    return id;
                }
            }
        }
        return symbolId;
    }

    /**
     * returns list of symbols with the same payout id
     */
    public static List<Integer> getSymbolUIIds(Integer symbolId) {
        // Collects every symbol key sharing the payout id, since several UI symbols can share one
        // payout id.
        List<Integer> ids = new ArrayList<Integer>();
        if (getConfiguration().isCombinedSymbolsSupported() && symbolId != null) {
            Map<Integer, Symbol> symbols = getConfiguration().getSymbols();
            for (Integer id : symbols.keySet()) {
                if (symbols.get(id).getPayoutId().intValue() == symbolId.intValue()) {
                    ids.add(id);
                }
            }
        }
        // With no match, the list holds the input id itself, so callers never get an empty list; a
        // null input yields a list holding null.
        if (ids.isEmpty()) {
            ids.add(symbolId);
        }

        return ids;
    }

    /**
     * The reverse of getSymbolUIId: looks up the key directly and returns its payout id, or the
     * input when the key is unknown.
     */
    public static Integer getSymbolPayoutId(Integer symbolId) {
        if (getConfiguration().isCombinedSymbolsSupported() && symbolId != null) {
            Symbol symbol = getConfiguration().getSymbols().get(symbolId);
            if (symbol != null) {
                symbolId = symbol.getPayoutId();
            }
        }
        return symbolId;
    }
}
