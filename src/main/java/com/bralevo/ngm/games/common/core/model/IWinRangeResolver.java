/*
 * Single-method contract that returns a win range as a boxed Integer, so a result may be null.
 */
package com.bralevo.ngm.games.common.core.model;

public interface IWinRangeResolver {
    Integer getWinRange();
}
