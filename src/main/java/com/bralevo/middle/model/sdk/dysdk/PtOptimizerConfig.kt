/*
 * Gson-mapped configuration holding banner names, a promotions string and a list of smart
 * variables.
 */
package com.bralevo.middle.model.sdk.dysdk

import com.google.gson.annotations.SerializedName

data class PtOptimizerConfig(
    @SerializedName("banners")
    val banners: Set<String>,
    @SerializedName("promotions")
    val promotions: String,
    @SerializedName("smart_variables")
    val smartVariables: List<SmartVariable>
)
