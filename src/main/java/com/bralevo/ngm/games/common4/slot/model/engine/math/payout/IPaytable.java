/*
 * Stores payouts and looks one up by symbol id and count.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

public interface IPaytable {

    void addPayout(IPayout payout);

    IPayout getPayout(Integer symbolId, Integer symbolCount);

}
