/*
 * Reads the password-change validation key as an array of policy objects, overriding the base
 * property that returns null.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionValidationDataVer1 : SessionValidationData() {
    @SerializedName("SessionValidationByPasswordChangeData")
    override var sessionValidationByPasswordChangeData: Array<SessionValidationByPasswordChangeData>? = null
        private set
}
