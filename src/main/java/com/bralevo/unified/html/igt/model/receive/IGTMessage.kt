/*
 * Shared base of the IGT messages here, received and transmitted alike: holds the channel name and
 * a version serialized as "Version", defaulting to "1.0.2".
 */
package com.bralevo.unified.html.igt.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.ExecutableMessage

abstract class IGTMessage(
        val message: String,
        @SerializedName("Version")
        val version: String = "1.0.2"
) : ExecutableMessage() {

    override fun toString(): String {
        return "IGTMessage(message='$message')"
    }
}
