/*
 * Immutable pair of a currency and a balance amount held as a Long.
 */
package com.bralevo.unified.commons.model

class BalanceState(val currency: String, val balance: Long) {
}
