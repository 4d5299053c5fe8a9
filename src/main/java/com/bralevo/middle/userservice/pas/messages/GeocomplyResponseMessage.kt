/*
 * Gson model for the location validation reply. Besides the common response fields, it holds a
 * wrapper around a list of per-provider session validation entries and a wrapper around a list of
 * user errors. getGeoComplyData scans the entry list for the provider "geocomply" and returns the
 * first match.
 */
package com.bralevo.middle.userservice.pas.messages

import com.google.gson.annotations.SerializedName

class GeocomplyResponseMessage : PassResponseMessage() {

    @SerializedName("sessionValidationData")
    var sessionValidationDataWrapper: SessionValidationDataWrapper? = null
        private set

    @SerializedName("userErrors")
    var userErrors: UserErrors? = null
        private set

    val PROVIDER_GEOCOMPLY = "geocomply"

    class UserError(@SerializedName("templateId") val templateId: String, @SerializedName("message") val message: String)
    class UserErrors {
        @SerializedName("userError")
        var userErrors: List<UserError>? = null
            private set
    }

    /**
     * Mirrors the JSON nesting, where the entry list sits under a
     * SessionValidationByGeolocationData key inside sessionValidationData.
     */
    class SessionValidationDataWrapper {
        @SerializedName("SessionValidationByGeolocationData")
        var sessionValidationDataList: List<SessionValidationData>? = null
            private set
    }

    /**
     * Each field stays null when the JSON omits it, including the Long nextCheckIn.
     */
    class SessionValidationData {
        @SerializedName("geolocationProvider")
        var geolocationProvider: String? = null
            private set

        @SerializedName("transactionId")
        var transactionId: String? = null
            private set

        @SerializedName("nextCheckIn")
        var nextCheckIn: Long? = null
            private set

        @SerializedName("license")
        var license: String? = null
            private set
    }

    /**
     * Returns null when the wrapper is absent, the list is absent, or no entry matches.
     */
    fun getGeoComplyData(): SessionValidationData? {
        return sessionValidationDataWrapper?.let {
            // The comparison is case-sensitive, so "GeoComply" would not match. A null provider
            // gives false, because Kotlin's equals on a null String receiver is true only when the
            // other side is also null.
            it.sessionValidationDataList?.filter { it.geolocationProvider.equals(PROVIDER_GEOCOMPLY, ignoreCase = false) }?.firstOrNull()
        }
    }
}
