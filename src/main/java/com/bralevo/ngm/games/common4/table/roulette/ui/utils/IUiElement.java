/*
 * Requires implementers to expose a string identifier through id().
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.utils;

public interface IUiElement {
    String id();
}
