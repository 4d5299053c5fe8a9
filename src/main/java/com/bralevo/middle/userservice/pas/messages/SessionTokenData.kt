/*
 * Gson model for a session token. It holds the token string, the issuer id, and the creation and
 * expiration times, each wrapped in a Time object that keeps the timestamp as an unparsed string.
 * The maximum idle period stays 0 when the JSON omits it.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class SessionTokenData {

    @SerializedName("sessionToken")
    var sessionToken: String? = null
        private set

    @SerializedName("expirationTime")
    var expirationTime: Time? = null
        private set

    @SerializedName("maxIdlePeriod")
    var maxIdlePeriod: Int = 0
        private set

    @SerializedName("creationTime")
    var creationTime: Time? = null
        private set

    @SerializedName("issuerSystemId")
    var issuerSystemId: String? = null
        private set

    inner class Time {

        @SerializedName("timestamp")
        var timestamp: String? = null
            private set
    }
}
