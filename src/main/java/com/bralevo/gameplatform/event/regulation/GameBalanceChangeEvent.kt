/*
 * Copies the constructor's balance into balanceChangeInCents, a mutable field callers can
 * overwrite.
 */
package com.bralevo.gameplatform.event.regulation

class GameBalanceChangeEvent(
    balance: Long
) {
    var balanceChangeInCents: Long = balance
}
