/*
 * Signals that the user must reset the password, with a fixed message.
 */
package com.bralevo.middle.userservice.login

class ChangePasswordException : Throwable() {
    override val message: String
        get() = "User need to reset password"
}
