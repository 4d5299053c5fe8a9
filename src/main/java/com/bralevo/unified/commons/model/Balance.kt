/*
 * Display entry for one balance: formatted amount, name, type and a showMore flag.
 */
package com.bralevo.unified.commons.model

class Balance @JvmOverloads constructor(val formattedValue: String, val name: String, val balanceType: String, val showMore: Boolean = false)
