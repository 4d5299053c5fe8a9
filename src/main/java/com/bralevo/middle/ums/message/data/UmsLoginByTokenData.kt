/*
 * Holds the result of a login by token, with Gson mapping each field from a JSON key spelled the
 * same as the property.
 */
package com.bralevo.middle.ums.message.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class UmsLoginByTokenData(
    @SerializedName("sessionToken")
    val sessionToken: String,
    @SerializedName("sessionTokenExpirationTime")
    val sessionTokenExpirationTime: String,
    @SerializedName("previousLoginTime")
    val previousLoginTime: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("playerCode")
    val playerCode: Long,
    @SerializedName("currencyCode")
    val currencyCode: String,
    @SerializedName("realMode")
    val realMode: Boolean
) {
    /**
     * Returns all seven fields as a JSON string, using a new Gson instance on each call.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
