/*
 * Request for player info sent under the UMSGW_UMSGetPlayerInfoRequest id, with JSON field names
 * fixed by SerializedName; toString renders it as JSON through Gson.
 */
package com.bralevo.middle.ums.message

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.system.common.types.messages.MessagesEnum

class GetPlayerInfoRequest(
    @SerializedName("requestType")
    @RequestType val requestType: String,
    @SerializedName("requestedPlayerData")
    val requestedPlayerData: List<Int>,
    @SerializedName("playerNetworkDataFilters")
    val playerNetworkDataFilters: List<String>?,
    @SerializedName("returnContactPreferences")
    val returnContactPreferences: Boolean
) : RequestMessage(MessagesEnum.UMSGW_UMSGetPlayerInfoRequest.id) {
    /**
     * String values named for requestType; the constructor does not check that requestType is one
     * of them.
     */
    companion object {
        const val REQUEST_TYPE_ALL = "all"
        const val REQUEST_TYPE_MARKED = "marked"
    }

    /**
     * SOURCE retention keeps the annotation out of the compiled class, so nothing reads it at
     * runtime, Gson included.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RequestType

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
