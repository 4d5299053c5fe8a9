/*
 * Mutable balance totals and a currency id, plus display balances keyed by type.
 */
package com.bralevo.unified.commons.model

class BalanceInfo {
    var gameBalance: Long = 0L
    var tableBalance: Long = 0L
    var currencyId: String = ""
    val balances: MutableMap<String, Balance> = HashMap()

    /**
     * An existing entry for the same type is replaced.
     */
    fun setBalance(balanceType: String, balance: Balance) {
        balances.put(balanceType, balance)
    }
}
