/*
 * UMS error for a lost server connection, with a fixed message.
 */
package com.bralevo.middle.ums

class UmsNoConnectionException : UmsException() {
    override val message: String
        get() = "There is no connection with server"
}
