/*
 * Marker interface with no members of its own.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.model;

public interface IDealState {
}
