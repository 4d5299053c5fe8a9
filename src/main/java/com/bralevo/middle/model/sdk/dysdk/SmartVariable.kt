/*
 * Pairs a variable name with its default value, both kept as strings.
 */
package com.bralevo.middle.model.sdk.dysdk

data class SmartVariable(
    val name: String,
    val defaultValue: String
)
