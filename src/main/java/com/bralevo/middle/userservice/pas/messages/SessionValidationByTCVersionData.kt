/*
 * Gson model for a terms-and-conditions validation entry, with the terms URL and version
 * reference, both possibly null.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionValidationByTCVersionData {
    @SerializedName("tcVersionUrl")
    var tcVersionUrl: String? = null
        private set
    @SerializedName("termVersionReference")
    var termVersionReference: String? = null
        private set
}
