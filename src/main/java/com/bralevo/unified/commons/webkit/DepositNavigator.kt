/*
 * Callers rely only on showDeposit; how the page is opened is up to the implementer.
 */
package com.bralevo.unified.commons.webkit

/** A screen that can open the deposit (cashier) page. */
interface DepositNavigator {
    fun showDeposit()
}
