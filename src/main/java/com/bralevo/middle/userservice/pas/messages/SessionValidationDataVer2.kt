/*
 * Reads the same password-change key as a boolean array instead of as policy objects.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionValidationDataVer2 : SessionValidationData() {
    @SerializedName("SessionValidationByPasswordChangeData")
    override var sessionValidationByPasswordChangeData: BooleanArray? = null
        private set
}
