/*
 * Open base for login-style replies, adding a nested username object and session validation data
 * to the common response fields.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

open class LoginResponseMessage : PassResponseMessage() {
    @SerializedName("username")
    var userName: UserName? = null
        private set
    @SerializedName("sessionValidationData")
    var sessionValidationData: SessionValidationData? = null
        private set
}
