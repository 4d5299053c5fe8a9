/*
 * Wraps one string parameter; toString returns the raw value unchanged.
 */
package com.bralevo.middle.model.sdk

data class ParamValue(
    val value: String = ""
) : EventParam() {
    override fun toString(): String {
        return value
    }
}
