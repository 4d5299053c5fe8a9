/*
 * A reply that carries the username as a plain string, unlike the nested object in
 * LoginResponseMessage, plus the session token data.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionTokenResponseMessage : PassResponseMessage() {
    @SerializedName("username")
    var userName: String? = null
        private set
    @SerializedName("sessionToken")
    var sessionTokenData: SessionTokenData? = null
        private set
}
