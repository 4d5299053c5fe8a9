/*
 * Cancelable free spins mode that carries an integer multiplier, the scatter count it was built
 * with, and a pending count of extra spins. setMoreFreeSpins records the extra spins and adds them
 * to spinsLeft; the record is cleared by the next update or cancel, which is how
 * GameState.isBeforeMoreFreeSpins reports a retrigger only until then.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class FreeSpinsMode extends CompletableFeatureMode {

    protected int moreFreeSpins;

    protected int multiplier;
    protected int scatterCount;

    public FreeSpinsMode(int spins, int multiplier, int scatterCount, List<Integer> triggerReels) {
        super(spins, triggerReels);
        setCancelable(true);
        this.multiplier = multiplier;
        this.scatterCount = scatterCount;
    }

    @Deprecated
    public int getFreeSpinsLeft() {
        return getSpinsLeft();
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getScatterCount() {
        return scatterCount;
    }

    public int getMoreFreeSpins() {
        return moreFreeSpins;
    }

    public void setMoreFreeSpins(int moreFreeSpins) {
        this.moreFreeSpins = moreFreeSpins;
        // Example: with 3 spins left, setMoreFreeSpins(5) leaves 8; calling it twice with 5 leaves
        // 13.
        spinsLeft += moreFreeSpins;
    }

    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    @Override
    public void update() {
        super.update();
        // Clearing after the spin makes the pending extra spins visible only until the next
        // update.
        moreFreeSpins = 0;
    }

    @Override
    public void cancel() {
        super.cancel();
        // A retrigger pending at cancel time is dropped along with the remaining spins.
        moreFreeSpins = 0;
    }

    public void writeState(JMObject<JMNode> data) {
        super.writeState(data);
        data.put("name", "free-spins");
    }
}
