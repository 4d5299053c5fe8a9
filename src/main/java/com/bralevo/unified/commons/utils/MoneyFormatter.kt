/*
 * Converts a money amount, held as a Long, into display text.
 */
package com.bralevo.unified.commons.utils

interface MoneyFormatter {
    fun formatMoney(money: Long): String
}
