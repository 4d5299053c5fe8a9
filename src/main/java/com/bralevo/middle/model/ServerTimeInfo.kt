/*
 * Holds the server time string and integer time zone from JSON, with a readable toString.
 */
package com.bralevo.middle.model

import com.google.gson.annotations.SerializedName

class ServerTimeInfo(
    @SerializedName("time")
    val time: String,
    @SerializedName("timeZone")
    val timeZone: Int
) {

    override fun toString(): String {
        return "ServerTimeInfo [time='$time', timeZone=$timeZone]"
    }
}
