/*
 * Holds a user name with an optional last-login date kept as a string.
 */
package com.bralevo.middle.model.user

class LastLoginInfo(
    val userName: String,
    val lastLoginDate: String?
)
