/*
 * Carries a user's login and deposit flags, name, id, total balance and split balances.
 */
package com.bralevo.unified.commons.model

class UserState (
    val isLoggedIn: Boolean,
    val withDeposit: Boolean,
    val userName: String,
    val userId: String,
    val totalBalance: String,
    val splitBalances: List<Balance>
)
