/*
 * Wraps the department status under the JSON key response for Gson.
 */
package com.bralevo.middle.liveagent

import com.google.gson.annotations.SerializedName

data class DepartmentStatusResponse(
        @SerializedName("response") val response: DepartmentStatus
)
