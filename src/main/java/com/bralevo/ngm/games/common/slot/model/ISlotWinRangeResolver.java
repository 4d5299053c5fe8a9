/*
 * Adds to the core win range resolver a lookup that takes a slot bet and a win amount.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.common.IBet;

public interface ISlotWinRangeResolver extends IWinRangeResolver {

    Integer getWinRange(IBet bet, long win);
}
