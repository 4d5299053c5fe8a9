/*
 * Result of one round, exposing only the amount won.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.model;

public interface IDealResult {
    long getWinAmount();
}
