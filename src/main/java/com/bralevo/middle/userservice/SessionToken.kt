/*
 * Plain holder; not a data class, so equality is by identity.
 */
package com.bralevo.middle.userservice

class SessionToken(val token: String, val userName: String, val currencyId: String)
