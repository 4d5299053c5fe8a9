/*
 * Gson base for validation data. It holds a terms version array, plus a password-change property
 * that is always null here and is overridden by subclasses that read differing JSON shapes.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

open class SessionValidationData {
    @SerializedName("SessionValidationByTCVersionData")
    var sessionValidationByTCVersionData: Array<SessionValidationByTCVersionData>? = null
        private set

    open val sessionValidationByPasswordChangeData: Any?
        get() = null
}
