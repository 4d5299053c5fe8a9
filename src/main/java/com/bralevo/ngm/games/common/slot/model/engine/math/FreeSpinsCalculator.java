package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;

import java.util.List;

/**
 * Counts free spins scatter symbols.
 */
public class FreeSpinsCalculator extends DisplayWinCalculator implements IFeatureCalculator {

    public FreeSpinsCalculator(float priority, boolean checkOriginalSymbols) {
        // The scatter symbol and the free spins trigger count are read from config once, at
        // construction; later config changes do not reach this instance.
        super(priority, checkOriginalSymbols, SlotGame.config().getScatterSymbolId(), SlotGame.config().getFreeSpinsTrigger());
    }

    public FreeSpinsCalculator(float priority) {
        this(priority, SlotGame.config().isCheckOriginalSymbols());
    }

    @Override
    protected RoundWin createRoundWin(List<Slot> slots) {
        // Reel stops are read from the global engine display, not from the display passed to
        // calculate.
        freeSpinsWin(isFreeSpinsStarted(), slots.size(), SlotGame.engine().getDisplay().getReelStops());
        // Null keeps free spins out of the round wins; the trigger is delivered only through the
        // event fired above.
        return null;
    }

    /**
     * Fires free spins event, or more free spins event (retrigger) if already
     * in free spins and retrigger is supported.
     *
     * @param active true if we are in free spins mode
     * @param count scatter symbols count
     * @param stops reel stops
     */
    protected void freeSpinsWin(boolean active, int count, List<Integer> stops) {
        // Outside free spins a new mode is created and started; inside, only a retrigger event can
        // fire.
        if (!active) {
            FreeSpinsMode spinsMode = createGameMode(count, stops);
            Events.getEventBus().fireEvent(new FreeSpinsEvent(spinsMode));
        } else if (SlotGame.config().isMoreFreeSpinsSupported()) {
            Events.getEventBus().fireEvent(new MoreFreeSpinsEvent(SlotGame.config().getMoreFreeSpinsCount()));
        }
    }

    /**
     * Override this if free spins check logic differs.
     *
     * @return true if free spins serie started
     */
    protected boolean isFreeSpinsStarted() {
        // Free spins count as started whenever a free spins mode object exists in the game state.
        return SlotGame.state().getFreeSpinsMode() != null;
    }

    /**
     * Create free spins mode object using given scatter symbols count and reel stops. 
     * All other params are taken from SlotGameConfiguration. 
     * 
     * @param scattersCount scatter symbols count
     * @param stops reel stops
     * @return free spins mode object
     */
    protected FreeSpinsMode createGameMode(int scattersCount, List<Integer> stops) {
        return new FreeSpinsMode(SlotGame.config().getFreeSpinsCount(), 
                SlotGame.config().getFreeSpinsMultiplier(), scattersCount, stops);
    }

}
