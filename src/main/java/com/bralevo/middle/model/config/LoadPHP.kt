/*
 * Groups CDN URL sets for each environment, decoded by kotlinx.serialization from snake_case JSON
 * keys.
 */
package com.bralevo.middle.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dev, UAT and prod entries are required, so decoding fails without them, while the four other
 * variants become null when their keys are absent.
 */
@Serializable
data class LoadPHP(
    @SerialName("dev_cdn")
    val devCDN: LoadUrls,
    @SerialName("uat_cdn")
    val uatCDN: LoadUrls,
    @SerialName("prod_cdn")
    val prodCDN: LoadUrls,
    @SerialName("preprod_cdn")
    val preprodCDN: LoadUrls? = null,
    @SerialName("dev_cdn_prod")
    val devProdCDN: LoadUrls? = null,
    @SerialName("uat_cdn_prod")
    val uatProdCDN: LoadUrls? = null,
    @SerialName("uat_cdn_stg")
    val uatStgCDN: LoadUrls? = null
)
