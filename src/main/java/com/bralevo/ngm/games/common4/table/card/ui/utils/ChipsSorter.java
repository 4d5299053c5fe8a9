/*
 * Splits an amount into chip values and picks the chip drawn on top of a bet's stack.
 */
package com.bralevo.ngm.games.common4.table.card.ui.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;

import java.util.ArrayList;
import java.util.List;

public final class ChipsSorter {

    private ChipsSorter() {
    }

    public static Chip getTopChip(BetUnit betUnit) {
        // Returning chip on top of the stack
        final List<Long> gcVals = betUnit.getGcValues();
        // Golden chip values take precedence, and the last one listed becomes the top chip.
        if (gcVals != null && !gcVals.isEmpty()) {
            return new RouletteGoldenChip(gcVals.get(gcVals.size() - 1), 0);
        }
        final List<Long> cArr = roundUpChips(betUnit.getRegularBet());
        return cArr.isEmpty() ? null : new Chip(cArr.get(cArr.size() - 1));
    }

    public static List<Long> roundUpChips(long amount) {
        final List<Long> chipArray = GameContext.config().getCoinSizes();
        final List<Long> resultArr = new ArrayList<>();
        // Greedy split that walks from the last coin size to the first. With sizes [1, 5, 25], an
        // amount of 37 gives [25, 5, 5, 1, 1]. A remainder smaller than every size is left out. An
        // amount of zero gives an empty list, so getTopChip returns null.
        for (int i = chipArray.size() - 1; i >= 0; i--) {
            Long chip = chipArray.get(i);
            while (amount >= chip) {
                resultArr.add(chip);
                amount -= chip;
            }
        }
        return resultArr;
    }

}
