/*
 * Builds RoundWin objects from the win items of the current mathless spin instead of evaluating
 * the display. calculate reads the spin info from the round processor and passes its won component
 * to parseWinnings. parseWinnings converts each item through parseRoundWin and drops any item that
 * yields null. It returns a list even when every item is dropped; calculate returns null only when
 * the spin info, its won component or the win list is missing.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.engine.math.RoundWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MathlessWinCalculator extends RoundWinCalculator {

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> totalWins) {
        MathlessRoundProcessor roundProcessor = (MathlessRoundProcessor) SlotGame.roundProcessor();
        MathlessSpinInfo spinInfo = roundProcessor.getSpinInfo();
        // The display and totalWins arguments are not used; all wins come from the server data.
        return spinInfo != null && spinInfo.getWon() != null && spinInfo.getWon().getWins() != null
               ? parseWinnings(spinInfo.getWon()) : null;
    }

    protected List<RoundWin> parseWinnings(MathlessWonComponent mathlessWon) {
        List<RoundWin> winnings = new ArrayList<>();
        for (MathlessWinItem mathlessWinItem : mathlessWon.getWins()) {
            RoundWin roundWin = parseRoundWin(mathlessWinItem);
            if (roundWin != null) {
                winnings.add(roundWin);
            }
        }
        return winnings;
    }

    protected RoundWin parseRoundWin(MathlessWinItem mathlessWinItem) {
        // Items with a null or zero amount, or with no symbol id, give null and are left out of
        // the result.
        if (mathlessWinItem != null && mathlessWinItem.getAmount() != null && mathlessWinItem.getAmount() != 0 && mathlessWinItem.getSymbolId() != null) {
            RoundWin.Type roundWinType = null;
            // The item's type string is matched against RoundWin.Type names ignoring case, so
            // "scatter" maps to SCATTER; an unmatched type is logged and the item is dropped.
            for (RoundWin.Type type : RoundWin.Type.values()) {
                if (type.name().equalsIgnoreCase(mathlessWinItem.getType())) {
                    roundWinType = type;
                    break;
                }
            }
            if (roundWinType == null) {
                Logger.warn("[MathlessWinCalculator] Cannot parse type: " + mathlessWinItem.toString());
                return null;
            }
            // The win's slots are parsed from the item itself, and an item whose slots cannot be
            // parsed is logged and dropped.
            List<Slot> slots = MathlessRoundProcessor.parseSlots(mathlessWinItem);
            if (slots == null) {
                Logger.warn("[MathlessWinCalculator] Cannot parse slots: " + mathlessWinItem.toString());
                return null;
            }
            // The payout count is the number of slots. SCATTER pays on total bet under the DISPLAY
            // rule, and any other type pays on line bet under the PATH rule; for example, a
            // non-scatter item with three slots gets count 3, LINE_BET and PATH.
            Payout payout = new Payout(mathlessWinItem.getSymbolId(), slots.size(), 1, roundWinType == RoundWin.Type.SCATTER ? IPayout.Type.TOTAL_BET : IPayout.Type.LINE_BET, roundWinType == RoundWin.Type.SCATTER ? IPayout.Rule.DISPLAY : IPayout.Rule.PATH);
            // The win amount is taken from the item as a long rather than computed from the
            // payout.
            return new RoundWin(roundWinType, 0, slots, payout, mathlessWinItem.getAmount().longValue(), isAnimated(), isFramed());
        }
        return null;
    }
}
