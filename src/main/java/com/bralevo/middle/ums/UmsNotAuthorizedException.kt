/*
 * UMS error for a user who is not authorized, with a fixed message.
 */
package com.bralevo.middle.ums

class UmsNotAuthorizedException : UmsException() {
    override val message: String
        get() = "User isn't authorized in UMS"
}
