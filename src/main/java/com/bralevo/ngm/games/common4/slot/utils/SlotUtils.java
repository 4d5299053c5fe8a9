/*
 * Static helpers for slot logic. They slice reel strips circularly using wrapped stop indexes,
 * count a payout id across the displayed grid, and map symbol ids through the game configuration
 * when combined symbols are supported. All configuration reads go through SlotGame.config().
 */
package com.bralevo.ngm.games.common4.slot.utils;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This utility holds some common uses code used by the slot game
 */
@SuppressWarnings("unused")
public class SlotUtils {
    public static SlotGameConfiguration getConfiguration() {
        return SlotGame.config();
    }

    public static List<Integer> getReelSymbolIdsByRange(Reel reel, int from, int to) {
        // The reel's symbols are copied into a new list before slicing.
        List<Integer> symbols = reel.getSymbols();
        List<Integer> temp = new ArrayList<>(symbols.size());
        for (Integer s : symbols) {
            temp.add(s);
        }
        return circularCopyOfRange(temp, from, to);
    }

    /**
     * Both ends are inclusive, and start > end wraps past the end of the list. Size 10, start 8,
     * end 1 gives indexes 8, 9, 0, 1 (count 10+1-8+1=4). Equal ends give one element, so a full
     * cycle cannot be asked for.
     */
    public static <T> List<T> circularCopyOfRange(List<T> original, int start, int end) {
        start = validateReelStop(start, original.size());
        end = validateReelStop(end, original.size());
        List<T> copy;
        int i;
        if (start > end) {
            int count = original.size() + end - start + 1;
            copy = new ArrayList<>(count);

            for (i = start; i < original.size(); i++) {
                copy.add(original.get(i));
            }

            for (i = 0; i <= end; i++) {
                copy.add(original.get(i));
            }
        } else {
            int count = end - start + 1;
            copy = new ArrayList<>(count);

            for (i = start; i <= end; i++) {
                copy.add(original.get(i));
            }
        }
        return copy;
    }

    public static int validateReelStop(int reelStop, int reelLength) {
        if (reelStop < 0) {
            // Java's % keeps the sign, so it is applied twice. Stop -3 on length 10: -3%10 is -3,
            // 10-3 is 7, and 7%10 is 7. Stop -10 gives 0. A zero length throws
            // ArithmeticException.
            return (reelLength + (reelStop % reelLength)) % reelLength;
        } else {
            return reelStop % reelLength;
        }
    }

    /**
     * Returns number of symbols on the screen with a given id
     *
     * @param display   game displayed state
     * @param symbolIds target symbol payout id
     * @return count
     */
    public static int getSymbolCount(IDisplay display, int symbolIds) {
        int count = 0;
        for (int i = 0; i < display.getWidth(); i++) {
            // Each column's own height is used, so columns of different heights are fully scanned.
            for (int j = 0; j < display.getHeight(i); j++) {
                int symbol = display.getSymbolPayoutId(i, j);
                if (symbolIds == symbol) {
                    count++;
                }
            }
        }
        return count;
    }

    public static Integer getSymbolUIId(Integer symbol) {
        // Without combined support, or for null, the id is returned unchanged; otherwise the first
        // entry of a non-empty combined list replaces it.
        if (getConfiguration().isCombinedSymbolsSupported() && symbol != null) {
            List<Integer> combined = getConfiguration().getPayoutSymbols().get(symbol);
            if (combined != null && !combined.isEmpty()) {
                symbol = combined.get(0);
            }
        }
        return symbol;
    }

    public static List<Integer> getSymbolUIIds(Integer symbol) {
        if (getConfiguration().isCombinedSymbolsSupported() && symbol != null) {
            List<Integer> combined = getConfiguration().getPayoutSymbols().get(symbol);
            if (combined != null && !combined.isEmpty()) {
                return combined;
            }
        }
        // Fallback is a one-element list holding the id itself, which may be null.
        return Collections.singletonList(symbol);
    }

    public static Integer getSymbolPayoutId(Integer symbol) {
        if (getConfiguration().isCombinedSymbolsSupported() && symbol != null) {
            // An id with no Symbol model is returned as it is.
            Symbol model = getConfiguration().getSymbols().get(symbol);
            if (model != null) {
                symbol = model.getPayoutId();
            }
        }
        return symbol;
    }
}
