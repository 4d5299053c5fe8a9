/*
 * Read-only holder, filled by Gson, for maintenance URLs keyed by string, a share path and a
 * holding page; each is null when absent.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class DefaultUrlsConfig {

    @SerializedName("default_maintenance_url")
    var defaultMaintenanceUrls: Map<String, String>? = null
        private set

    @SerializedName("application_share_path")
    var sharePath: String? = null
        private set

    @SerializedName("holding_page")
    var holdingPage: String? = null
        private set
}
