/*
 * Registers payouts and looks up a payout by symbol id and symbol count.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

public interface IPaytable {

    IPayout getPayout(Integer symbolId, Integer symbolCount);

    void addPayout(IPayout payout);
}
