/*
 * Contract mapping a long win amount to a boxed Integer range.
 */
package com.bralevo.ngm.games.common4.core.model;

public interface IWinRangeResolver {

    Integer getWinRange(long win);

}
