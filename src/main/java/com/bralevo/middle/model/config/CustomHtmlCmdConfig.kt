/*
 * Gson-read list of custom HTML commands, each giving URL match parts (scheme, host, path, inurl),
 * an action with its data and a parameter map; the list is null when the key is missing.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class CustomHtmlCmdConfig(
        @SerializedName("custom_commands")
        val customHtmlCmds: Array<CustomHtmlCmd>?
) {

    class CustomHtmlCmd internal constructor(
            @SerializedName("scheme")
            val scheme: String,
            @SerializedName("host")
            val host: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("inurl")
            val inurl: String,
            @SerializedName("action")
            val action: String,
            @SerializedName("data")
            val data: String,
            @SerializedName("params")
            val paramMap: Map<String, String>
    )
}
