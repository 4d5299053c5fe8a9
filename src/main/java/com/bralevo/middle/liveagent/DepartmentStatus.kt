/*
 * Gson maps one department's status JSON onto these fields, keeping online status and deleted flag
 * as strings.
 */
package com.bralevo.middle.liveagent

import com.google.gson.annotations.SerializedName

data class DepartmentStatus(
        @SerializedName("departmentid") val departmentId: String,
        @SerializedName("name") val name: String,
        @SerializedName("onlinestatus") val onlineStatus: String,
        @SerializedName("deleted") val deleted: String
)
