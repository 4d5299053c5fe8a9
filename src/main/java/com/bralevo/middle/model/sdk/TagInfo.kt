/*
 * Names a tag, keeps its value as text, and marks it as one of three value types.
 */
package com.bralevo.middle.model.sdk

import com.google.gson.annotations.SerializedName

class TagInfo(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String,
    @SerializedName("type") val type: Type
) {
    enum class Type {
        string, numeric, timestamp
    }
}
