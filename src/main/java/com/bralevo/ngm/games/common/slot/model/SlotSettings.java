/*
 * Adds an observable left-hand flag to the core settings and turns turbo off while free spins run.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class SlotSettings extends Settings {

    private BooleanProperty leftHand = new BooleanProperty(false);

    public SlotSettings() {
    }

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
        // True only when the base turbo setting is on and the game is not in free spins; the
        // stored choice is left unchanged.
        return super.isTurbo() && !SlotGame.state().isFreeSpins();
    }

}
