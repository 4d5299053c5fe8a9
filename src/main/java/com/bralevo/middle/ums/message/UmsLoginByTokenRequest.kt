/*
 * Login-by-token request sent under the UMSGW_UMSLoginByTokenRequest id, carrying the user name,
 * session token, client details, mode, language, casino and device id as nine constructor fields.
 */
package com.bralevo.middle.ums.message

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.system.common.types.messages.MessagesEnum

/**
 * The SerializedName keys fix the JSON names; toString emits every field, with sessionToken masked.
 */
class UmsLoginByTokenRequest(
    @SerializedName("userName")
    val userName: String,
    @SerializedName("sessionToken")
    val sessionToken: String,
    @SerializedName("clientPlatform")
    val clientPlatform: String,
    @SerializedName("clientType")
    val clientType: String,
    @SerializedName("clientVersion")
    val clientVersion: String,
    @SerializedName("realMode")
    val realMode: Int,
    @SerializedName("languageCode")
    val languageCode: String,
    @SerializedName("casinoName")
    val casinoName: String,
    @SerializedName("deviceId")
    val deviceId: String
) : RequestMessage(MessagesEnum.UMSGW_UMSLoginByTokenRequest.id) {

    override fun toString(): String {
        val gson = Gson()
        // Serializing to a JSON tree first lets one entry be replaced before any text is produced.
        val json = gson.toJsonTree(this).asJsonObject
        // addProperty overwrites the existing sessionToken entry, so the real token does not
        // appear in the output, while the request object itself keeps it.
        json.addProperty("sessionToken", "***")
        return gson.toJson(json)
    }
}
