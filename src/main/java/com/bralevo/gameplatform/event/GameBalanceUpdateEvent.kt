/*
 * Holds a mutable balance in cents, set from the constructor amount.
 */
package com.bralevo.gameplatform.event

class GameBalanceUpdateEvent(amount: Long) {
    var balanceInCents: Long = amount
}
