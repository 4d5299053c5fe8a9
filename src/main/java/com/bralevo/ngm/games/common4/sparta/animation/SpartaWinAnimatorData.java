/*
 * Extends the base win-animation data with two extra per-slot widget maps: one holds "total_win"
 * animations for every winning slot, and the other holds NON_WIN animations for payline slots that
 * did not win. createSymbolAnimations fills both for each round win, right after the base class
 * builds its own win animations. The maps are created in init and emptied in clear, so init must
 * run before any win is processed. The toggle and total-win sections read the maps through the two
 * getters.
 */
package com.bralevo.ngm.games.common4.sparta.animation;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpartaWinAnimatorData extends WinAnimatorData {

    /**
     * Keyed by slot and filled with NON_WIN animations for payline slots that are not part of the
     * win; totalWinAnimations holds the "total_win" entry for each winning slot.
     */
    protected Map<Slot, Widget> lineAnimations;
    protected Map<Slot, Widget> totalWinAnimations;

    @Override
    public void init(IUserInterface iui) {
        super.init(iui);
        lineAnimations = new HashMap<Slot, Widget>();
        totalWinAnimations = new HashMap<Slot, Widget>();
    }

    @Override
    protected void createSymbolAnimations(RoundWin win) {
        super.createSymbolAnimations(win);
        createAnimations(win);
    }

    protected void createAnimations(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            createAnimation(slot, totalWinAnimations, "total_win");
        }
        if (win.getLineNumber() > 0) {
            List<Slot> slots = SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getSlots();
            // Leaves only the slots of the line that did not win, so these get the NON_WIN
            // animation.
            slots.removeAll(win.getWinningSlots());
            for (Slot slot : slots) {
                createAnimation(slot, lineAnimations, SymbolAnimations.Type.NON_WIN.getKey());
            }
        }
    }

    /**
     * Returns early for locked reels unless the config allows animating them. The first animation
     * stored for a slot is kept and later calls for that slot are ignored. Nothing is added when
     * the symbol has no animation set or no entry of the requested type.
     */
    protected void createAnimation(Slot slot, Map<Slot, Widget> map, String type) {
        if (lockedReels.contains(slot.getX()) && !configuration.getAnimationsConfig().isAnimateLockedReels()) {
            return;
        }
        if (!map.containsKey(slot)) {
            int id = display.getSymbolUIId(slot);
            SymbolAnimations animations = configuration.getSymbolAnimations().get(id);
            if (animations != null) {
                SymbolAnimations.Entry entry = animations.get(type);
                if (entry != null) {
                    map.put(slot, createSymbolAnimation(id, slot, entry));
                }
            }
        }
    }

    /**
     * Base state is cleared first, then both Sparta maps are cleared through the inherited
     * clearAnimations.
     */
    @Override
    public void clear() {
        super.clear();
        clearAnimations(lineAnimations);
        clearAnimations(totalWinAnimations);
    }

    public Map<Slot, ? extends Widget> getLineAnimations() {
        return lineAnimations;
    }

    public Map<Slot, ? extends Widget> getTotalWinAnimations() {
        return totalWinAnimations;
    }
}
