/*
 * Lets a feature mode take raw feature data: init when the mode is created, update on later spins.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.core.common.types.api.IData;

public interface IMathlessFeatureMode {

    void init(IData featureData);
    void update(IData featureData);
}
