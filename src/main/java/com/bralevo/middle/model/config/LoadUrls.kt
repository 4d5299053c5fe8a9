/*
 * Four required strings decoded by kotlinx.serialization from snake_case keys; decoding fails if
 * any key is missing.
 */
package com.bralevo.middle.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoadUrls(
    @SerialName("shared_configs")
    val sharedConfigs: String,
    @SerialName("base_config")
    val baseConfig: String,
    @SerialName("brand_configs")
    val brandConfigs: String,
    @SerialName("env")
    val env: String,
)
