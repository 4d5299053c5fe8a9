/*
 * Varies the cascade rotation settings by scaling each base value with a fresh random factor from
 * 0.5 up to, but not including, 1.5. Each call draws anew, so two reads of one getter usually
 * differ. Example: a base speed of 20 yields 10 to under 30; integer delays are truncated, so 500
 * * 0.73 gives 365.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import java.util.Random;

public class RandomReelsRotationConfig extends CascadeReelsRotationConfig {
    protected Random random = new Random();

    protected float getRandomMultiplier() {
        return random.nextFloat() + 0.5f;
    }

    @Override
    public float getSpeed() {
        return super.getSpeed() * getRandomMultiplier();
    }

    @Override
    public float getAcceleration() {
        return super.getAcceleration() * getRandomMultiplier();
    }

    @Override
    public int getNextReelStartDelay(int index) {
        return (int)(super.getNextReelStartDelay(index) * getRandomMultiplier());
    }

    @Override
    public int getNextReelStopDelay(int index) {
        return (int)(super.getNextReelStopDelay(index) * getRandomMultiplier());
    }

    @Override
    public int getNextSymbolStartDelay() {
        return (int)(super.getNextSymbolStartDelay() * getRandomMultiplier());
    }
}
