/*
 * Contract for values that are written to storage and read back from it.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.stored;

public interface IStoredProperty {

    void restore();

    void store();
}
