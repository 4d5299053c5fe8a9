package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.model.config.FreeSpinsFeature;

public class FreeSpinsMode extends ReelsSpinFeatureMode {

    /**
     * Spins added by the last {@link #addSpins(int)}, reset when the mode gets activated
     */
    protected int moreFreeSpins;

    //  Getters / Setters

    public int getScatterCount() {
        // Assumes winSlots was set; a null list throws here.
        return getWinSlots().size();
    }

    /**
     * @return number of spins added by the last {@link #addSpins(int)}, 0 after activation
     */
    public int getMoreFreeSpins() {
        return moreFreeSpins;
    }

    //  Overridden

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // Pending extra spins are consumed once the mode is started again.
            moreFreeSpins = 0;
        }
    }

    @Override
    public void addSpins(int spins) {
        super.addSpins(spins);
        moreFreeSpins = spins;
        // Adding spins deactivates the mode so the retrigger is shown as "before more free spins"
        // until restarted.
        active = false;
    }

    @Override
    public FreeSpinsFeature getFeature() {
        return (FreeSpinsFeature) super.getFeature();
    }

    /**
     * @return same as parent if no additional free spins, otherwise the feature's setting for starting additional spins
     */
    @Override
    public boolean isAutoStart() {
        return moreFreeSpins == 0 ? super.isAutoStart() : getFeature().isAutoStartMoreSpins();
    }

    @Override
    public void addWin(long lastRoundWin) {
        // With extra spins pending, the mode is inactive but still counts wins as feature wins.
        if (isActive() || moreFreeSpins > 0) {
            this.lastRoundWin = lastRoundWin;
            featureWin += lastRoundWin;
        }
        else {
            gameWin += lastRoundWin;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // A cancel with pending extra spins re-activates the mode, so cancelFeatures() keeps it on
        // the stack.
        if (moreFreeSpins > 0) {
            setActive(true);
        }
    }
}
