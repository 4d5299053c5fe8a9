/*
 * Adds a bindable left-hand flag to the shared settings, off by default. Turbo also reports off
 * while free spins run or more free spins are pending.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class SlotSettings extends Settings {

    private BooleanProperty leftHand = new BooleanProperty(false);

    @Override
    public void setup() {
        super.setup();
    }

    public boolean isLeftHand() {
        return leftHand.getValue();
    }

    public void setLeftHand(boolean leftHand) {
        this.leftHand.setValue(leftHand);
    }

    public BooleanProperty getLeftHandProperty() {
        return leftHand;
    }

    @Override
    public boolean isTurbo() {
        // With no game state available, only the stored turbo setting counts.
        return super.isTurbo() && (SlotGame.state() == null || !(SlotGame.state().isFreeSpins() || SlotGame.state().isBeforeMoreFreeSpins()));
    }

}
