/*
 * Marker interface with no members; DisplayFeatureCalculator implements it.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

public interface IFeatureCalculator {
}
