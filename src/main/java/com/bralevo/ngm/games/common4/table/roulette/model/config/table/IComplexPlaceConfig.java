/*
 * Lets callers read a place's own id and the ids of the places it groups.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

import java.util.List;

public interface IComplexPlaceConfig {
    List<Integer> getChildIds();

    Integer getId();
}
