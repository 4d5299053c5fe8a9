/*
 * Gson-read pair of an asset version string and an engine id tagged with GameEngine.Type; the
 * private setters leave deserialization as the only way to fill them.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.GameEngine

class AssetsVersion {
    @SerializedName("version")
    var version: String? = null
        private set
    @GameEngine.Type
    @SerializedName("engine")
    var engine: Int = 0
        private set
}
