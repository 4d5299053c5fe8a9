package com.bralevo.ngm.games.common.slot.model.engine.math;

/**
 * Marker for calculators of feature wins (free spins, bonus).
 */
public interface IFeatureCalculator {

}
