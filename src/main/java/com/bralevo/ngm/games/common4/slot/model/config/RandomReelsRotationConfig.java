/*
 * Varies cascade reel timing by multiplying speed, acceleration and the start, stop and symbol
 * delays by a new random factor on every getter call, so repeated calls for the same reel usually
 * differ; the anticipation values and quick-stop speed stay unscaled.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import java.util.Random;

public class RandomReelsRotationConfig extends CascadeReelsRotationConfig {

    protected Random random = new Random();

    protected float getRandomMultiplier() {
        // nextFloat gives [0, 1), so the factor lies in [0.5, 1.5).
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
    public int getNextReelStartDelay(int reelIndex) {
        // The int cast truncates, e.g. a delay of 100 times 1.237 gives 123.
        return (int) (super.getNextReelStartDelay(reelIndex) * getRandomMultiplier());
    }

    @Override
    public int getNextReelStopDelay(int reelIndex) {
        return (int) (super.getNextReelStopDelay(reelIndex) * getRandomMultiplier());
    }

    @Override
    public int getNextSymbolStartDelay(int reelIndex) {
        return (int) (super.getNextSymbolStartDelay(reelIndex) * getRandomMultiplier());
    }
}
