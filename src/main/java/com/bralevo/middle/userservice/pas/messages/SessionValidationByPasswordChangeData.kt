/*
 * Gson model holding the password policy string from a password-change validation entry.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionValidationByPasswordChangeData {
    @SerializedName("passwordPolicy")
    var passwordPolicy: String? = null
        private set
}
