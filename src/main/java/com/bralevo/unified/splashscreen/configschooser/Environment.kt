/*
 * Gson target for one environments-JSON entry, read from its env_name and env_path keys.
 */
package com.bralevo.unified.splashscreen.configschooser

import com.google.gson.annotations.SerializedName

data class Environment(
        @SerializedName("env_name")
        val name: String,
        @SerializedName("env_path")
        val path: String
)
