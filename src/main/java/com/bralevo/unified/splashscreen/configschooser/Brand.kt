/*
 * Gson fills name from the JSON key brand_name and path from configs_path.
 */
package com.bralevo.unified.splashscreen.configschooser

import com.google.gson.annotations.SerializedName

        data class Brand(
        @SerializedName("brand_name")
        val name: String,
        @SerializedName("configs_path")
        val path: String
)
