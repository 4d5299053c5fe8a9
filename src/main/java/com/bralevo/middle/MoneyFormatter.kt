/*
 * Declares a contract for rendering an amount given in cents as text.
 */
package com.bralevo.middle

interface MoneyFormatter {
    fun formatMoney(cents: Long): String
}
