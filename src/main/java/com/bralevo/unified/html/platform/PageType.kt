/*
 * Fixed set of page identifiers; name() returns each constant exactly as spelled, mixed case
 * included.
 */
package com.bralevo.unified.html.platform

enum class PageType {
    lobby, deposit, deposit_limit, balance_transfer, transactions, withdraw, comppoints, support, responsibleGaming, main_promotions, bonus_terms
}
